/*
 * Decides which inline prompt card, if any, the feed should show. It picks between an install
 * track and an update track, using usage-day counters, rate and invite statuses, and click
 * timestamps read from Preferences. Every result is a NativeDialogItem tagged with a FeedItemType,
 * or null for no card. Nothing is cached, so each call re-reads preferences and the current time.
 */
package com.veldavio.android.presentation.native_dialogs;

import android.content.Context;
import android.support.annotation.Nullable;

import com.veldavio.android.R;
import com.veldavio.android.data.Utils;
import com.veldavio.android.data.entity.RateAppStatus;
import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.presentation.view.adapter.feed.BaseFeedAdapterEntity;
import com.veldavio.android.presentation.view.adapter.feed.viewholder.FeedItemType;

import javax.inject.Inject;

import timber.log.Timber;

public class NativeDialogsProvider {

    private final Preferences preferences;
    private final Context context;

    @Inject
    public NativeDialogsProvider(Preferences preferences, Context context) {
        this.preferences = preferences;
        this.context = context;
    }

    /**
     * Entry point. Returns null or one card. The caller must handle null, which is the common
     * case.
     */
    @Nullable
    public BaseFeedAdapterEntity getNativeDialogEntity() {
        final int day = preferences.getDayOfUsage();
        final boolean isUpdate = preferences.wasUpdated();
        // Example: on day 5 with no update, this returns null at once. On day 5 with wasUpdated
        // true, it continues, because the update track counts days since the update rather than
        // days of usage.
        if (day > 4 && !isUpdate) {
            return null;
        }
        BaseFeedAdapterEntity entity = null;
        if (!isUpdate) {
            entity = getAfterInstallDialog();
        } else if (isUpdate) {
            entity = getAfterUpdateDialog();
        }
        return entity;
    }

    /**
     * Install track. It reads all of its inputs up front and then chooses by day of usage.
     */
    private BaseFeedAdapterEntity getAfterInstallDialog() {
        final int day = preferences.getDayOfUsage();
        final long timeMilsLater = preferences.getFeedbackLaterClickTime();
        final long timeInvitesFriendsLater = preferences.getInviteLaterClickTime();
        // Whole days between the stored "later" click time and now, as computed by
        // Utils.calculateDiffInDays. The checks below require this to be above zero before a
        // postponed prompt can come back.
        final int dayLaterLiked = Utils.calculateDiffInDays(timeMilsLater, System.currentTimeMillis());
        final int dayLaterInvitedFriends = Utils.calculateDiffInDays(timeInvitesFriendsLater, System.currentTimeMillis());
        final int status = preferences.getRateAppStatus();
        // Only the stored values 1 and 2 are tested. Any other value leaves both flags false.
        final boolean isInvitedToFriendsRateUs = preferences.getInvitedToFriendsStatus() == 1;
        final boolean isInvitedToFriendsShownInvited = preferences.getInvitedToFriendsStatus() == 2;
        RateAppStatus rateAppStatus = new RateAppStatus(status);
        Timber.d("getAfterInstallDialog day = %s status = %s", day, rateAppStatus);
        // Days 1 and 3 offer feedback cards and days 2 and 4 offer the invite card. Any other day,
        // including 0, falls through to null.
        switch (day) {
            case 1:
            case 3:
                // The branches are checked in order and the first match wins. Example: liked and
                // later are set and dayLaterLiked is 0. The second branch fails on later, the
                // third fails on the day count, and the fourth needs disliked, so the method
                // returns null.
                if (!rateAppStatus.voted && !rateAppStatus.liked && !rateAppStatus.disliked && (!rateAppStatus.later || dayLaterLiked > 0)) {
                     return new NativeDialogItem(new NativeDialogInfo(), FeedItemType.FEEDBACK);

                } else if (!rateAppStatus.voted && rateAppStatus.liked && !rateAppStatus.later) {
                    return new NativeDialogItem(new NativeDialogInfo(), FeedItemType.FEEDBACK_POSITIVE);

                } else if (rateAppStatus.liked && rateAppStatus.later && dayLaterLiked > 0) {
                    return new NativeDialogItem(new NativeDialogInfo(), FeedItemType.FEEDBACK_POSITIVE);
                } else if (rateAppStatus.disliked && !rateAppStatus.voted) {
                    return new NativeDialogItem(new NativeDialogInfo(), FeedItemType.FEEDBACK_NEGATIVE);
                }
                break;
            case 2:
            case 4:
                // The invite card needs a liked rating and an invite status other than 1. If the
                // status is 2, a full day must also have passed since the invite "later" click.
                if (!isInvitedToFriendsRateUs && rateAppStatus.liked && (!isInvitedToFriendsShownInvited || dayLaterInvitedFriends > 0)) {
                    return new NativeDialogItem(new NativeDialogInfo(), FeedItemType.INVITE_FRIEND);
                }
                break;
        }
        return null;
    }

    /**
     * Update track. It uses the update-specific rate status for its ladder, and the general rate
     * status only as an early exit.
     */
    private BaseFeedAdapterEntity getAfterUpdateDialog() {

        final int day = preferences.getDayAfterUpdate();
        String[] updates = context.getResources().getStringArray(R.array.update_new_features);
        final int dayLaterLiked = Utils.calculateDiffInDays(preferences.getFeedbackLaterClickTime(), System.currentTimeMillis());
        final int dayLaterInvitedFriends = Utils.calculateDiffInDays(preferences.getInviteLaterClickTime(), System.currentTimeMillis());
        final int status = preferences.getRateAppStatus();
        final int statusUpdate = preferences.getRateUpdateStatus();
        final boolean isInvitedToFriendsRateUs = preferences.getInvitedToFriendsStatus() == 1;
        final boolean isInvitedToFriendsShownInvited = preferences.getInvitedToFriendsStatus() == 2;
        final boolean isShowAfterUpdate = preferences.getAfterUpdateMessageShowed();

        RateAppStatus rateStatusUpdate = new RateAppStatus(statusUpdate);
        RateAppStatus rateAppStatus = new RateAppStatus(status);

        Timber.d("getAfterUpdateDialog day = %s updates= %s updateStatus = %s", day, updates, rateStatusUpdate);

        // An empty update_new_features array suppresses every update-track card, including the
        // day-0 message.
        if (updates.length == 0) {
            return null;
        }

        // On day 0 the after-update message appears until the shown flag is set. After that, day 0
        // yields nothing.
        if (day == 0) {
            if (isShowAfterUpdate) {
                return null;
            } else {
                return new NativeDialogItem(new NativeDialogInfo(), FeedItemType.AFTER_UPDATE_MESSAGE);
            }
        } else {
            // A general rating that is liked, voted and not disliked ends the update track
            // completely, before any update-specific check runs.
            if (rateAppStatus.liked && rateAppStatus.voted && !rateAppStatus.disliked) {
                return null;
            }
            // This mirrors the install ladder but uses the update status. Its second branch also
            // requires not disliked.
            if (!rateStatusUpdate.voted && !rateStatusUpdate.liked && !rateStatusUpdate.disliked && (!rateStatusUpdate.later || dayLaterLiked > 0)) {
                return new NativeDialogItem(new NativeDialogInfo(), FeedItemType.UPDATE_FEEDBACK);
            } else if (!rateStatusUpdate.voted && rateStatusUpdate.liked && !rateStatusUpdate.disliked && !rateStatusUpdate.later) {
                return new NativeDialogItem(new NativeDialogInfo(), FeedItemType.FEEDBACK_POSITIVE);
            } else if (rateStatusUpdate.liked && rateStatusUpdate.later && dayLaterLiked > 0) {
                return new NativeDialogItem(new NativeDialogInfo(), FeedItemType.FEEDBACK_POSITIVE);
            } else if (rateStatusUpdate.disliked && !rateStatusUpdate.voted) {
                return new NativeDialogItem(new NativeDialogInfo(), FeedItemType.FEEDBACK_NEGATIVE);
            }

            // The invite card is reached only when no feedback branch matched. A stored liked time
            // of 0 blocks it, as does a time less than one day old.
            long timeUpdateLiked = preferences.getTimeUpdateLiked();
            final int dayUpdateLiked = Utils.calculateDiffInDays(timeUpdateLiked, System.currentTimeMillis());
            if (!isInvitedToFriendsRateUs && rateStatusUpdate.liked && timeUpdateLiked > 0 && dayUpdateLiked > 0
                    && (!isInvitedToFriendsShownInvited || dayLaterInvitedFriends > 0)) {
                return new NativeDialogItem(new NativeDialogInfo(), FeedItemType.INVITE_FRIEND);
            }
        }

        return null;
    }


}
