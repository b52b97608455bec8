// Stand-in for Google Analytics for Android (play-services-analytics 8.x). The served 8.4.0 needs the
// play-services-basement of its own release and can't run beside the 16.0.1 that the rest of the
// program needs. Tracking is not rebuilt here: trackers keep their settings and send nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    public void setLocalDispatchPeriod(int seconds) {
    }

    public void setDryRun(boolean dryRun) {
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }
}
