/*
 * Works in two phases that share one activity, which setActivity must supply before anything
 * happens. inflateFeedWithItems reads the launch count and rate status from PreferencesManager and
 * adds a card. performClick writes the user's answer back as status bits or flags, swaps the card
 * for its follow-up and records hidden types with the NativeDialogHelper. Both return without
 * effect while the activity or the adapter is null.
 */
package com.veldavio.android.presenters;

import android.support.v4.app.FragmentActivity;

import com.veldavio.android.CorePreferencesManager;
import com.veldavio.android.PreferencesManager;
import com.veldavio.android.R;
import com.veldavio.android.adapters.BaseNewsAdapter;
import com.veldavio.android.adapters.view_holders.ZenmeRioStyleTypes;
import com.veldavio.android.helpers.InviteFriendsHelper;
import com.veldavio.android.helpers.NativeDialogHelper;
import com.veldavio.android.models.AdapterItemCustomized;
import com.veldavio.android.ui.activities.SubscriptionsActivity;
import com.veldavio.android.utils.Utils;

/**
 * Puts at most one in-feed card (rate the app, invite friends, remove ads) into a feed and answers
 * its buttons. The card is chosen from the launch count and the stored answers: the second and
 * fourth launches ask for a rating, the third and fifth invite friends who liked the app, later
 * launches offer removing ads until a subscription is bought or the offer is declined. A card
 * closed in one feed stays hidden in the others through the shared NativeDialogHelper.
 */
public class CoreNativeDialogsPresenter {

    /**
     * Returned by chooseItemType when no card fits; because zero means no card, a card type with
     * value 0 would never be added.
     */
    private static final int NONE = 0;

    /**
     * Feed row the card is put at.
     */
    private final int mAdSpotValue;
    /**
     * Records closed cards; inflateFeedWithItems skips any type the helper reports as contained,
     * even when the launch count asks for it.
     */
    private final NativeDialogHelper mNativeDialogHelper;
    /**
     * Null until setActivity; it is the Context for every preference read and write and for
     * starting the store, subscription and invite screens.
     */
    protected FragmentActivity mActivity;

    public CoreNativeDialogsPresenter(int adSpotValue, NativeDialogHelper nativeDialogHelper) {
        mAdSpotValue = adSpotValue;
        mNativeDialogHelper = nativeDialogHelper;
    }

    public void setActivity(FragmentActivity activity) {
        mActivity = activity;
    }

    public void inflateFeedWithItems(BaseNewsAdapter adapter) {
        if (mActivity == null || adapter == null) {
            return;
        }
        int type = chooseItemType();
        if (type != NONE && !mNativeDialogHelper.contains(type)) {
            addItem(adapter, mAdSpotValue, new AdapterItemCustomized(type));
        }
    }

    /**
     * Also the path by which replace inserts follow-up cards, so an override changes both.
     */
    public void addItem(BaseNewsAdapter adapter, int position, AdapterItemCustomized item) {
        adapter.addItem(position, item);
    }

    public void performClick(int viewId, BaseNewsAdapter adapter) {
        if (mActivity == null || adapter == null) {
            return;
        }
        PreferencesManager preferences = PreferencesManager.getInstance();
        // Read once before the branches; each rate answer ORs one more flag into it, so earlier
        // answers stay set. E.g. a status of LIKED followed by a tap on rate is stored as
        // LIKED|VOTED.
        int status = preferences.getRateAppStatus(mActivity);
        if (viewId == R.id.tv_like_yes) {
            preferences.setRateAppStatus(mActivity, status | CorePreferencesManager.RateAppStatus.RATE_APP_LIKED);
            // The main card is swapped, at the ad spot, for the follow-up that matches the answer.
            replace(adapter, ZenmeRioStyleTypes.RATE_OUR_APP_MAIN, ZenmeRioStyleTypes.RATE_OUR_APP_POSITIVE);
        } else if (viewId == R.id.tv_like_no) {
            preferences.setRateAppStatus(mActivity, status | CorePreferencesManager.RateAppStatus.RATE_APP_DISLIKED);
            replace(adapter, ZenmeRioStyleTypes.RATE_OUR_APP_MAIN, ZenmeRioStyleTypes.RATE_OUR_APP_NEGATIVE);
        } else if (viewId == R.id.tv_rate_our_app_positive) {
            preferences.setRateAppStatus(mActivity, status | CorePreferencesManager.RateAppStatus.RATE_APP_VOTED);
            hideRate(adapter);
            // The answer is saved and the card removed before the store opens, so both are done
            // even if the store screen takes over.
            Utils.openAppInPlayMarket(mActivity);
        } else if (viewId == R.id.tv_hide_rate) {
            preferences.setRateAppStatus(mActivity, status | CorePreferencesManager.RateAppStatus.RATE_APP_REMIND_LATER);
            hideRate(adapter);
        } else if (viewId == R.id.tv_remove_ads_yes) {
            hide(adapter, ZenmeRioStyleTypes.SUBSCRIPTION);
            SubscriptionsActivity.startActivity(mActivity);
        } else if (viewId == R.id.tv_remove_ads_no) {
            // Turning the flag off stops chooseItemType from offering SUBSCRIPTION on later
            // launches; the reminder card takes its place only in this feed.
            preferences.setShowRemoveAdsNativeDialog(mActivity, false);
            replace(adapter, ZenmeRioStyleTypes.SUBSCRIPTION, ZenmeRioStyleTypes.SUBSCRIPTION_REMINDER);
        } else if (viewId == R.id.tv_remove_ads_hide) {
            hide(adapter, ZenmeRioStyleTypes.SUBSCRIPTION);
        } else if (viewId == R.id.tv_remove_ads_reminder_hide) {
            hide(adapter, ZenmeRioStyleTypes.SUBSCRIPTION_REMINDER);
        } else if (viewId == R.id.tv_invite_friends_invite) {
            // Marked before the invite starts, so launch 4 skips INVITE_FRIENDS when the invite
            // was sent on launch 2.
            preferences.setInvitedToFriendsNativeDialog(mActivity, true);
            hide(adapter, ZenmeRioStyleTypes.INVITE_FRIENDS);
            new InviteFriendsHelper().inviteFriends(mActivity);
        } else if (viewId == R.id.tv_invite_friends_hide) {
            hide(adapter, ZenmeRioStyleTypes.INVITE_FRIENDS);
        }
    }

    /**
     * The launch count is 0 on the first launch.
     */
    private int chooseItemType() {
        PreferencesManager preferences = PreferencesManager.getInstance();
        long launch = preferences.getAppLaunchedCount(mActivity);
        int status = preferences.getRateAppStatus(mActivity);
        boolean voted = (status & CorePreferencesManager.RateAppStatus.RATE_APP_VOTED) != 0;
        boolean liked = (status & CorePreferencesManager.RateAppStatus.RATE_APP_LIKED) != 0;
        boolean disliked = (status & CorePreferencesManager.RateAppStatus.RATE_APP_DISLIKED) != 0;
        // E.g. launch 1 with status 0 gives RATE_OUR_APP_MAIN; launch 3 with only LIKED gives
        // RATE_OUR_APP_POSITIVE; once VOTED is set no branch matches and NONE is returned. If both
        // LIKED and DISLIKED are set, POSITIVE wins because it is tested first.
        if (launch == 1 || launch == 3) {
            if (!voted && !liked && !disliked) {
                return ZenmeRioStyleTypes.RATE_OUR_APP_MAIN;
            } else if (!voted && liked) {
                return ZenmeRioStyleTypes.RATE_OUR_APP_POSITIVE;
            } else if (!voted && disliked) {
                return ZenmeRioStyleTypes.RATE_OUR_APP_NEGATIVE;
            }
        } else if (launch == 2 || launch == 4) {
            // Needs a liked answer from an earlier launch; a user who disliked or never answered
            // gets no card.
            if (liked && !preferences.isInvitedToFriendsNativeDialog(mActivity)) {
                return ZenmeRioStyleTypes.INVITE_FRIENDS;
            }
        } else if (launch > 4 && preferences.getShowRemoveAdsNativeDialog(mActivity)
                && !preferences.isSubscriptionValid(mActivity)) {
            // Only from launch 5 on, while the offer flag is on and no valid subscription exists.
            // Launch 0, the first, matches no branch and gets NONE.
            return ZenmeRioStyleTypes.SUBSCRIPTION;
        }
        return NONE;
    }

    /**
     * Removes all three rate variants, since the one shown may be any of them, then informs the
     * helper through its own hideRate rather than the invisible list.
     */
    private void hideRate(BaseNewsAdapter adapter) {
        adapter.removeItem(ZenmeRioStyleTypes.RATE_OUR_APP_MAIN);
        adapter.removeItem(ZenmeRioStyleTypes.RATE_OUR_APP_POSITIVE);
        adapter.removeItem(ZenmeRioStyleTypes.RATE_OUR_APP_NEGATIVE);
        mNativeDialogHelper.hideRate();
    }

    /**
     * The card leaves this adapter first, then the helper records its type.
     */
    private void hide(BaseNewsAdapter adapter, int type) {
        adapter.removeItem(type);
        mNativeDialogHelper.addToInvisibleList(type);
    }

    /**
     * The follow-up goes to mAdSpotValue, not to where the old card sat, so it lands at the
     * configured row even if the old card had moved.
     */
    private void replace(BaseNewsAdapter adapter, int shownType, int nextType) {
        hide(adapter, shownType);
        addItem(adapter, mAdSpotValue, new AdapterItemCustomized(nextType));
    }
}
