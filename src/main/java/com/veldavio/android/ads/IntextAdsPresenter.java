/*
 * Shows one in-text ad inside a caller-supplied container on the post screen, preferring a
 * Facebook native ad and falling back to an AdMob banner. Call createAdsView first to store the
 * context and observable, then handleAds, which registers this object with the shared native-ads
 * manager and starts a load. A successful load reaches onAdsLoaded and then handleNativeAds, which
 * inflates, fills and attaches the native layout. An error reported by the manager or by the
 * native ad itself calls createAdMobAds, which attaches the banner when it loads. The activity
 * lifecycle is forwarded through onResume, onPause and onDestroy.
 */
package com.veldavio.android.ads;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldavio.android.AppHelper;
import com.veldavio.android.PreferencesManager;
import com.veldavio.android.R;
import com.veldavio.android.debug_console.domain.loggers.DebugConsoleLogger;
import com.veldavio.android.manager.RemoveAdsManager;
import com.veldavio.android.ui.widgets.ScrollViewAds;
import com.veldavio.android.utils.Utils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.welsara.android.Event;
import com.welsara.android.GrandTracker;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Observable;

public class IntextAdsPresenter implements NativeAdsPresenter.NativeAdsListener {
    private static final String TAG = IntextAdsPresenter.class.getSimpleName();
    /**
     * Set only by handleAds, so it stays null until handleAds runs past its subscription check.
     */
    private ViewGroup mAdContainer;
    private ScrollViewAds mScrollViewAds;
    /**
     * Cleared by onDestroy, so every ad callback checks it for null and does nothing once the
     * screen has been destroyed.
     */
    private Context mContext;
    /**
     * Added as post_id to the click events of both the native ad and the banner, and defaults to 0
     * until setPostId is called.
     */
    private long selectedPostId;
    private PublisherAdView mAdMobAdView;
    private AdView mFacebookAdView;
    private Observable mObservable;

    public void createAdsView(Context context, Observable observable) {
        mContext = context;
        mObservable = observable;
    }

    /**
     * Builds a medium-rectangle PublisherAdView and starts its load; the listener decides what
     * happens to the result, and nothing happens if createAdsView has not stored a context.
     */
    private void createAdMobAds() {
        if (mContext != null) {
            mAdMobAdView = new PublisherAdView(mContext);
            mAdMobAdView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
            mAdMobAdView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
            mAdMobAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (mContext == null) {
                        Utils.errorLog(TAG, "Null Context object passed to Intext ads callback.");
                        return;
                    }
                    // The banner only replaces the container's contents here, after it has loaded,
                    // so a failed banner never clears what is already shown.
                    attachAdsView(mAdMobAdView);
                    mObservable.notifyObservers();
                    Utils.infoLog(TAG, "Intext admob ad banner loaded.");
                    AppHelper.getInstance().sendUserAction(mContext, "SpecificPostScreen"
                            , AppHelper.EventsCategory.ADS, "intext__loaded", "admob", null);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    if (mContext == null) {
                        Utils.errorLog(TAG, "Null Context object passed to Intext ads callback.");
                        return;
                    }
                    // The click event carries the ad type, creative id, a version value of 2 and
                    // the current post id.
                    HashMap<String, String> eventParams = new HashMap<>();
                    eventParams.put("ad_type", "admob");
                    eventParams.put("creative_id", "YOUR_ADMOB_AD_UNIT_ID");
                    eventParams.put("v", String.valueOf(2));
                    eventParams.put("post_id", String.valueOf(selectedPostId));
                    AppHelper.getInstance().sendUserAction(mContext, "SpecificPostScreen"
                            , AppHelper.EventsCategory.ADS, "intext__clicked", "admob", eventParams);
                    Utils.infoLog(TAG, "Intext ad banner clicked");
                    // Build parameters are merged in after the user-action call, for the tracker
                    // click event.
                    eventParams.putAll(Utils.getBuildParams(mContext));
                    GrandTracker.getInstance().sendEvent(mContext, Event.AD_CLICK, eventParams);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (mContext == null) {
                        Utils.errorLog(TAG, "Null Context object passed to Intext ads callback.");
                        return;
                    }
                    Utils.infoLog(TAG, "Intext admob ad banner closed.");
                    AppHelper.getInstance().sendUserAction(mContext, "SpecificPostScreen"
                            , AppHelper.EventsCategory.ADS, "intext__closed", "admob", null);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    if (mContext == null) {
                        Utils.errorLog(TAG, "Null Context object passed to Intext ads callback.");
                        return;
                    }
                    // Uses mScrollViewAds, so a banner failure assumes handleAds has already
                    // stored the scroll view.
                    mScrollViewAds.removeAdViewFromObserving(1);
                    Utils.errorLog(TAG, "Intext admob ad banner failed with code: " + errorCode);
                    DebugConsoleLogger.logAdError(mContext, "YOUR_ADMOB_AD_UNIT_ID", "IntextAdMob", errorCode);
                    HashMap<String, String> eventParams = new HashMap<>();
                    eventParams.put("errorCode", String.valueOf(errorCode));
                    AppHelper.getInstance().sendUserAction(mContext, "SpecificPostScreen"
                            , AppHelper.EventsCategory.ADS, "intext__failed", "admob", eventParams);
                }
            });
            PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
            mAdMobAdView.loadAd(adRequest);
            Utils.warnLog(TAG, "Intext admob ad banner load call.");
        }

    }

    /**
     * Keeps the container at one ad by clearing it before each add, then gives it full width and
     * content height; a null view or a destroyed presenter leaves the container as it is.
     */
    private void attachAdsView(View adView) {
        if (adView != null && mContext != null) {

            mAdContainer.removeAllViews();
            LinearLayout.LayoutParams adLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mAdContainer.setLayoutParams(adLayoutParam);
            mAdContainer.addView(adView);
        }


    }

    /**
     * Inflates the native-ad layout against the container for its layout params without attaching
     * it, fills the available fields, wires the close button and the ad listener, and then swaps
     * the result into the container.
     */
    public void handleNativeAds(NativeAd nativeAd) {
        if (nativeAd == null) {
            return;
        }

        ViewGroup adsView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.intext_native_ads
                , mAdContainer, false);
        ViewGroup adsRoot = (ViewGroup) adsView.findViewById(R.id.root_item);

        // Title and body are set only when present and are rendered from HTML, so markup in the ad
        // text shows as formatted text; a null field keeps the layout's default text.
        if (nativeAd.getAdTitle() != null) {
            TextView title_view = (TextView) adsRoot.findViewById(R.id.tv_title);
            title_view.setText(Html.fromHtml(nativeAd.getAdTitle()));
        }

        if (nativeAd.getAdBody() != null) {
            TextView description_view = (TextView) adsRoot.findViewById(R.id.tv_description);
            description_view.setText(Html.fromHtml(nativeAd.getAdBody()));
        }

        TextView call_to_action = (TextView) adsRoot.findViewById(R.id.call_to_action);
        call_to_action.setText(nativeAd.getAdCallToAction());

        // The AdChoices view is built from this ad and added to its own container inside the
        // inflated root.
        AdChoicesView adChoicesView = new AdChoicesView(mContext, nativeAd);
        RelativeLayout adChoiceContainer = (RelativeLayout) adsRoot.findViewById(R.id.ad_choice_container);
        adChoiceContainer.addView(adChoicesView);

        ImageView coverImage = (ImageView) adsRoot.findViewById(R.id.iv);
        WeakReference<ImageView> imageView = new WeakReference<>(coverImage);

        // The cover image loads only when a non-empty URL exists, with R.drawable.dummy passed as
        // the placeholder; otherwise the ImageView keeps its layout default.
        if (nativeAd.getAdCoverImage() != null && !TextUtils.isEmpty(nativeAd.getAdCoverImage().getUrl())) {
            Utils.forceToLoadImage(mContext, nativeAd.getAdCoverImage().getUrl(),
                    imageView.get(), R.drawable.dummy);
        }

        ImageView closeAdView = (ImageView) adsView.findViewById(R.id.btn_remove_ad);
        // The close button shows only when RemoveAdsManager allows it; otherwise it is hidden and
        // gets no listener.
        if (!RemoveAdsManager.showCloseAdImage(mContext)) {
            closeAdView.setVisibility(View.GONE);
        } else {
            closeAdView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing empties the whole container, counts the close in preferences and
                    // then offers the subscription dialog.
                    mAdContainer.removeAllViews();
                    PreferencesManager.getInstance().incrementClosedAdCounter(mContext);
                    RemoveAdsManager.showSubscriptionDialog(mContext);
                    AppHelper.getInstance().sendUserAction(v.getContext(), "SpecificPostScreen"
                            , AppHelper.EventsCategory.ADS, "Clicked__closed_intext_ad", "", null);
                }
            });
        }

        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // A native-ad error is logged only when both a context and an error object exist,
                // but the AdMob fallback starts in either case.
                if (mContext != null && adError != null) {
                    DebugConsoleLogger.logAdError(mContext, "YOUR_FACEBOOK_PLACEMENT_ID", adError.getErrorCode(), "IntextNativeAd", adError.getErrorMessage());
                }
                // Fall back to an AdMob banner when the native ad fails
                createAdMobAds();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (mContext == null) {
                    return;
                }
                AppHelper.getInstance().sendUserAction(mContext, "SpecificPostScreen"
                        , AppHelper.EventsCategory.ADS, "native__recommended__displayed", "fb", null);
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (mContext == null) {
                    return;
                }
                // Click parameters match the banner's, except that the creative id is the
                // placement id from NativeAdsInTextManager.
                HashMap<String, String> eventParams = new HashMap<>();
                eventParams.put("ad_type", "facebook");
                eventParams.put("creative_id", NativeAdsInTextManager.getInstance().getPlacementId());
                eventParams.put("v", String.valueOf(2));
                eventParams.put("post_id", String.valueOf(selectedPostId));
                AppHelper.getInstance().sendUserAction(mContext, "SpecificPostScreen"
                        , AppHelper.EventsCategory.ADS, "native__recommended__clicked", "fb", eventParams);
                eventParams.putAll(Utils.getBuildParams(mContext));
                GrandTracker.getInstance().sendEvent(mContext, Event.AD_CLICK, eventParams);
            }
        });
        // Registers the inner root as the clickable area before the layout is attached to the
        // container.
        nativeAd.registerViewForInteraction(adsRoot);
        attachAdsView(adsView);

    }

    /**
     * Does nothing for users with a valid subscription, which leaves the container and scroll view
     * unset. Otherwise it stores them, initialises the shared manager, subscribes this presenter
     * and starts a load whose result arrives through onAdsLoaded or onAdError.
     */
    public void handleAds(ViewGroup adContainer, ScrollViewAds scrollViewAds) {
        if (PreferencesManager.getInstance().isSubscriptionValid(adContainer.getContext())) {
            return;
        }
        mAdContainer = adContainer;
        mScrollViewAds = scrollViewAds;
        NativeAdsInTextManager.getInstance().onCreate(adContainer.getContext());
        NativeAdsInTextManager.getInstance().getNativeAdsManager().addNativeAdsPresenterListener(this);
        NativeAdsInTextManager.getInstance().getNativeAdsManager().loadAds();


    }

    public void setPostId(long postId) {
        selectedPostId = postId;
    }

    /**
     * Banner lifecycle calls are guarded because the banner exists only after a fallback has been
     * created.
     */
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

    /**
     * Destroys any ad views, unsubscribes from the shared manager and destroys it if it exists,
     * then clears the context so that late callbacks return early.
     */
    public void onDestroy() {
        if (mFacebookAdView != null) {
            mFacebookAdView.destroy();
        }
        if (mAdMobAdView != null) {
            mAdMobAdView.destroy();
        }

        if (NativeAdsInTextManager.getInstance().getNativeAdsManager() != null) {
            NativeAdsInTextManager.getInstance().getNativeAdsManager().removeNativeAdsListener(this);
            NativeAdsInTextManager.getInstance().getNativeAdsManager().onDestroy();
        }

        mContext = null;
        mFacebookAdView = null;
        mAdMobAdView = null;

    }

    @Override
    public void onAdError(AdError adError) {
        if (mContext != null && adError != null) {
            DebugConsoleLogger.logAdError(mContext, "YOUR_FACEBOOK_PLACEMENT_ID", adError.getErrorCode(), "IntextNativeAd", adError.getErrorMessage());
        }
        createAdMobAds();
    }

    @Override
    public void onAdsLoaded(com.facebook.ads.NativeAdsManager adsManager) {
        handleNativeAds(adsManager.nextNativeAd());
    }
}
