/*
 * Home screen base activity that, on creation, records retention and launch bookkeeping, asks the
 * update checker to report through an inner listener, and turns incoming or deferred links into an
 * opened LinkedPostActivity for the numeric post id they carry. The count kept by CoreApplication
 * decides whether launch bookkeeping runs, and instance state carries a rotation flag so a
 * configuration change neither adds nor removes from that count. Analytics and Flurry sessions are
 * opened and closed in paired lifecycle callbacks. Subclasses provide handleManualUpdates, which
 * runs from initViews after the layout is set.
 */
package com.veldavio.android.ui.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import bolts.AppLinks;

import com.veldavio.android.AppHelper;
import com.veldavio.android.PreferencesManager;
import com.veldavio.android.R;
import com.veldavio.android.UpdateCheck;
import com.veldavio.android.ads.NativeAdsInRelatedNewsManager;
import com.veldavio.android.ads.interstitial.InterstitialPresenter;
import com.veldavio.android.dialogs.AddToBookmarkDialog;
import com.veldavio.android.helpers.NativeDialogHelper;
import com.veldavio.android.manager.PostsSwipeManager;
import com.veldavio.android.preferences.ConfigPreferencesManager;
import com.veldavio.android.tagmanager.TagManagerInit;
import com.veldavio.android.utils.Utils;
import com.zenmerio.android.CoreApplication;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.Nullable;

/**
 * Abstract because handleManualUpdates has no body here, yet startActivity always targets the
 * concrete HomeActivity.
 */
public abstract class CoreHomeActivity extends BaseActivity {

    public static final String TAG = CoreHomeActivity.class.getSimpleName();
    public static final String SCREEN = "HomeScreen";
    public static final String IS_ROTATE_SCREEN = "is_rotate_screen";
    private static final int FIRST_LAUNCH = 0;
    private static final int LAUNCH_STATUS = 1;

    private CoreApplication application;

    /**
     * Created in onCreate and saved and restored through the instance state bundle; subclasses
     * reach it with getNativeDialogsHelper.
     */
    private NativeDialogHelper mNativeDialogHelper;
    /**
     * Starts true, is cleared by resetCheckNewPostsStatus and is set back to true in every onStop,
     * so each return to the foreground asks again.
     */
    private boolean isNeedCheckNewPostsRequest = true;
    private boolean isRotateScreen = false;

    private InterstitialPresenter mInterstitialPresenter;

    /**
     * Same as the four-argument form with no extra bundle.
     */
    public static void startActivity(Context activityContext,
                                     String screen, int drawerId) {
        startActivity(activityContext, screen, drawerId, null);
    }

    public static void startActivity(Context activityContext,
                                     String screen, int drawerId,
                                     Bundle bundle) {
        // Always opens HomeActivity whatever the calling context. The bundle is merged after the
        // two drawer extras, so a bundle key with the same name replaces them.
        Intent i = new Intent(activityContext, HomeActivity.class);
        i.putExtra("DRAWER_SCREEN_EXTRA", screen);
        i.putExtra("DRAWER_ITEM_ID", drawerId);
        if (bundle != null) {
            i.putExtras(bundle);
        }
        activityContext.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before processAppLaunch increments the launch count, so a count of zero here still
        // means no earlier launch was recorded.
        sendRetentionOnSecondDayEvent();
        // The listener is an inner class holding this activity; onDestroy sets it back to null.
        UpdateCheck.getInstance().setUpdateCheckListener(new UpdateCheckListener());
        UpdateCheck.getInstance().checkUpdateIfNeeded(getApplicationContext());
        handleIntent(getIntent());
        handleDeferredAppLink();
        mNativeDialogHelper = new NativeDialogHelper();
        mNativeDialogHelper.onRestoreInstanceState(savedInstanceState);
        application = (CoreApplication) getApplicationContext();
        // onSaveInstanceState writes IS_ROTATE_SCREEN as true only for a configuration change.
        if (savedInstanceState != null) {
            isRotateScreen = savedInstanceState.getBoolean(IS_ROTATE_SCREEN, false);
        }
        // onDestroy skips closeActivity for a configuration change and the instance recreated by it
        // skips openNewActivity, so the application's activity count stays right.
        if(!isRotateScreen) {
            application.openNewActivity();
        }
        // Only when the application reports exactly one open activity, and only after the count
        // was updated above, so launch bookkeeping runs on the first home activity and not on a
        // rotation.
        if (application.getActivityCount() == 1) {
            processAppLaunch();
        }
        mInterstitialPresenter = InterstitialPresenter.getInstance();
        new TagManagerInit().init(this);
    }

    private void processAppLaunch() {
        handleCoreUpdates();
        incrementAppLaunch();
    }

    private void handleCoreUpdates() {
        // Runs only while the stored update number is below 104. Storing 104 at the end means the
        // resets run once: a stored 90 triggers them and every later launch sees 104 and skips.
        if (PreferencesManager.getInstance().getLastUpdateVersionNumber(getApplicationContext()) < 104) {
            PreferencesManager.getInstance().clearAfterUpdateLaunchCount(getApplicationContext());
            PreferencesManager.getInstance().setRateUpdateStatus(getApplicationContext(), 0);
            PreferencesManager.getInstance().setInvitedToFriendsNativeDialog(getApplicationContext(), false);
            PreferencesManager.getInstance().setShowRemoveAdsNativeDialog(getApplicationContext(), true);
            PreferencesManager.getInstance().setLastUpdateVersionNumber(getApplicationContext(), 104);
            PreferencesManager.getInstance().clearSubscriptionAdCounter(this);
            PreferencesManager.getInstance().clearSubscriptionDialogShowCounter(this);
        }
    }

    private void incrementAppLaunch() {
        AppHelper.getInstance().appLaunched(this);
        PreferencesManager.getInstance().incrementAfterUpdateLaunchCount(this);
    }

    /**
     * This runs in onCreate before processAppLaunch. A launch count of FIRST_LAUNCH only records
     * the first-launch date. The event is logged only while isRetentionRequestSent is false,
     * and onRetentionRequestSent is called right after logging.
     */
    private void sendRetentionOnSecondDayEvent() {
        if (PreferencesManager.getInstance().getAppLaunchedCount(getApplicationContext()) == FIRST_LAUNCH) {
            PreferencesManager.getInstance().setDateFirstAppLaunch(getApplicationContext());
        } else if (PreferencesManager.getInstance().isRetentionOnSecondDay(getApplicationContext()) &&
                !PreferencesManager.getInstance().isRetentionRequestSent(getApplicationContext())) {

            Bundle bundle = new Bundle();
            bundle.putString("returned_on_second_day", "returned_on_second_day");
            final CoreApplication application = (CoreApplication) this.getApplicationContext();
            application.getFirebaseAnalytics().logEvent("returned_on_second_day", bundle);
            PreferencesManager.getInstance().onRetentionRequestSent(getApplicationContext());
        }
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_base);
        init();
    }

    private void showBookmarkGuide(Context context, FragmentManager fragmentManager) {
        new AddToBookmarkDialog().showDialogIfNeeded(context, fragmentManager);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        setIntent(intent);
    }

    /**
     * onNewIntent passes the new intent before calling setIntent, so the link is read from the
     * argument rather than from getIntent.
     */
    private void handleIntent(@Nullable Intent intent) {
        handleDeepLinking(intent);
    }

    private void handleDeepLinking(Intent intent) {
        Log.e(TAG, "handleDeepLinking(Intent intent)");
        // A null intent falls back to the current one for the App Link lookup. The Bolts call
        // yields null when the intent carries no App Link target.
        final Uri targetUrl =  AppLinks.getTargetUrlFromInboundIntent(this, intent != null ? intent : getIntent());
        handleDeepLinking(targetUrl, intent);
    }

    private void handleDeepLinking(Uri targetUrl, Intent intent) {
        Log.e(TAG, "handleDeepLinking(Uri targetUrl, Intent intent)");
        // With no App Link target, the intent's data Uri is used instead; with neither, nothing is
        // opened or logged. A null intent also returns here, because only intent.getData could
        // fill a null target.
        if (targetUrl == null && (intent == null || intent.getData() == null)) {
            Log.d(TAG, " if (targetUrl == null && (intent == null || intent.getData() == null))");
            return;
        } else {
            if (targetUrl == null) {
                Log.e(TAG, " if (targetUrl == null) ");
                targetUrl = intent.getData();
            }
        }

        // matches() needs the whole string to fit, hence the leading and trailing ".*". For a path
        // segment such as "/4521-some-title" the captured group is "4521", so 4521 is opened and
        // logged.
        long id = openDeepLinkingPost(targetUrl.toString(),".*news\\.example\\/(\\d+)-.*");

        if(id != -1) {
            HashMap<String, String> moreDetails = new HashMap<>();
            moreDetails.put("deep_linking_post_id", String.valueOf(id));
            // Logged only when a post was actually started, since -1 means no match or no parsable
            // id.
            AppHelper.getInstance().sendUserAction(this, "HomeScreen",
                    AppHelper.EventsCategory.DIALOGS,
                    "Deep-linking has been opened", null, moreDetails);
        }
    }

    private void handleDeferredAppLink() {
        Log.e(TAG, "handleDeferredAppLink");
        // The result arrives later through the callback, so a deferred link can open a post after
        // onCreate has finished.
        AppLinkData.fetchDeferredAppLinkData(this,
                new AppLinkData.CompletionHandler() {
                    @Override
                    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                        if (appLinkData != null && appLinkData.getTargetUri() != null) {
                            long id = openDeepLinkingPost(appLinkData.getTargetUri().toString(), "example\\.news\\.android:\\/\\/(\\d+)");
                            if (id != -1) {
                                HashMap<String, String> moreDetails = new HashMap<>();
                                moreDetails.put("deferred_linking_post_id", String.valueOf(id));
                                AppHelper.getInstance().sendUserAction(CoreHomeActivity.this,
                                        "HomeScreen", AppHelper.EventsCategory.DIALOGS,
                                        "Deep-linking has been opened", null, moreDetails);
                            }
                        }
                    }
                }
        );
    }

    /**
     * Returns the parsed post id after starting LinkedPostActivity for it, or -1 when nothing was
     * started. Both link handlers rely on that -1 to skip their analytics event.
     */
    private long openDeepLinkingPost(String targetUrl, String regEx) {
        //default id value is -1
        long id = -1;
        Matcher m = Pattern.compile(regEx).matcher(targetUrl);
        if (m.matches()) {
                Log.e(TAG, "if (m.matches())");
                try {
                    String stringId = m.group(1);
                    // A run of digits too long for a long makes valueOf throw; the catch keeps id
                    // at -1, so no activity is started.
                    id = Long.valueOf(stringId);
                } catch (Exception e) {
                    Log.e(TAG, "Can't parse uri: " + targetUrl);
                }
            }
        Log.e(TAG, "id " + id);
        if (id != -1) {
            Log.e(TAG, " if (id != -1)");
            final Intent intent = new Intent(this, LinkedPostActivity.class);
            intent.putExtra("push_id_extra", id);
            // Needed whenever the caller's context is not an activity task; here it also makes the
            // post open in a new task as the flag requires.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        return id;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with deactivateApp in onPause, both with the same application id.
        AppEventsLogger.activateApp(this, getResources().getString(R.string.facebook_app_id));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private class UpdateCheckListener implements UpdateCheck.UpdateCheckListener {

        /**
         * The positive button sends the user to the store listing and resets expired configs;
         * cancel only dismisses, so the stored configs still ask for an update on a later check.
         */
        private void showMessage(final ConfigPreferencesManager manager) {
            AlertDialog dialog = new AlertDialog.Builder(CoreHomeActivity.this)
                    .setTitle(R.string.update_text)
                    .setMessage(R.string.update_message)
                    .setPositiveButton(R.string.update_text, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Utils.openAppInPlayMarket(CoreHomeActivity.this);
                            manager.resetExpiredTimeConfigs(CoreHomeActivity.this);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            dialog.show();
        }

        @Override
        public void checkConfig(ConfigPreferencesManager manager) {
            // A regular update prompt wins: the forced update screen opens only when
            // needUpdateApplication is false.
            if (manager.needUpdateApplication(CoreHomeActivity.this)) {
                showMessage(manager);
            } else if (manager.needForceUpdateApplication(CoreHomeActivity.this)) {
                Intent intent = new Intent(CoreHomeActivity.this, ForceUpdateActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Removing the extra before saving means an instance recreated with this intent no longer
        // sees post_type_extra.
        getIntent().removeExtra("post_type_extra");
        mInterstitialPresenter.onSaveInstanceState(getApplicationContext(), outState);
        mNativeDialogHelper.onSaveInstanceState(outState);
        // isChangingConfigurations is true only while the activity is being torn down for a
        // configuration change, which is the flag onCreate reads back.
        outState.putBoolean(IS_ROTATE_SCREEN, isChangingConfigurations());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the interstitial state written in onSaveInstanceState; mInterstitialPresenter
        // is already set because onCreate runs first.
        mInterstitialPresenter.onRestoreInstanceState(getApplicationContext(), savedInstanceState);
    }

    private void init() {
        handleManualUpdates();
    }

    protected abstract void handleManualUpdates();

    @Override
    protected void onStart() {
        super.onStart();
        if (getIntent() != null) {
            // The extra is removed after logging, so a later onStart with the same intent does not
            // log the push open a second time. Only intents without it are checked for PUSH_DATA.
            if (getIntent().hasExtra("offline_push")) {
                AppHelper.getInstance().sendUserAction(CoreHomeActivity.this,
                        "HomeScreen", AppHelper.EventsCategory.DIALOGS,
                        "Wifi: push-notification opened", null, null);
                getIntent().removeExtra("offline_push");
            } else {
                Bundle pushData = getIntent().getBundleExtra("PUSH_DATA");
                if(pushData != null) {
                    AppEventsLogger.newLogger(this).logPushNotificationOpen(pushData, getIntent().getAction());
                }
            }
        }

        // Asked on every start; whether a dialog appears is left to AddToBookmarkDialog.
        showBookmarkGuide(this, getSupportFragmentManager());
        // Opens a Flurry session with the stored id; onStop ends it, so each visible period is one
        // session.
        FlurryAgent.onStartSession(this, PreferencesManager.getInstance().getFlurryId(this));
    }

    public boolean isNeedCheckNewPostsRequest() {
        return isNeedCheckNewPostsRequest;
    }

    /**
     * Stays false until the next onStop, which sets it back to true.
     */
    public void resetCheckNewPostsStatus() {
        isNeedCheckNewPostsRequest = false;
    }

    @Override
    protected void onStop() {
        FlurryAgent.onEndSession(this);
        isNeedCheckNewPostsRequest = true;
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        AppEventsLogger.deactivateApp(this, getResources().getString(R.string.facebook_app_id));
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Clearing the listener stops the UpdateCheck singleton from reaching into this destroyed
        // activity.
        UpdateCheck.getInstance().setUpdateCheckListener(null);
        if (null != mInterstitialPresenter) {
            mInterstitialPresenter.onDestroy();
            Utils.infoLog(TAG, "Interstitial object destroyed.");
        }
        // Shared singletons are reset on every destroy, including a rotation, so the recreated
        // activity starts them fresh.
        PostsSwipeManager.getInstance().reset();
        super.onDestroy();
        NativeAdsInRelatedNewsManager.getInstance().onDestroy();
        if(!isChangingConfigurations()) {
            application.closeActivity();
        }
    }

    /**
     * Returns the helper created in onCreate; before onCreate it is null.
     */
    public NativeDialogHelper getNativeDialogsHelper() {
        return mNativeDialogHelper;
    }
}
