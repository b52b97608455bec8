/*
 * Builds holders for the RATE_OUR_APP, AFTER_UPDATE, SUBSCRIPTION, SUBSCRIPTION_REMINDER and
 * INVITE_FRIENDS view types in two visual styles. Both methods test the same eight NewsStyleTypes
 * constants in the same order and map each one to the same holder class. They differ only in
 * whether an item_compact or an item_imaged layout is inflated into the parent. The click listener
 * goes to each holder's constructor. Any type outside these eight, including ADS and POST, yields
 * null, so the caller must deal with that result.
 */
package com.veldavio.android.adapters;

import android.view.View;
import android.view.ViewGroup;

import com.veldavio.android.R;
import com.veldavio.android.adapters.view_holders.NewsStyleTypes;
import com.veldavio.android.adapters.view_holders.ViewHolderBase;
import com.veldavio.android.adapters.view_holders.native_dialogs.AfterUpdateMainViewHolder;
import com.veldavio.android.adapters.view_holders.native_dialogs.AfterUpdateRateViewHolder;
import com.veldavio.android.adapters.view_holders.native_dialogs.InviteFriendsHolder;
import com.veldavio.android.adapters.view_holders.native_dialogs.RateUsViewHolder;
import com.veldavio.android.adapters.view_holders.native_dialogs.RateUsViewNegativeViewHolder;
import com.veldavio.android.adapters.view_holders.native_dialogs.RateUsViewPositiveViewHolder;
import com.veldavio.android.adapters.view_holders.native_dialogs.SubscriptionReminderViewHolder;
import com.veldavio.android.adapters.view_holders.native_dialogs.SubscriptionViewHolder;
import com.veldavio.android.utils.Utils;

public class CoreNativeDialogsFactory {

    /**
     * Fills the holder in the first branch whose constant equals viewType. Each branch inflates
     * the matching item_compact layout into parent and wraps it in its holder class together with
     * clickListener.
     */
    protected static ViewHolderBase createCoreCompactViewHolder(int viewType, ViewGroup parent,
                                                            View.OnClickListener clickListener) {
        ViewHolderBase viewHolder = null;
        // The checks run top to bottom, so if two constants ever shared a value, the earlier
        // branch would win.
        if (isTypeMatch(NewsStyleTypes.RATE_OUR_APP_MAIN, viewType)) {
            View view = Utils.getInflatedView(R.layout.item_compact_rate_our_app, parent);
            viewHolder = new RateUsViewHolder(view, clickListener);
        } else if (isTypeMatch(NewsStyleTypes.RATE_OUR_APP_POSITIVE, viewType)) {
            View view = Utils.getInflatedView(R.layout.item_compact_rate_our_app_positive, parent);
            viewHolder = new RateUsViewPositiveViewHolder(view, clickListener);
        } else if (isTypeMatch(NewsStyleTypes.RATE_OUR_APP_NEGATIVE, viewType)) {
            View view = Utils.getInflatedView(R.layout.item_compact_rate_our_app_negative, parent);
            viewHolder = new RateUsViewNegativeViewHolder(view, clickListener);
        } else if (isTypeMatch(NewsStyleTypes.AFTER_UPDATE_MAIN, viewType)) {
            View view = Utils.getInflatedView(R.layout.item_compact_after_update_main, parent);
            viewHolder = new AfterUpdateMainViewHolder(view, clickListener);
        } else if (isTypeMatch(NewsStyleTypes.AFTER_UPDATE_RATE, viewType)) {
            View view = Utils.getInflatedView(R.layout.item_compact_after_update_rate, parent);
            viewHolder = new AfterUpdateRateViewHolder(view, clickListener);
        } else if (isTypeMatch(NewsStyleTypes.SUBSCRIPTION, viewType)) {
            View view = Utils.getInflatedView(R.layout.item_compact_subscription, parent);
            viewHolder = new SubscriptionViewHolder(view, clickListener);
        } else if (isTypeMatch(NewsStyleTypes.SUBSCRIPTION_REMINDER, viewType)) {
            View view = Utils.getInflatedView(R.layout.item_compact_subscription_reminder, parent);
            viewHolder = new SubscriptionReminderViewHolder(view, clickListener);
        } else if (isTypeMatch(NewsStyleTypes.INVITE_FRIENDS, viewType)) {
            View view = Utils.getInflatedView(R.layout.item_compact_invite_friends, parent);
            viewHolder = new InviteFriendsHolder(view, clickListener);
        }
        // Stays null when no branch matched, for example for ADS or POST.
        return viewHolder;
    }

    /**
     * Mirrors createCoreCompactViewHolder with item_imaged layouts. Each holder class therefore
     * receives views from both layout families and relies only on what both provide.
     */
    protected static ViewHolderBase createCoreImagedViewHolder(int viewType, ViewGroup parent,
                                                             View.OnClickListener clickListener) {
        ViewHolderBase viewHolder = null;
        // The branch order and type-to-holder pairs match the compact method exactly, so adding a
        // view type means adding it to both methods.
        if (isTypeMatch(NewsStyleTypes.RATE_OUR_APP_MAIN, viewType)) {
            View view = Utils.getInflatedView(R.layout.item_imaged_rate_our_app, parent);
            viewHolder = new RateUsViewHolder(view, clickListener);
        } else if (isTypeMatch(NewsStyleTypes.RATE_OUR_APP_POSITIVE, viewType)) {
            View view = Utils.getInflatedView(R.layout.item_imaged_rate_our_app_positive, parent);
            viewHolder = new RateUsViewPositiveViewHolder(view, clickListener);
        } else if (isTypeMatch(NewsStyleTypes.RATE_OUR_APP_NEGATIVE, viewType)) {
            View view = Utils.getInflatedView(R.layout.item_imaged_rate_our_app_negative, parent);
            viewHolder = new RateUsViewNegativeViewHolder(view, clickListener);
        } else if (isTypeMatch(NewsStyleTypes.AFTER_UPDATE_MAIN, viewType)) {
            View view = Utils.getInflatedView(R.layout.item_imaged_after_update_main, parent);
            viewHolder = new AfterUpdateMainViewHolder(view, clickListener);
        } else if (isTypeMatch(NewsStyleTypes.AFTER_UPDATE_RATE, viewType)) {
            View view = Utils.getInflatedView(R.layout.item_imaged_after_update_rate, parent);
            viewHolder = new AfterUpdateRateViewHolder(view, clickListener);
        } else if (isTypeMatch(NewsStyleTypes.SUBSCRIPTION, viewType)) {
            View view = Utils.getInflatedView(R.layout.item_imaged_subscription, parent);
            viewHolder = new SubscriptionViewHolder(view, clickListener);
        } else if (isTypeMatch(NewsStyleTypes.SUBSCRIPTION_REMINDER, viewType)) {
            View view = Utils.getInflatedView(R.layout.item_imaged_subscription_reminder, parent);
            viewHolder = new SubscriptionReminderViewHolder(view, clickListener);
        } else if (isTypeMatch(NewsStyleTypes.INVITE_FRIENDS, viewType)) {
            View view = Utils.getInflatedView(R.layout.item_imaged_invite_friends, parent);
            viewHolder = new InviteFriendsHolder(view, clickListener);
        }
        // Null when viewType matched none of the eight constants.
        return viewHolder;
    }

    /**
     * Plain int equality, so the argument order does not change the result.
     */
    protected static boolean isTypeMatch(int rightType, int viewType){
        return rightType == viewType;
    }
}
