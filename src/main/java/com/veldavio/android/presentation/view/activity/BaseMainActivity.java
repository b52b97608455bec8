/*
 * Hosts the app's main screen: a navigation drawer whose items switch between top-level screens,
 * drawer switches bound to stored preferences, a profile header, and handling for incoming links
 * and push posts. onCreate finds views, restores or shows the first screen, attaches the
 * presenters and builds the GoogleApiClient, whose onConnected callback passes it to
 * LinkIntentHandler for dynamic links. currentScreen and selectedMenuItem hold the shown screen
 * and checked drawer position; they survive recreation through the saved-state bundle. Listeners
 * added in onCreate and onResume are removed in onDestroy and onPause. Back presses go through the
 * drawer, the video overlay and registered listeners before the fragment back stack.
 */
package com.veldavio.android.presentation.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.veldavio.android.R;
import com.veldavio.android.data.Device;
import com.veldavio.android.data.network.response.ProfileModel;
import com.veldavio.android.data.preference.AnalyticsPreferences;
import com.veldavio.android.data.preference.CorePreferences;
import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.data.repository.RemoteConfigDataRepository;
import com.veldavio.android.presentation.additional.PostsHolder;
import com.veldavio.android.presentation.additional.listener.ActivityBackPressedListener;
import com.veldavio.android.presentation.anlytics.Analytics;
import com.veldavio.android.presentation.core.BaseScreenFactory;
import com.veldavio.android.presentation.core.activity.BaseActivity;
import com.veldavio.android.presentation.custom.CustomTypefaceSpan;
import com.veldavio.android.presentation.receivers.NetworkStateChangeReceiver;
import com.veldavio.android.presentation.util.CircleTransform;
import com.veldavio.android.presentation.util.Utils;
import com.veldavio.android.presentation.view.activity.main.InterstitialPresenter;
import com.veldavio.android.presentation.view.activity.main.LinkIntentHandler;
import com.veldavio.android.presentation.view.activity.main.MainPresenter;
import com.veldavio.android.presentation.view.activity.main.MainView;
import com.veldavio.android.presentation.view.dialog.update.HardUpdateDialog;
import com.veldavio.android.presentation.view.dialog.update.SoftUpdateDialog;
import com.veldavio.android.presentation.view.fragment.posts.view.PostsPagerFragment;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class BaseMainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,
        com.veldavio.android.presentation.view.activity.main.LinkIntentHandler.CallBack, MainView,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private final static String ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000";

    /**
     * View references are filled by findViews, which onCreate calls before initViews and before
     * the presenters get the view, so those calls can use them.
     */
    private NavigationView nvNavigationView;
    private SwitchCompat scNoImagesMode;
    private SwitchCompat scNoPreloadNews;
    private SwitchCompat scEnableNews;
    private DrawerLayout drawerLayout;
    private RelativeLayout videoLayout;
    private ImageView ivUserAvatar;
    private TextView tvDrawerUserName;
    private TextView btnLogin;
    private LinkIntentHandler linkIntentHandler;

    private LinearLayout llRemoveAd;
    private ImageView ivRemoveAd;

    private GoogleApiClient mGoogleApiClient;

    private AlertDialog updateDialog;

    @Inject
    MainPresenter mainPresenter;

    @Inject
    InterstitialPresenter interstitialPresenter;

    @Inject
    Analytics analytics;

    @Inject
    Preferences preferences;

    @Inject
    AnalyticsPreferences analyticsPreferences;

    @Inject
    Device device;

    @Inject
    NetworkStateChangeReceiver networkStateChangeReceiver;

    @Inject
    RemoteConfigDataRepository remoteConfigDataRepository;

    private PropertyModePreferenceListener propertyModePreferenceListener;
    /**
     * Top-level screen last shown from the drawer; onNavigationItemSelected compares against it to
     * skip reshowing the same screen, and onBackPressed uses it to recheck the right drawer item.
     */
    public BaseScreenFactory.ScreenType currentScreen = BaseScreenFactory.ScreenType.HOME;

    /**
     * Position in the drawer menu of the checked item (0 home, 1 bookmarks, 2 settings, 3
     * categories), or -1 when none is checked after a pushed screen.
     */
    private int selectedMenuItem = 0;

    /**
     * Consulted in insertion order by onBackPressed; the first listener that returns true consumes
     * the press.
     */
    private List<ActivityBackPressedListener> backPressedListeners = new ArrayList<>();

    @Override
    protected int setUpView() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        MobileAds.initialize(this, ADMOB_APP_ID);

        findViews();
        initViews(savedInstanceState);
        propertyModePreferenceListener = new PropertyModePreferenceListener();
        preferences.addListener(propertyModePreferenceListener);

        // Presenters get the view only after findViews and initViews, so callbacks such as
        // showProfile find the header views set.
        mainPresenter.setView(this);
        interstitialPresenter.setView(this);

        // Created before the GoogleApiClient because onConnected hands the client straight to this
        // handler.
        linkIntentHandler = new LinkIntentHandler(this, this, analytics);

        // With enableAutoManage the client connects and disconnects with this activity's
        // lifecycle; AppInvite.API is what handleDynamicLink needs in onConnected.
        mGoogleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                .enableAutoManage(this /* FragmentActivity */, this)
                .addConnectionCallbacks(this)
                .addApi(AppInvite.API)
                .build();

        // The launch intent is handled only on a fresh create; after recreation the same intent
        // would otherwise open its post a second time.
        if (savedInstanceState == null) {
            linkIntentHandler.handleIntent(getIntent());
        }

        sendStoredAnalytics();

        handleAppLaunch();
        // May show the update dialog now; onResume runs right after and, for a forced update,
        // calls showMessage again, which returns early because the dialog is already showing.
        checkNeedUpdateInStart();

        // The remove-ads icon comes from remote config; if it is missing or fails to load, the
        // bundled ads icon is shown instead.
        String adIcon = remoteConfigDataRepository.getRemoveAdIcon();
        Glide.with(this)
                .load(adIcon)
                .fitCenter()
                .placeholder(R.drawable.ico_ads)
                .error(R.drawable.ico_ads)
                .into(ivRemoveAd);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved as an ordinal, so initViews maps it back by position in ScreenType.values();
        // reordering the enum constants would restore a different screen.
        outState.putInt("currentScreen", currentScreen.ordinal());
        outState.putInt("selectedMenuItem", selectedMenuItem);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            selectedMenuItem = savedInstanceState.getInt("selectedMenuItem");
            // -1 means a pushed screen was showing with no drawer item checked, so all items are
            // cleared rather than calling getItem(-1).
            if (selectedMenuItem != -1) {
                nvNavigationView.getMenu().getItem(selectedMenuItem).setChecked(true);
            } else {
                deselectAllMenuItems();
            }
        }
    }

    protected void findViews() {
        nvNavigationView = (NavigationView) findViewById(R.id.nvNavigationView);
        nvNavigationView.setNavigationItemSelectedListener(this);

        btnLogin = (TextView) nvNavigationView.getHeaderView(0).findViewById(R.id.btnLogin);
        ivUserAvatar = (ImageView) nvNavigationView.getHeaderView(0).findViewById(R.id.ivUserAvatar);
        tvDrawerUserName = (TextView) nvNavigationView.getHeaderView(0).findViewById(R.id.tvDrawerUserName);

        scNoImagesMode = (SwitchCompat) findViewById(R.id.scNoImagesMode);
        scNoPreloadNews = (SwitchCompat) findViewById(R.id.scNoPreloadNews);
        scEnableNews = (SwitchCompat) findViewById(R.id.scEnableNews);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        videoLayout = (RelativeLayout) findViewById(by.tut.nurkz.android.R.id.videoLayout);

        llRemoveAd = (LinearLayout) findViewById(R.id.llRemoveAdsContainer);
        ivRemoveAd = (ImageView) findViewById(R.id.ivRemoveAd);
    }

    protected void initViews(Bundle savedInstanceState) {
        // On recreation only currentScreen is restored, and showScreen is not called again; on a
        // fresh start the default HOME screen is shown.
        if (savedInstanceState != null) {
            currentScreen = BaseScreenFactory.ScreenType.values()[savedInstanceState.getInt("currentScreen")];
        } else {
            showScreen(currentScreen);
        }

        final Menu menu = nvNavigationView.getMenu();
        // A failure while restyling the menu titles is only logged, so the drawer still works with
        // default fonts.
        try {
            applyFontToMenu(menu);
        } catch (Exception e) {
            Timber.e(e);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            nvNavigationView.setElevation(0);
            drawerLayout.setElevation(0);
        }

        // The switch means "no images", so it is checked when shouldLoadImages is false; the
        // listener stores the checked value through setNoImages.
        scNoImagesMode.setChecked(!preferences.shouldLoadImages());
        scNoImagesMode.setOnCheckedChangeListener((compoundButton, checked) -> {
            analytics.sendAnalyticsEvent("sidebar", "sidebar", "sidebar_noimages_tap", checked ? "on" : "off");
            preferences.setNoImages(checked);
        });
        scNoPreloadNews.setChecked(preferences.getPreloadState());
        scNoPreloadNews.setOnCheckedChangeListener((compoundButton, checked) -> {
            analytics.sendAnalyticsEvent("sidebar", "sidebar", "sidebar_readoffline_tap", checked ? "on" : "off");
            preferences.setPreloadState(checked);
        });

        llRemoveAd.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), SubscriptionsActivity.class));
        });

    }

    /**
     * The isShowing guard keeps repeated checks, from onCreate and each onResume, from stacking
     * dialogs. For a forced update, Cancel finishes the activity, so the user can only update or
     * leave; Update resets the stored update config and opens the store listing.
     */
    private void showMessage(boolean isForceUpdate) {
        if (updateDialog != null && updateDialog.isShowing())
            return;
        updateDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.update_text)
                .setMessage(R.string.update_message)
                .setPositiveButton(R.string.update_text, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        preferences.resetUpdateConfig();
                        Utils.openAppInPlayMarket(BaseMainActivity.this);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (isForceUpdate)
                            finish();
                        dialog.dismiss();
                    }
                })
                .create();
        updateDialog.show();
    }

    /**
     * Marks a first launch when no install time is stored (value <= 0) and records one. When the
     * stored update number is below 161, it records 161 with the current time and resets the rate,
     * feedback, invite and after-update-message values, so this block runs once until the number
     * is raised. The updated flag is set only for existing installs; for example, a stored 150
     * with an install time marks updated, while a fresh install does not.
     */
    private void handleAppLaunch() {
        int updateVersionNumber = preferences.getLastUpdateVersionNumber();
        boolean firstLaunch = preferences.getInstallTime() <= 0;
        if (firstLaunch)
            preferences.setInstallTimeIfNeed();
        if (updateVersionNumber < 161) {
            if (!firstLaunch)
                preferences.setUpdated(true);
            preferences.setLastUpdateVersionNumber(161);
            preferences.setUpdateTime(System.currentTimeMillis());
            preferences.setRateUpdateStatus(0);
            preferences.setFeedbackLaterClickTime(0);
            preferences.setInviteLaterClickTime(0);
            preferences.setAfterUpdateMessageShowed(false);
            preferences.setTimeUpdateLiked(0);
        }
    }

    /**
     * At start either kind of update prompt can appear, the forced one taking priority; on resume
     * only the forced one is shown again.
     */
    private void checkNeedUpdateInStart() {
        if (preferences.needForceUpdateApplication())
            showMessage(true);
        else if (preferences.needUpdateApplication())
            showMessage(false);
    }

    private void checkNeedUpdateInResume() {
        if (preferences.needForceUpdateApplication())
            showMessage(true);
    }

    private void showHardUpdateAlertDialog() {
        HardUpdateDialog.newInstance().show(getSupportFragmentManager(), HardUpdateDialog.class.getSimpleName());
    }

    private void showSoftUpdateAlertDialog() {
        SoftUpdateDialog.newInstance().show(getSupportFragmentManager(), SoftUpdateDialog.class.getSimpleName());
    }

    public void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    public void closeDrawer() {
        drawerLayout.closeDrawers();
    }

    @SuppressWarnings("deprecation")
    private void applyFontToMenu(Menu m) {
        for (int i = 0, size = m.size(); i < size; i++) {
            MenuItem mi = m.getItem(i);

            //for applying a font to subMenu ...
            SubMenu subMenu = mi.getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0, subMenuSize = subMenu.size(); j < subMenuSize; j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    applyFontToMenuItem(subMenuItem);
                }
            }
            applyFontToMenuItem(mi);
        }
    }

    @SuppressWarnings("deprecation")
    private void applyFontToMenuItem(MenuItem mi) {
        // The font is looked up again for each item; the span covers the whole title from 0 to its
        // length.
        Typeface font = ResourcesCompat.getFont(this, R.font.roboto_medium);
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    @Override
    public void showNextScreen(BaseScreenFactory.ScreenType screenType, Bundle extras, String screenTag) {
        super.showNextScreen(screenType, extras, screenTag);
        deselectAllMenuItems();
    }

    private void deselectAllMenuItems() {
        selectedMenuItem = -1;
        for (int i = 0; i < nvNavigationView.getMenu().size(); i++) {
            nvNavigationView.getMenu().getItem(i).setChecked(false);
        }
    }

    public void showInterstitial() {
        interstitialPresenter.show(this);
    }

    /**
     * Set by the first back press on an empty back stack and cleared 1000 ms later; a second press
     * inside that window finishes the activity.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        // Checks run in this order, and each stops further handling: close an open drawer, drop
        // any view in the video overlay, then let registered listeners consume the press.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
            return;
        }

        if (videoLayout.getChildCount() > 0) {
            videoLayout.removeAllViews();
            return;
        }

        for (ActivityBackPressedListener listener : backPressedListeners) {
            if (listener.onActivityBackPressed()) return;
        }

        // Every press that reaches the back stack clears the held post data first, whichever
        // branch follows.
        PostsHolder.getInstance().removeData();
        switch (getSupportFragmentManager().getBackStackEntryCount()) {
            case 0:
                if (doubleBackToExitPressedOnce) {
                    finish();
                    return;
                }
                doubleBackToExitPressedOnce = true;
                Toast.makeText(this, R.string.activity_base_again, Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 1000);
                break;
            // Popping the last entry returns to the drawer screen, so its item is checked again
            // for HOME or BOOKMARK before the pop.
            case 1:
                PostsHolder.getInstance().clear();
                if (currentScreen == BaseScreenFactory.ScreenType.HOME) {
                    selectedMenuItem = 0;
                    nvNavigationView.getMenu().getItem(0).setChecked(true);
                } else if (currentScreen == BaseScreenFactory.ScreenType.BOOKMARK) {
                    selectedMenuItem = 1;
                    nvNavigationView.getMenu().getItem(1).setChecked(true);
                }
                super.onBackPressed();
                break;
            default:
                super.onBackPressed();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mainPresenter.onResume();
        // Registered on every resume and unregistered in onPause, so connectivity changes reach
        // listeners only while the screen is in front.
        registerReceiver(networkStateChangeReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        checkNeedUpdateInResume();
    }

    @Override
    protected void onPause() {
        try {
            // unregisterReceiver throws if the receiver is not registered; the exception is
            // printed and pause continues.
            unregisterReceiver(networkStateChangeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mainPresenter.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Undoes the addListener from onCreate; the listener is an inner class, so leaving it
        // would keep preferences holding this activity.
        preferences.removeListener(propertyModePreferenceListener);
        mainPresenter.onDestroy();
        interstitialPresenter.onDestroy();
        mGoogleApiClient.unregisterConnectionCallbacks(this);
        mGoogleApiClient.unregisterConnectionFailedListener(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        linkIntentHandler.handleIntent(intent);
    }

    @Override
    public void showProfile(ProfileModel profile) {
        // A profile counts as signed in only when it exists and has a user token; otherwise the
        // header shows the placeholder avatar, the log-in label and the app name.
        boolean authorized = profile != null && profile.getUserToken() != null;
        if (authorized && !TextUtils.isEmpty(profile.getPictureUrl())) {
            downloadImage(ivUserAvatar, profile.getPictureUrl());
        } else {
            downloadImage(ivUserAvatar, R.drawable.profile_picture_placeholder);
        }
        btnLogin.setText(authorized ? R.string.nav_log_out : R.string.nav_log_in);
        tvDrawerUserName.setText(authorized && !TextUtils.isEmpty(profile.getName()) ? profile.getName() : getString(R.string.drawer_app_name));

    }

    /**
     * Dialogs may be shown only while the base activity reports itself resumed.
     */
    public boolean canShowDialog() {
        return isBaseResumed();
    }

    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void onPostPush(int postId, int pushId) {
        mainPresenter.postPushOpened(pushId, postId);
        showNextScreen(BaseScreenFactory.ScreenType.POSTS_PAGER, PostsPagerFragment.createBundle(postId), PostsPagerFragment.createTag(postId));
    }

    @Override
    public void onPostLink(int postId) {
        // Unlike onPostPush, the screen change is posted to the UI thread, so it runs there
        // whatever thread the handler calls back on.
        runOnUiThread(() -> showNextScreen(BaseScreenFactory.ScreenType.POSTS_PAGER, PostsPagerFragment.createBundle(postId), PostsPagerFragment.createTag(postId)));
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        linkIntentHandler.handleDynamicLink(mGoogleApiClient);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * These pass through to the injected receiver, so screens hear connectivity changes only
     * between onResume and onPause.
     */
    public void addNetworkListener(NetworkStateChangeReceiver.NetworkChangeListener listener) {
        networkStateChangeReceiver.addNetworkStateListener(listener);
    }

    public void removeNetworkListener(NetworkStateChangeReceiver.NetworkChangeListener listener) {
        networkStateChangeReceiver.removeNetworkStateListener(listener);
    }

    /**
     * Screens add themselves to get the first chance at back presses after the drawer and video
     * overlay.
     */
    public void addBackPressedListener(ActivityBackPressedListener listener) {
        backPressedListeners.add(listener);
    }

    public void removeBackPressedListener(ActivityBackPressedListener listener) {
        backPressedListeners.remove(listener);
    }

    private void sendStoredAnalytics() {
        analyticsPreferences.getCardNewsSeen();
        analyticsPreferences.setCardNewsSeen(0);

        analyticsPreferences.getLoadedNews();
        analyticsPreferences.setFeedLoadedNews(0);
    }

    /**
     * Keeps the drawer switches in step with preference changes made anywhere, matching on key;
     * unmatched keys are ignored. "do_not_load_image" inverts shouldLoadImages in the same way as
     * initViews.
     */
    private class PropertyModePreferenceListener implements CorePreferences.PreferenceChangeListener {

        @Override
        public void onPropertyChanged(String key) {
            switch (key) {
                case "lockscreen_news":
                    scEnableNews.setChecked(preferences.isNewsEnabled());
                    break;
                case "do_not_load_image":
                    scNoImagesMode.setChecked(!preferences.shouldLoadImages());
                    break;
                case "preload":
                    scNoPreloadNews.setChecked(preferences.getPreloadState());
                    break;
            }
        }
    }

    /**
     * The URL version shows the placeholder while loading and on error; both versions crop the
     * image to a circle.
     */
    private void downloadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(R.drawable.profile_picture_placeholder)
                .error(R.drawable.profile_picture_placeholder)
                .transform(new CircleTransform(this))
                .into(imageView);
    }

    private void downloadImage(ImageView imageView, int resId) {
        Glide.with(this)
                .load(resId)
                .transform(new CircleTransform(this))
                .into(imageView);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        BaseScreenFactory.ScreenType screen = BaseScreenFactory.ScreenType.HOME;
        switch (item.getItemId()) {
            case R.id.nav_home:
                selectedMenuItem = 0;
                screen = BaseScreenFactory.ScreenType.HOME;
                break;
            case R.id.nav_bookmarks:
                selectedMenuItem = 1;
                screen = BaseScreenFactory.ScreenType.BOOKMARK;
                break;
            case R.id.nav_settings:
                selectedMenuItem = 2;
                screen = BaseScreenFactory.ScreenType.SETTINGS;
                break;
            case R.id.nav_categories:
                selectedMenuItem = 3;
                screen = BaseScreenFactory.ScreenType.MANAGE_CATEGORIES;
                break;
        }

        // don't call showScreen if we are already on the screen
        if (screen != currentScreen || !item.isChecked()) {
            showScreen(screen);
            currentScreen = screen;
        }
        // Returning true keeps the tapped item checked, which the next tap compares against.
        item.setChecked(true);
        drawerLayout.closeDrawer(GravityCompat.START);

        return true;
    }
}
