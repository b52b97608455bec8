/*
 * Handles the install broadcast. It first clears a stored analytics file and the saved user, then
 * forwards the same intent to the AppsFlyer and Branch install receivers. When the intent carries
 * a non-empty "referrer" extra, a campaign screen view is sent to both the app tracker and the
 * global Google Analytics tracker. A Facebook app event is logged in every case.
 */
package com.veldavio.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.appsflyer.SingleInstallBroadcastReceiver;
import com.veldavio.android.utils.Utils;
import com.zenmerio.android.CoreApplication;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.welsara.android.data.Preference;
import com.welsara.android.manager.FileManager;

import io.branch.referral.InstallListener;

public class InstallReceiver extends BroadcastReceiver {
    private static final String SCREEN = "NO_SCREEN. Install Receiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Local cleanup runs before the SDK receivers and the analytics calls see the intent, so
        // the saved user is already gone when they run.
        FileManager.getInstance().deleteAnalyticFileIfExist("by.tut.nurkz.android");
        Preference.getInstance().deleteUser(context);

        new SingleInstallBroadcastReceiver().onReceive(context, intent);
        new InstallListener().onReceive(context, intent);

        String referrer = intent.getStringExtra("referrer");

        if (!TextUtils.isEmpty(referrer)) {
            Tracker tracker = ((CoreApplication) context.getApplicationContext()).getTracker();
            Tracker globalTracker = ((CoreApplication) context.getApplicationContext()).getGlobalTracker();
            sendGAEvent(tracker, referrer);
            sendGAEvent(globalTracker, referrer);

            Utils.debugLog("InstallReceiver", "Referrer" + referrer);
        }

        sendFacebookEvent(context);
    }

    private void sendFacebookEvent(Context context) {
        // The order id is an MD5 hash of the device's unique id followed by the fixed package
        // string, so it stays the same for a given unique id.
        String uid = com.welsara.android.Utils.getUniqueId(context);
        String pid = "by.tut.nurkz.android";
        String fbOrderId = Utils.encryptMD5(uid + pid);

        Bundle parameters = new Bundle();
        parameters.putString("fb_order_id", fbOrderId);
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent("Complete tutorial", 0.0, parameters);
    }

    /**
     * Sets the screen name on the tracker before building the hit, so the campaign data parsed
     * from the referrer is recorded against SCREEN.
     */
    private void sendGAEvent(Tracker tracker, String referrer) {
        // Create screen view hit with campaign params from referrer
        tracker.setScreenName(SCREEN);
        tracker.send(new HitBuilders.ScreenViewBuilder()
                .setCampaignParamsFromUrl(referrer)
                .build() );
    }
}
