/*
 * Loads one AdMob banner for the post screen and hands its view to FloatAdsListener observers.
 * onCreate keeps the application context and calls loadAd, which skips subscribers and offline
 * devices. When the banner loads, attachAdsView caches the view and notifies each stored listener.
 * A listener added after that gets the cached view at once and is not stored. Load, click, close
 * and failure events are sent as user actions; onResume, onPause and onDestroy forward to the
 * banner.
 */
package com.veldavio.android.ads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.veldavio.android.AppHelper;
import com.veldavio.android.PreferencesManager;
import com.veldavio.android.debug_console.domain.loggers.DebugConsoleLogger;
import com.veldavio.android.utils.Utils;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.welsara.android.Event;
import com.welsara.android.GrandTracker;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FloatAnchorAdsPresenter {
    private static final String TAG = FloatAnchorAdsPresenter.class.getSimpleName();
    private static final String BANNER_AD_ID = "ca-app-pub-0000000000000000/0000000002";
    /**
     * The copy-on-write list lets a listener remove itself during the notify loop without a
     * ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<FloatAdsListener> mNativeAdsObserversList = new CopyOnWriteArrayList<>();
    private Context mContext;
    private PublisherAdView mAdMobAdView;
    /**
     * Used only in click reporting, so set it before a click can happen to tag the right post.
     */
    private long selectedPostId;
    private View mAdView;

    /**
     * Listeners added before the load are stored; listeners added after it are called right away
     * and never stored, so a later reload does not reach them.
     */
    public void addAdsListener(FloatAdsListener listener) {
        if (mAdView != null) {
            listener.onAdsLoaded(mAdView);
        } else {
            mNativeAdsObserversList.add(listener);
        }
    }

    public void removeAdsListener(FloatAdsListener listener) {
        mNativeAdsObserversList.remove(listener);
    }

    public void setPostId(long selectedPostId) {
        this.selectedPostId = selectedPostId;
    }

    public void onCreate(Context context) {
        // The application context is kept instead of the caller's, so the presenter holds no
        // activity; onDestroy sets it to null.
        mContext = context.getApplicationContext();
        loadAd();
    }

    /**
     * Each call that passes the checks builds a new PublisherAdView and replaces the one in
     * mAdMobAdView.
     */
    public void loadAd() {

        if (!PreferencesManager.getInstance().isSubscriptionValid(mContext) &&
                AppHelper.getInstance().hasConnection(mContext)) {
            createAdMobAds();
        }
    }

    private void createAdMobAds() {
        if (mContext != null) {
            mAdMobAdView = new PublisherAdView(mContext);
            mAdMobAdView.setAdUnitId(BANNER_AD_ID);
            mAdMobAdView.setAdSizes(AdSize.BANNER);
            mAdMobAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (mContext != null) {
                        // Passes the banner itself to the observers as the loaded view.
                        attachAdsView(mAdMobAdView);
                        AppHelper
                                .getInstance()
                                .sendUserAction(mContext, "SpecificPostScreen",
                                        AppHelper.EventsCategory.ADS , "banner__loaded",
                                        "admob", null);
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    if (mContext != null) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("ad_type", getMediationAdType());
                        map.put("creative_id", BANNER_AD_ID);
                        map.put("v", String.valueOf(2));
                        // post_id comes from setPostId and is 0 if setPostId was never called.
                        map.put("post_id", String.valueOf(selectedPostId));
                        AppHelper
                                .getInstance()
                                .sendUserAction(mContext, "SpecificPostScreen",
                                        AppHelper.EventsCategory.ADS , "banner__clicked",
                                        getMediationAdType(), map);

                        map.putAll(Utils.getBuildParams(mContext));
                        GrandTracker.getInstance().sendEvent(mContext, Event.AD_CLICK, map);

                    }
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    AppHelper
                            .getInstance()
                            .sendUserAction(mContext, "SpecificPostScreen",
                                    AppHelper.EventsCategory.ADS , "banner__closed",
                                    getMediationAdType(), null);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    if (mContext != null) {
                        HashMap<String, String> map = new HashMap<>();
                        // The AdMob error code is reported both in the user action map and in the
                        // debug console log.
                        map.put("errorCode", String.valueOf(errorCode));
                        AppHelper
                                .getInstance()
                                .sendUserAction(mContext, "SpecificPostScreen",
                                        AppHelper.EventsCategory.ADS , "banner__failed",
                                        "admob", map);

                        DebugConsoleLogger.logAdError(mContext,
                                BANNER_AD_ID,
                                "BannerAdmob", errorCode);

                    }
                }
            });

            PublisherAdRequest request = new PublisherAdRequest.Builder().build();

            mAdMobAdView.loadAd(request);
            Utils.warnLog(TAG, "Floating admob ad banner load request.");
        }
    }

    /**
     * Returns "facebook" only when the banner's mediation adapter class name contains
     * FacebookAdapter; a null view, an empty name or any other adapter gives "admob".
     */
    private String getMediationAdType() {
        return mAdMobAdView == null ? "admob" : TextUtils.isEmpty(mAdMobAdView.getMediationAdapterClassName()) ? "admob" :
                mAdMobAdView.getMediationAdapterClassName().contains("FacebookAdapter") ? "facebook" : "admob";
    }

    private void attachAdsView(View mAdView) {
        if (mAdView != null) {
            // Caching the view is what lets addAdsListener answer late listeners immediately.
            this.mAdView = mAdView;
            for (FloatAdsListener listener : mNativeAdsObserversList) {
                listener.onAdsLoaded(mAdView);
            }
        }
    }


    public void onResume() {
        if (mAdMobAdView != null) {
            mAdMobAdView.resume();
        }
    }

    public void onPause() {
        if (mAdMobAdView != null) {
            mAdMobAdView.pause();
        }
    }

    public void onDestroy() {
        if (mAdMobAdView != null) {
            mAdMobAdView.destroy();
        }
        // With the context set to null, the callbacks that check it skip their reporting.
        mContext = null;
        mAdMobAdView = null;
    }

    /**
     * onAdsLoaded receives the banner view, either when it loads or at registration if a view is
     * already cached.
     */
    public interface FloatAdsListener {
        void onAdsLoaded(View nativeAdView);

        void onAdError(AdError adError);
    }
}
