package com.veldavio.android.manager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.veldavio.android.PreferencesManager;
import com.veldavio.android.dialogs.PromoteSubscriptionDialog;

public class RemoveAdsManager {

    /**
     * Arrays should be sorted
     */
    private static final int[] SHOW_DIALOG_SESSIONS = new int[]{2, 5};


    /**
     * Shows the promo dialog once from the second launch after an update and once more
     * from the fifth, if the user has closed ads at least twice.
     */
    public static void showSubscriptionDialog(Context context) {
        long afterUpdateLaunched = PreferencesManager.getInstance().getAfterUpdateAppLaunchCount(context);
        int dialogShowCounter = PreferencesManager.getInstance().getSubscriptionDialogShowCounter(context);
        int closedAdCount = PreferencesManager.getInstance().getClosedAdCounter(context);
        // The parentheses make the closed-ad rule apply to both branches. The first show needs
        // launch 2 or later and a counter of 0. The second needs launch 5 or later and a counter
        // of 1. The dialog therefore shows at most twice.
        if ((SHOW_DIALOG_SESSIONS[0] <= afterUpdateLaunched && dialogShowCounter == 0 || SHOW_DIALOG_SESSIONS[1] <= afterUpdateLaunched && dialogShowCounter == 1)  && closedAdCount >= 2) {
            PromoteSubscriptionDialog promoteSubscriptionDialog = new PromoteSubscriptionDialog();
            // The context must be an AppCompatActivity, or the cast throws.
            promoteSubscriptionDialog.show(((AppCompatActivity)context).getSupportFragmentManager(), PromoteSubscriptionDialog.class.getSimpleName());
            // The counter is raised only after show is called, so a failed show does not use up
            // one of the two slots.
            PreferencesManager.getInstance().incrementSubscriptionDialogShowCounter(context);
        }
    }


    public static boolean showCloseAdImage(@NonNull Context context) {
        // True through the fifth launch after an update, and false from the sixth on.
        return PreferencesManager.getInstance().getAfterUpdateAppLaunchCount(context) <= SHOW_DIALOG_SESSIONS[1];
    }


}
