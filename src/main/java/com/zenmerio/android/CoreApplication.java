/*
 * Application subclass that starts the app's third-party SDKs once per process and holds objects
 * shared across the process. onCreate starts analytics, attribution, crash reporting, Twitter and
 * deep-link libraries in a fixed order. Other code then reaches the Google Analytics trackers, the
 * Firebase instance, the Twitter guest session and a lazily built database helper through the
 * getters. It also keeps a counter of open activities that callers raise and lower.
 */
package com.zenmerio.android;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.veldavio.android.MyApplication;
import com.veldavio.android.PreferencesManager;
import com.veldavio.android.utils.Utils;
import com.veldavio.android.utils.db.ProductOpenHelper;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.welsara.android.Event;
import com.welsara.android.GrandTracker;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.AppSession;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.tweetui.TweetUi;

import io.branch.referral.Branch;
import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Map;

public class CoreApplication extends Application {

    public static GoogleAnalytics analytics;
    /**
     * Static, so any code can reach the trackers without the Application instance; they are null
     * until initGoogleAnalytics runs during onCreate.
     */
    public static Tracker tracker, globalTracker;

    public static AppSession getGuestAppSession() {
        return guestAppSession;
    }

    /**
     * Stays null until a guest login succeeds, so callers of getGuestAppSession must handle null.
     */
    private static AppSession guestAppSession;

    private static final String TAG = CoreApplication.class.getSimpleName();

    /**
     * Volatile, so the double-checked locking in getDatabase publishes a fully constructed helper
     * to other threads.
     */
    public volatile SQLiteOpenHelper databaseHelper;

    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Updated without locking; each openNewActivity needs one matching closeActivity, otherwise
     * the count drifts and can go below zero.
     */
    private int activityOpenCounter = 0;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed before any class from a secondary dex file loads, so it
        // precedes onCreate and all SDK setup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // Runs before any activity is created, so the trackers and the Firebase instance are set
        // before screens ask for them; the Twitter guest session arrives later, asynchronously.
        super.onCreate();
        initFirebase();
        initFacebook();
        initAppsFlyer();
        initLibraries();
        initGoogleAnalytics();
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        initBranch();
    }

    protected void initBranch() {
        // Branch is set up only on API 14 and above; older devices get no Branch instance here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Branch object initialization
            Branch.getAutoInstance(this);
        }
    }

    private void initFirebase() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    private void initFacebook() {
        FacebookSdk.sdkInitialize(getApplicationContext());
    }

    protected void initLibraries() {
        TwitterAuthConfig twitterConfig = new TwitterAuthConfig(
                "YOUR_TWITTER_CONSUMER_KEY",
                "YOUR_TWITTER_CONSUMER_SECRET");

        Crashlytics crashlytics = new Crashlytics.Builder()
                .core(new CrashlyticsCore.Builder()
                        .disabled(false)
                        .build())
                .build();

        // Fabric starts the Twitter, TweetUi and Crashlytics kits together; Crashlytics is built
        // with reporting explicitly enabled.
        Fabric.with(this, new TweetUi(), crashlytics, new Twitter(twitterConfig));
        FlurryAgent.init(this, PreferencesManager.getInstance().getFlurryId(this));
        performGuestLogin();
        performGuestLogin();
    }

    private void initAppsFlyer() {
        AppsFlyerLib.getInstance().setGCMProjectNumber("YOUR_GCM_PROJECT_NUMBER");
        AppsFlyerLib.getInstance().startTracking(this, "YOUR_APPSFLYER_DEV_KEY");
        AppsFlyerLib.getInstance().registerConversionListener(this, new AppsFlyerConversionListener() {
            public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                // Build parameters go in first and the attribution data second, so the AppsFlyer
                // value wins on a duplicate key; with null conversionData the INSTALL event
                // carries only build parameters.
                HashMap<String, String> eventData = new HashMap<>();
                eventData.putAll(Utils.getBuildParams(getApplicationContext()));
                if (conversionData != null) {
                    eventData.putAll(conversionData);
                }
                GrandTracker.getInstance().sendEvent(getApplicationContext(), Event.INSTALL, eventData);
            }

            public void onInstallConversionFailure(String errorMessage) {
            }

            public void onAppOpenAttribution(Map<String, String> conversionData) {
            }

            public void onAttributionFailure(String errorMessage) {
                Log.d(AppsFlyerLib.LOG_TAG, "error onAttributionFailure : " + errorMessage);
            }
        });
    }

    public SQLiteOpenHelper getDatabase() {
        // The unlocked check skips synchronization once the helper exists, and the second check
        // inside the lock stops two threads from each building one. Creating the helper does not
        // open the file; that happens on the first readable or writable database request.
        if (databaseHelper == null) {
            synchronized (MyApplication.class) {
                if (databaseHelper == null) {
                    databaseHelper = new ProductOpenHelper(this, "main_database", null);
                }
            }
        }
        return databaseHelper;
    }

    protected void initGoogleAnalytics() {
        analytics = GoogleAnalytics.getInstance(this);
        // The period is in seconds, so hits are batched and sent every 30 minutes;
        // setDryRun(false) means they really are sent.
        analytics.setLocalDispatchPeriod(1800);
        analytics.setDryRun(false);
        tracker = analytics.newTracker("YOUR_GA_TRACKING_ID");
        tracker.enableExceptionReporting(false);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);
        // A second tracker with the same settings as the first but reporting to its own property
        // ID.
        globalTracker = analytics.newTracker("YOUR_GLOBAL_GA_TRACKING_ID");
        globalTracker.enableExceptionReporting(false);
        globalTracker.enableAdvertisingIdCollection(true);
        globalTracker.enableAutoActivityTracking(true);
    }

    public Tracker getTracker() {
        return tracker;
    }

    public Tracker getGlobalTracker() {
        return globalTracker;
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    private void performGuestLogin() {
        // Asynchronous, so this returns before the login ends. Success stores the session in the
        // static field, replacing any earlier session; failure only logs the message.
        TwitterCore.getInstance().logInGuest(new Callback<AppSession>() {
            @Override
            public void success(Result<AppSession> result) {
                guestAppSession = result.data;
            }

            @Override
            public void failure(TwitterException exception) {
                Log.e(TAG, exception.getMessage());
            }
        });
    }

    public void openNewActivity() {
        activityOpenCounter++;
    }

    public void closeActivity() {
        activityOpenCounter--;
    }

    public int getActivityCount() {
        return activityOpenCounter;
    }
}
