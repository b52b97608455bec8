/*
 * Decides when a user without a valid subscription sees a full-screen ad while swiping posts, and
 * loads that ad from one of two sources. The first swipe creates a Facebook native ad, and if that
 * ad fails to load an AdMob interstitial is requested instead. PostsSwipeManager uses mShowCount
 * to decide whether a swipe should show an ad, and showAds then displays whichever ad has finished
 * loading. The single shared instance holds the ad objects, the show counter and the current AdMob
 * unit index. The AdMob listener updates that state as the ad is clicked, closed or fails, and
 * reports each event to analytics.
 */
package com.veldavio.android.ads.interstitial;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.veldavio.android.AppHelper;
import com.veldavio.android.PreferencesManager;
import com.veldavio.android.debug_console.domain.loggers.DebugConsoleLogger;
import com.veldavio.android.manager.PostsSwipeManager;
import com.veldavio.android.utils.Utils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.welsara.android.Event;
import com.welsara.android.GrandTracker;

import java.util.HashMap;

public class InterstitialPresenter {

    private static final String NATIVE_INTERSTITIAL_TAG = "native_interstitial_tag";

    private static final String TAG = InterstitialPresenter.class.getSimpleName();
    /**
     * Created lazily by getInstance and shared by every caller, so ad state survives across
     * activities.
     */
    private static InterstitialPresenter mInstance;
    private final AdRequest mAdRequest;
    /**
     * Passed to PostsSwipeManager.showAd. It starts at 1 and grows by one each time showAds
     * displays an ad.
     */
    private int mShowCount;
    private InterstitialListener mInterstitialListener;
    private NativeAd nativeAd;
    private InterstitialAd mAdMobInterstitialAd;
    /**
     * Index into mAdMobLists. The first AdMob load uses 0; a click, close or load failure sets it
     * to 1, so every later load uses the second unit.
     */
    private int mCurrentInterstitialAdmobLoadedIdNumber;

    /**
     * Set at the first AdMob close. It chooses the reported creative id and allows only one
     * automatic reload.
     */
    private boolean isFirstInterstitialShown;
    private String[] mAdMobLists;

    private InterstitialPresenter() {
        mShowCount = 1;
        mAdMobLists = new String[]{"YOUR_ADMOB_INTERSTITIAL_UNIT_ID_1", "YOUR_ADMOB_INTERSTITIAL_UNIT_ID_2"};
        // Built once and reused for every AdMob load.
        mAdRequest = new AdRequest.Builder().build();
    }

    public static InterstitialPresenter getInstance() {
        if (mInstance == null) {
            mInstance = new InterstitialPresenter();
        }
        return mInstance;
    }

    public void setInterstitialListener(InterstitialListener interstitialListener) {
        mInterstitialListener = interstitialListener;
    }


    /**
     * Lets handleNewsSwipe start a load only when neither ad object exists yet.
     */
    private boolean isInterstitialCreated() {
        return nativeAd != null || mAdMobInterstitialAd != null;
    }

    /**
     * onAdLoaded does nothing because showAds polls isAdLoaded instead of waiting for a callback.
     */
    private void createNativeAdInterstitial(final Context context) {
        nativeAd = new NativeAd(context, "YOUR_FACEBOOK_PLACEMENT_ID");
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Fall back to AdMob when the native ad fails
                createAdMobInterstitial(context);
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        });
        // Request an ad
        nativeAd.loadAd();
    }

    /**
     * Returns silently without a context or a network connection. Each call replaces the previous
     * ad object, and the unit id comes from the current index.
     */
    public void createAdMobInterstitial(final Context context) {
        if (context == null) {
            return;
        }
        if (!AppHelper.getInstance().hasConnection(context)) {
            return;
        }

        mAdMobInterstitialAd = new InterstitialAd(context);
        mAdMobInterstitialAd.setAdUnitId(mAdMobLists[mCurrentInterstitialAdmobLoadedIdNumber]);
        mAdMobInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Utils.infoLog(TAG, "Interstitial admob ad loaded.");
                AppHelper.getInstance().sendUserAction(context, TAG,
                        AppHelper.EventsCategory.ADS, "interstitial__loaded",
                        getMediationAdType(), null);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                mCurrentInterstitialAdmobLoadedIdNumber = 1;

                HashMap<String, String> params = new HashMap<>();
                params.put("ad_type", getMediationAdType());
                // Before the first close this reports mAdMobLists[0]; after it, mAdMobLists[1].
                params.put("creative_id", !isFirstInterstitialShown ? mAdMobLists[0] : mAdMobLists[1]);
                params.put("v", String.valueOf(2));
                params.putAll(Utils.getBuildParams(context));

                // add params to GrandTracker
                GrandTracker.getInstance().sendEvent(context, Event.AD_CLICK, params);

                AppHelper.getInstance().sendUserAction(context, TAG,
                        AppHelper.EventsCategory.ADS, "interstitial__clicked",
                        getMediationAdType(), params);

                Utils.infoLog(TAG, "Interstitial admob ad clicked.");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mCurrentInterstitialAdmobLoadedIdNumber = 1;

                AppHelper.getInstance().sendUserAction(context, TAG,
                        AppHelper.EventsCategory.ADS, "interstitial__closed",
                        getMediationAdType(), null);

                // create new interstitial ad
                if (!isFirstInterstitialShown) {
                    createAdMobInterstitial(context);
                }

                isFirstInterstitialShown = true;

                Utils.infoLog(TAG, "Interstitial admob ad closed.");

                // Counts closed ads in stored preferences.
                PreferencesManager.getInstance().incrementClosedAdCounter(context);

                if (mInterstitialListener != null) {
                    mInterstitialListener.onClosed();
                }
            }

            @Override
            public void onAdFailedToLoad(int error) {
                super.onAdFailedToLoad(error);
                if (context == null) {
                    return;
                }
                // Logs the failing unit id, if the ad object still exists.
                if (mAdMobInterstitialAd != null) {
                    DebugConsoleLogger.logAdError(context,
                            mAdMobInterstitialAd.getAdUnitId(),
                            "Interstitial",
                            error);
                }
                mCurrentInterstitialAdmobLoadedIdNumber = 1;
                String er = String.valueOf(error);
                HashMap<String, String> params = new HashMap<>();
                params.put("errorCode", er);
                AppHelper.getInstance().sendUserAction(context, TAG,
                        AppHelper.EventsCategory.ADS, "interstitial__failed",
                        getMediationAdType(), params);

                Utils.errorLog(TAG, "AdMob onAdFailedToLoad with error " + error);
            }
        });
        mAdMobInterstitialAd.loadAd(mAdRequest);
        Utils.warnLog(TAG, "Interstitial admob ad load request.");
    }

    /**
     * Returns "facebook" only when the mediation adapter class name contains "FacebookAdapter". A
     * null ad, an empty name or any other adapter gives "admob".
     */
    private String getMediationAdType() {
        if (mAdMobInterstitialAd == null) {
            return "admob";
        }
        return TextUtils.isEmpty(mAdMobInterstitialAd.getMediationAdapterClassName()) ?
                "admob" :
                mAdMobInterstitialAd.getMediationAdapterClassName().contains("FacebookAdapter") ?
                        "facebook" : "admob";
    }

    public void onSaveInstanceState(Context context, Bundle outState) {
        PostsSwipeManager.getInstance().onSaveInstanceState(outState);
    }

    public void onRestoreInstanceState(Context context, Bundle savedInstanceState) {
        PostsSwipeManager.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Drops only the AdMob reference. If a native ad exists, isInterstitialCreated stays true and
     * no new load starts on swipe.
     */
    public void onDestroy() {
        mAdMobInterstitialAd = null;
    }

    /**
     * Does nothing for a valid subscription. Otherwise it starts a load if needed, then shows an
     * ad when PostsSwipeManager allows it for the current count.
     */
    public void handleNewsSwipe(AppCompatActivity activity) {
        if (!PreferencesManager.getInstance().isSubscriptionValid(activity)) {
            if (!isInterstitialCreated()) {
                createNativeAdInterstitial(activity);
            }
            if (PostsSwipeManager.getInstance().showAd(mShowCount)) {
                showAds(activity);
            }
        }
    }

    public void showAds(AppCompatActivity activity) {
        if (!AppHelper.getInstance().hasConnection(activity)) {
            return;
        }
        // The native ad is shown in a dialog fragment tagged with NATIVE_INTERSTITIAL_TAG.
        if (nativeAd != null && nativeAd.isAdLoaded()) {
            mShowCount++;
            NativeInterstitialDialog.newInstance(nativeAd).show(activity.getSupportFragmentManager(),
                    NATIVE_INTERSTITIAL_TAG);
        }

        // Whether adsIsNotReady is reported depends only on the AdMob ad, even when the native
        // dialog was just shown.
        if (mAdMobInterstitialAd != null && mAdMobInterstitialAd.isLoaded()) {
            mShowCount++;
            mAdMobInterstitialAd.show();
        } else {
            PostsSwipeManager.getInstance().adsIsNotReady();
        }
    }

    /**
     * Lets a caller react after an AdMob interstitial is closed.
     */
    public interface InterstitialListener {

        void onClosed();
    }
}
