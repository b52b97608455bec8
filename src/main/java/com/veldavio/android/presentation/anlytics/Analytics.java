/*
 * Sends every analytics event to several tracking libraries at once: Flurry, Facebook app events,
 * Firebase, AppsFlyer and the debug log. Callers use sendAnalyticsEvent. It prefixes the action
 * with a version tag and then hands the same screen, category, action and label to each sink in a
 * fixed order. Firebase is the only sink that receives the extra params map.
 */
package com.veldavio.android.presentation.anlytics;

import android.content.Context;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class Analytics {
    private static final String TAG = "Analytics";
    private final FirebaseAnalytics firebaseAnalytics;
    private boolean showEvents = false;
    private AppEventsLogger logger;
    private Context context;

    @Inject
    public Analytics(FirebaseAnalytics firebaseAnalytics, AppEventsLogger logger, AppsFlyerLib appsFlyerLib,
            Context context) {
        this.firebaseAnalytics = firebaseAnalytics;
        this.logger = logger;
        this.context = context;
    }

    /**
     * Turns the dotted version into a short prefix by dropping the dots and keeping the first two
     * parts. "6.4.9" becomes "6 4 9", which splits to [6, 4, 9], giving "v64_". The third part is
     * never used.
     */
    private String getBuildVersion() {
        String[] str = "6.4.9".replace(".", " ").split(" ");
        return "v" + str[0] + str[1] + "_";
    }

    /**
     * Sends the event with no extra params, so Firebase receives only the three fixed keys.
     */
    public void sendAnalyticsEvent(String screen, String category, String action, String pLabel) {
        sendAnalyticsEvent(screen, category, action, pLabel, null);
    }

    /**
     * params are extra values of the event (the older screens send them through AppHelper); they
     * reach Firebase with it.
     */
    public void sendAnalyticsEvent(String screen, String category, String action, String pLabel,
            Map<String, String> params) {
        // The prefix is added once here, before the fan-out, so every sink logs the same prefixed
        // name. For example, "home_view" is sent as "v64_home_view".
        action = getBuildVersion() + action;
        sendFlurryAnalyticsEvent(screen, category, action, pLabel);
        sendFacebookAnalyticsEvent(screen, category, action, pLabel);
        sendFirebaseUserAction(screen, category, action, pLabel, params);
        sendAppsFlyerAnalyticsEvent(screen, category, action, pLabel);
        sendLogAnalytics(screen, category, action, pLabel);
    }

    private void sendFacebookAnalyticsEvent(String screen, String category, String action,
            String pLabel) {
        logger.logEvent(action);
    }

    /**
     * Unlike the other sinks, this one reaches the library through AppsFlyerLib.getInstance() and
     * uses the stored context. It passes the three values as a map keyed by screen, category and
     * label.
     */
    public void sendAppsFlyerAnalyticsEvent(String screen, String category, String action,
            String pLabel) {
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("ScreenName ", screen);
        eventValue.put("Category ", category);
        eventValue.put("Label ", pLabel);
        AppsFlyerLib.getInstance().trackEvent(context, action, eventValue);
    }

    /**
     * Flurry receives the action as the event name and the three strings as its parameter map.
     */
    private void sendFlurryAnalyticsEvent(String screen, String category, String action,
            String pLabel) {
        Map<String, String> eventValue = new HashMap<String, String>();
        eventValue.put("ScreenName", screen);
        eventValue.put("Category", category);
        eventValue.put("Label", pLabel);

        FlurryAgent.logEvent(action, eventValue);
    }

    /**
     * When context is null, only the Firebase event is dropped; the other sinks have already run
     * or still run.
     */
    private void sendFirebaseUserAction(String screen, String category, String action, String pLabel,
            Map<String, String> nonFilterValues) {
        if (context==null){
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("ScreenName", screen);
        bundle.putString("Category", category);
        bundle.putString("Label", pLabel);
        // The extra params are written after the fixed keys, so a param named ScreenName, Category
        // or Label replaces the value set above in the Bundle.
        if (nonFilterValues != null) {
            for (Map.Entry<String, String> entry : nonFilterValues.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        firebaseAnalytics.logEvent(action, bundle);
    }

    private void sendLogAnalytics(String screen, String category, String action, String pLabel) {
        Timber.d("sendAnalytics %s %s %s %s", screen, category, action, pLabel);
    }
}
