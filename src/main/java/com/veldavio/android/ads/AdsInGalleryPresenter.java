/*
 * Loads one gallery ad and hands it to an AdCallback as a ready view. loadAds asks
 * NativeAdsPresenter for a single Facebook native ad. On success, NativeAdListener takes the ad,
 * attaches click and error tracking, inflates item_ad_gallery around it and calls onAdLoaded with
 * isNativeAd true. On a native error, the callback gets onError and an AdMob medium-rectangle
 * banner is requested instead; AdmobListener delivers it with isNativeAd false. onCreate must run
 * before loadAds so the listener is registered, and onDestroy detaches everything.
 */
package com.veldavio.android.ads;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldavio.android.AppHelper;
import com.veldavio.android.PreferencesManager;
import com.veldavio.android.R;
import com.veldavio.android.debug_console.domain.loggers.DebugConsoleLogger;
import com.veldavio.android.utils.Utils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.welsara.android.Event;
import com.welsara.android.GrandTracker;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class AdsInGalleryPresenter {

    /**
     * Only one native ad is requested, and onAdsLoaded uses just the ad that nextNativeAd returns.
     */
    private static final int AD_COUNT_TO_LOAD = 1;
    private static final String NATIVE_GALLERY_ID = "YOUR_FACEBOOK_PLACEMENT_ID";
    private static final String ADMOB_GALLERY_ID = "ca-app-pub-0000000000000000/0000000001";
    /**
     * A weak reference, so the presenter does not keep the context alive; the callbacks that check
     * get() for null skip their work once the reference is cleared.
     */
    private WeakReference<Context> contextWeakReference;
    private NativeAdListener nativeAdListener;
    private AdCallback adCallback;
    private NativeAdsPresenter nativeAdsPresenter;
    private NativeAd currentNativeAd;
    private AdView adView;
    private AdmobListener admobListener;
    /**
     * Set when a native request starts and cleared in the load and failure callbacks below; while
     * it is true, loadAds does nothing.
     */
    private boolean executeAdLoading;

    public AdsInGalleryPresenter(Context context, AdCallback adCallback) {
        contextWeakReference = new WeakReference<>(context);
        nativeAdsPresenter = new NativeAdsPresenter(context, NATIVE_GALLERY_ID, AD_COUNT_TO_LOAD);
        nativeAdListener = new NativeAdListener();
        this.adCallback = adCallback;
    }

    /**
     * This is the only place the native listener is registered, so it must come before loadAds or
     * the native result is not received here.
     */
    public void onCreate() {
        nativeAdsPresenter.addNativeAdsPresenterListener(nativeAdListener);
    }

    public void loadAds() {
        // Ads are skipped for users with a valid subscription and when there is no connection; the
        // flag check stops a second request while one is pending.
        if (!PreferencesManager.getInstance().isSubscriptionValid(contextWeakReference.get()) &&
                AppHelper.getInstance().hasConnection(contextWeakReference.get()) && !executeAdLoading) {
            executeAdLoading = true;
            nativeAdsPresenter.loadAds();
        }
    }

    public NativeAd getCurrentNativeAd() {
        return currentNativeAd;
    }

    public void onDestroy() {
        // The callback is dropped first; every delivery below checks adCallback for null, so a
        // load that finishes late reaches no screen.
        adCallback = null;
        if (nativeAdsPresenter != null) {
            nativeAdsPresenter.removeNativeAdsListener(nativeAdListener);
            nativeAdsPresenter.onDestroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        // After the reference is cleared, callbacks that check the context skip their logging and
        // view creation.
        contextWeakReference.clear();
    }

    /**
     * This fallback is called only from NativeAdListener.onAdError.
     */
    private void loadAdmob() {
        if (contextWeakReference.get() != null) {
            // Each call builds a new AdView and replaces the field, so onDestroy destroys only the
            // most recent one.
            adView = new AdView(contextWeakReference.get());
            adView.setAdUnitId(ADMOB_GALLERY_ID);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            admobListener = new AdmobListener();
            adView.setAdListener(admobListener);

            // The emulator is registered as a test device, so requests made from an emulator get
            // test ads.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .build();

            adView.loadAd(adRequest);
        }
    }

    /**
     * Returns null when the context is gone or the ad is null. Otherwise it fills the inflated
     * layout from the ad's optional title, body, cover image and icon. Any view whose field is
     * null is left as inflated.
     */
    private View createNativeAdView(NativeAd nativeAd) {
        View adView = null;
        if (contextWeakReference.get() != null && nativeAd != null) {
            // With a null parent, the root's layout params are not applied; the AdCallback
            // receiver places the returned view.
            adView = LayoutInflater.from(contextWeakReference.get()).inflate(R.layout.item_ad_gallery, null);
            CardView adCardView = (CardView) adView.findViewById(R.id.bg_card);

            TextView tvTitle = (TextView) adView.findViewById(R.id.tv_title);
            TextView tvDescription = (TextView) adView.findViewById(R.id.tv_description);

            ImageView imageViewCoverImage;
            ImageView brandIconImage;

            imageViewCoverImage = (ImageView) adView.findViewById(R.id.iv_cover_image);
            brandIconImage = (ImageView) adView.findViewById(R.id.iv_native_ad_brand_icon);

            TextView tvGoToSite = (TextView) adView.findViewById(R.id.call_to_action);

            if (nativeAd.getAdTitle() != null) {
                tvTitle.setText(nativeAd.getAdTitle());
            }

            if (nativeAd.getAdBody() != null) {
                tvDescription.setText(nativeAd.getAdBody());
            }

            if (nativeAd.getAdCoverImage() != null) {
                Utils.loadImage(contextWeakReference.get(),
                        nativeAd.getAdCoverImage().getUrl(), imageViewCoverImage);
            }

            if (nativeAd.getAdIcon() != null) {
                Utils.loadImage(contextWeakReference.get(),
                        nativeAd.getAdIcon().getUrl(), brandIconImage);
            }

            // A preference decides whether the call-to-action label is shown; when it is off, the
            // view is GONE and its text is never set.
            boolean showDownload = PreferencesManager.getInstance().showGalleryCallToAction(contextWeakReference.get());

            if (showDownload) {
                tvGoToSite.setText(nativeAd.getAdCallToAction());
            }

            tvGoToSite.setVisibility(showDownload ? View.VISIBLE : View.GONE);

            // Registering the card makes the whole card act as the ad for clicks, which is what
            // fires onAdClicked below.
            nativeAd.registerViewForInteraction(adCardView);
        }

        return adView;
    }

    /**
     * isNativeAd is true for the Facebook native view and false for the AdMob banner, so the
     * receiver can tell which path delivered the view.
     */
    public interface AdCallback {
        void onAdLoaded(View nativeAdView, boolean isNativeAd);

        void onError();
    }


    /**
     * Only the failure, open and load callbacks add behaviour; the close and left-application
     * overrides just call super.
     */
    private class AdmobListener extends AdListener {
        @Override
        public void onAdClosed() {
            super.onAdClosed();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            // Clearing the flag lets a later loadAds call start a new request.
            executeAdLoading = false;
            if (contextWeakReference.get() != null) {
                DebugConsoleLogger.logAdError(contextWeakReference.get(),
                        ADMOB_GALLERY_ID,
                        "AdMobInGallery", errorCode);
            }
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();

            // The same map is sent twice: first as built, with the user action, then extended with
            // build params for the tracker's AD_CLICK event.
            HashMap<String, String> map = new HashMap<>();
            map.put("ad_type", "admob");
            map.put("creative_id", ADMOB_GALLERY_ID);
            map.put("v", String.valueOf(2));
            AppHelper
                    .getInstance()
                    .sendUserAction(contextWeakReference.get(), "GALLERY",
                            AppHelper.EventsCategory.ADS , "ad_gallery__opened",
                            "admob", map);

            map.putAll(Utils.getBuildParams(contextWeakReference.get()));
            GrandTracker.getInstance().sendEvent(contextWeakReference.get(), Event.AD_CLICK, map);
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            executeAdLoading = false;
            // adCallback is null after onDestroy, so a banner that loads late is dropped rather
            // than delivered.
            if (adCallback != null && adView != null) {
                adCallback.onAdLoaded(adView, false);
            }
        }
    }

    /**
     * Registered in onCreate; receives the result of the NativeAdsPresenter request started by
     * loadAds.
     */
    public class NativeAdListener implements NativeAdsPresenter.NativeAdsListener {

        @Override
        public void onAdsLoaded(NativeAdsManager manager) {
            if (manager != null) {
                // With AD_COUNT_TO_LOAD at 1, this takes the single loaded ad; a null manager is
                // ignored.
                currentNativeAd = manager.nextNativeAd();

                currentNativeAd.setAdListener(
                        new com.facebook.ads.AdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {

                                if (contextWeakReference != null &&
                                        contextWeakReference.get() != null && adError != null) {
                                    DebugConsoleLogger.logAdError(contextWeakReference.get(),
                                            NATIVE_GALLERY_ID,
                                            adError.getErrorCode(), "NativeFacebookInGallery",
                                            adError.getErrorMessage());
                                }
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                executeAdLoading = false;
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                if (contextWeakReference.get() != null) {
                                    // As in the AdMob open handler, the map first goes out as
                                    // built with the user action and then gains build params for
                                    // the tracker event.
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("ad_type", "facebook");
                                    map.put("creative_id", NATIVE_GALLERY_ID);
                                    map.put("v", String.valueOf(2));
                                    AppHelper.getInstance().sendUserAction(contextWeakReference.get(),
                                            "GALLERY", AppHelper.EventsCategory.ADS,
                                            "ad_gallery__clicked", "facebook", map);

                                    map.putAll(Utils.getBuildParams(contextWeakReference.get()));
                                    GrandTracker.getInstance().sendEvent(contextWeakReference.get(), Event.AD_CLICK, map);

                                }
                            }
                        });


                // createNativeAdView returns null if the context has gone, and that null is passed
                // to the callback as it is.
                executeAdLoading = false;
                if (adCallback != null) {
                    adCallback.onAdLoaded(createNativeAdView(currentNativeAd), true);
                }
            }
        }

        @Override
        public void onAdError(AdError adError) {
            if (contextWeakReference != null &&
                    contextWeakReference.get() != null && adError != null) {
                DebugConsoleLogger.logAdError(contextWeakReference.get(),
                        NATIVE_GALLERY_ID,
                        adError.getErrorCode(), "NativeFacebookInGallery",
                        adError.getErrorMessage());
            }

            // onError is reported before the AdMob fallback starts, so a receiver may get onError
            // and later onAdLoaded with isNativeAd false.
            if (adCallback != null) {
                adCallback.onError();
            }
            // executeAdLoading stays set here and is cleared by AdmobListener when the banner
            // loads or fails.
            loadAdmob();
        }
    }
}
