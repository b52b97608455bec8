package com.veldavio.android;

import android.content.Context;

import com.veldavio.android.presentation.anlytics.Analytics;
import com.veldavio.android.presentation.anlytics.AnalyticsEvent;
import com.veldavio.android.presentation.di.module.AnalyticsModule;
import com.welsara.android.Utils;

import java.util.Map;

/**
 * Entry point of the older screens to analytics, connectivity and the launch counter. Events go
 * to the program's Analytics, built the way AnalyticsModule builds it.
 */
public class AppHelper {

    private static AppHelper instance;

    private Analytics mAnalytics;

    private AppHelper() {
    }

    public static synchronized AppHelper getInstance() {
        if (instance == null) {
            instance = new AppHelper();
        }
        return instance;
    }

    /**
     * Callers pass contexts taken from weak references; with a null context and no Analytics made
     * yet the event is dropped.
     */
    public void sendUserAction(Context context, String screen, EventsCategory category, String action,
                               String label, Map<String, String> params) {
        Analytics analytics = getAnalytics(context);
        if (analytics != null) {
            analytics.sendAnalyticsEvent(screen, category == null ? null : category.getName(), action, label, params);
        }
    }

    public boolean hasConnection(Context context) {
        return context != null && Utils.isConnected(context);
    }

    public void appLaunched(Context context) {
        PreferencesManager.getInstance().incrementAppLaunchedCount(context);
    }

    private synchronized Analytics getAnalytics(Context context) {
        if (mAnalytics == null && context != null) {
            mAnalytics = new AnalyticsModule().provideAnalytics(context.getApplicationContext());
        }
        return mAnalytics;
    }

    /**
     * Shared categories report under the program's names; the others have their own.
     */
    public enum EventsCategory {
        ADS(AnalyticsEvent.EventsCategory.ADS.getName()),
        COMMENTS(AnalyticsEvent.EventsCategory.COMMENTS.getName()),
        DIALOGS("Dialogs"),
        GALLERY(AnalyticsEvent.EventsCategory.GALLERY.getName()),
        IMMORTAL_PUSH("Immortal Push"),
        MENU(AnalyticsEvent.EventsCategory.MENU.getName()),
        NAVIGATION("Navigation"),
        NEWS_BODY(AnalyticsEvent.EventsCategory.NEWS_BODY.getName()),
        NEWS_FEED(AnalyticsEvent.EventsCategory.NEWS_FEED.getName()),
        SUBSCRIPTION("Subscription"),
        WIDGET("Widget");

        private final String mName;

        EventsCategory(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }
    }
}
