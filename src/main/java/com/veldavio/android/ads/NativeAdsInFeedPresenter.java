/*
 * Loads native ads for a news feed one at a time, trying a Facebook placement first and falling
 * back to an AdMob express view when Facebook reports an error. Each outcome goes to
 * sendResultIfNeed, which collects views in mAds and starts the next load until AD_COUNT views
 * exist or successes plus AdMob failures reach AD_COUNT. It then hands the list to the callback
 * and posts a reload one minute later. adPointer is one rotating index shared by both id arrays.
 * The callback must be set before loadAds, or results are ignored and no further load or reload
 * happens.
 */
package com.veldavio.android.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldavio.android.AppHelper;
import com.veldavio.android.PreferencesManager;
import com.veldavio.android.R;
import com.veldavio.android.adapters.BaseNewsAdapter;
import com.veldavio.android.debug_console.domain.loggers.DebugConsoleLogger;
import com.veldavio.android.utils.Utils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.welsara.android.Event;
import com.welsara.android.GrandTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Use {@link AdMediationCallback} to get result of ad request(s).<br>
 * Ads will be reloaded automatically every <b>1 minute</b>
 */

public class NativeAdsInFeedPresenter {

    /**
     * Target size of a batch; it also bounds how many results, counting AdMob failures, are
     * gathered before the callback fires.
     */
    private static final int AD_COUNT = 4;
    private AdMediationCallback mAdMediationCallback;
    private String[] admobAdIds;

    private final String[] facebookAdIds = {"YOUR_FACEBOOK_PLACEMENT_ID_1",
            "YOUR_FACEBOOK_PLACEMENT_ID_2", "YOUR_FACEBOOK_PLACEMENT_ID_3",
            "YOUR_FACEBOOK_PLACEMENT_ID_4"};

    /**
     * Ready ad views in arrival order; this same list object is passed to the callback and is
     * emptied only by removeCachedAdViews or onDestroy.
     */
    private List<View> mAds = new ArrayList<>(AD_COUNT);
    /**
     * Every Facebook ad that loaded, kept so onDestroy can destroy them; it is never trimmed
     * before then.
     */
    private List<NativeAd> mFacebookAds = new ArrayList<>();

    /**
     * Index into facebookAdIds or admobAdIds, wrapped back to 0 before use once it reaches the
     * array length; successes and AdMob failures advance it, Facebook errors do not.
     */
    private int adPointer = 0;
    /**
     * AdMob failures in the current batch, reset to 0 only when a batch is delivered.
     */
    private int adRequestFailedCounter = 0;

    /**
     * Created with the no-argument Handler constructor, so it binds to the looper of the thread
     * that builds the presenter, and that thread must have one.
     */
    private Handler feedAdHandler = new Handler();
    private FeedLoadAdRunnable feedLoadAdRunnable;

    /**
     * The runnable keeps the context only weakly, so a pending reload does not hold it.
     */
    public NativeAdsInFeedPresenter(Context context) {
        feedLoadAdRunnable = new FeedLoadAdRunnable(context);
    }

    public void setAdViewListener(AdMediationCallback mediationCallback) {
        this.mAdMediationCallback = mediationCallback;
    }

    /**
     * Lets the next batch start from an empty list; otherwise mAds stays at AD_COUNT or more and
     * every later result delivers at once.
     */
    public void removeCachedAdViews() {
        mAds.clear();
    }

    public boolean adsLoaded() {
        return mAds.size() > 0;
    }

    public void loadAds(Context context) {
        // With a valid subscription or no connection nothing is requested or scheduled, so loading
        // resumes only when loadAds is called again.
        if (!PreferencesManager.getInstance().isSubscriptionValid(context) && AppHelper.getInstance().hasConnection(context)) {
            loadFacebookNativeAdView(context);
        }
    }

    private void loadFacebookNativeAdView(Context context) {
        if (context != null) {
            if (adPointer >= facebookAdIds.length) {
                adPointer = 0;
            }
            String facebookAdId = facebookAdIds[adPointer];
            // The request uses the id at the wrapped pointer, e.g. pointer 4 becomes 0 and loads
            // the first placement.
            final NativeAd nativeAd = new NativeAd(context, facebookAdIds[adPointer]);
            nativeAd.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    if (context != null && adError != null)
                        DebugConsoleLogger.logAdError(context, facebookAdId, adError.getErrorCode(), "NativeFacebookInFeed", adError.getErrorMessage());
                    // Facebook errors are not counted as failures; the same pointer is retried on
                    // AdMob, and only an AdMob failure counts toward the batch.
                    loadAdMobNativeView(context);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The pointer moves only on success here, so the next load rotates to the
                    // following placement.
                    adPointer++;
                    mFacebookAds.add(nativeAd);
                    // The view is built right away for the current news theme and passed on as
                    // this batch's result.
                    View ad1 = inflateFacebookNativeAd(context, nativeAd);
                    sendResultIfNeed(context, ad1);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("ad_type", "facebook");
                    params.put("creative_id", facebookAdId);
                    params.put("v", String.valueOf(2));
                    // Build parameters are added to the tracked click event after the ad fields.
                    params.putAll(Utils.getBuildParams(context));
                    GrandTracker.getInstance().sendEvent(context, Event.AD_CLICK, params);
                }
            });
            nativeAd.loadAd();
        }
    }

    /**
     * Chooses the layout from the saved news theme; any theme other than COMPACT or IMAGED throws.
     */
    private View inflateFacebookNativeAd(Context context, NativeAd nativeAd) {
        BaseNewsAdapter.NewsTheme theme = PreferencesManager.getInstance().getNewsTheme(context);
        View adView;
        switch (theme) {
            case COMPACT:
                adView = inflateCompactFacebookNativeView(context, nativeAd);
                break;
            case IMAGED:
                adView = inflateImagedFacebookNativeView(context, nativeAd);
                break;
            default:
                throw new IllegalArgumentException("Unknown theme");
        }
        return adView;
    }

    private View inflateCompactFacebookNativeView(Context context, NativeAd nativeAd) {
        RelativeLayout adLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_compact_ads, null, false);
        return inflateFacebookNativeView(context, adLayout, nativeAd);
    }

    private View inflateImagedFacebookNativeView(Context context, NativeAd nativeAd) {
        RelativeLayout adLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_imaged_ads, null, false);
        return inflateFacebookNativeView(context, adLayout, nativeAd);
    }

    /**
     * Fills a freshly inflated ad layout; the layout's views must exist, as the title, button,
     * description and AdChoices container are used without null checks.
     */
    private View inflateFacebookNativeView(Context context, View adLayout, NativeAd ad) {
        Typeface mediumTypeFace = Utils.getTypefaceMedium(adLayout.getContext());
        ImageView mediaView = (ImageView) adLayout.findViewById(R.id.iv);
        ImageView adLogo = (ImageView) adLayout.findViewById(R.id.iv_ad_logo);
        TextView titleView = (TextView) adLayout.findViewById(R.id.tv_title);
        titleView.setTypeface(mediumTypeFace);
        TextView adButton = (TextView) adLayout.findViewById(R.id.call_to_action);;
        TextView descriptionView = (TextView) adLayout.findViewById(R.id.tv_description);
        RelativeLayout adChoicesViewPlaceholder = (RelativeLayout) adLayout.findViewById(R.id.ad_choice_container);

        // If the empty NativeAd is used the NullPointerException will be thrown,
        // so we need to check if the NativeAd isn't null.
        if (ad != null) {
            // Register the click listener for View
            ad.registerViewForInteraction(adLayout);

            // The layout type is told apart by whether it has the ad logo view: compact layouts
            // lack it and show the icon in the main image view.
            if (adLogo == null) {
                // for compact style
                if (mediaView != null && ad.getAdIcon() != null && ad.getAdIcon().getUrl() != null) {
                    Utils.forceToLoadImage(context, ad.getAdIcon().getUrl(), mediaView, R.drawable.compact_stub);
                }
            } else {
                // for imaged style
                // Setting image url
                if (ad.getAdCoverImage() != null) {
                    Utils.forceToLoadImage(context, ad.getAdCoverImage().getUrl(), mediaView, R.drawable.compact_stub);
                }

                if (ad.getAdIcon() != null) {
                    Utils.forceToLoadImage(context, ad.getAdIcon().getUrl(), adLogo, R.drawable.compact_stub);
                }
            }

            // Setting the Text.
            if (ad.getAdTitle() != null) {
                titleView.setText(Html.fromHtml(ad.getAdTitle()));
            }

            if (ad.getAdBody() != null) {
                descriptionView.setText(Html.fromHtml(ad.getAdBody()));
            }

            // Setting the button text.
            if (!TextUtils.isEmpty(ad.getAdCallToAction())) {
                adButton.setVisibility(View.VISIBLE);
                adButton.setText(ad.getAdCallToAction());
            } else {
                adButton.setVisibility(View.GONE);
            }

            // Replace the AdChoicesView when the container is empty or holds one of another ad.
            boolean needRefresh = adChoicesViewPlaceholder.getChildCount() == 0 ||
                    adChoicesViewPlaceholder.getTag() != null &&
                    !adChoicesViewPlaceholder.getTag().equals(ad.getId());

            // By operator precedence the test reads: empty container, or a non-null tag that
            // differs from this ad's id; a non-empty container with no tag is left as is.
            if (needRefresh) {
                adChoicesViewPlaceholder.removeAllViews();
                AdChoicesView adChoicesView = new AdChoicesView(context, ad);
                adChoicesViewPlaceholder.setTag(ad.getId());
                adChoicesViewPlaceholder.addView(adChoicesView);
            }
        }
        return adLayout;
    }

    /**
     * Chosen on first AdMob use from the theme at that moment and then kept, so a later theme
     * change does not swap these ids.
     */
    private void initAdMobIdsLazy(Context context) {
        BaseNewsAdapter.NewsTheme theme = PreferencesManager.getInstance().getNewsTheme(context);
        switch (theme) {
            case COMPACT:
                admobAdIds = new String[] {"YOUR_ADMOB_AD_UNIT_ID_COMPACT_1",
                        "YOUR_ADMOB_AD_UNIT_ID_COMPACT_2", "YOUR_ADMOB_AD_UNIT_ID_COMPACT_3",
                        "YOUR_ADMOB_AD_UNIT_ID_COMPACT_4"};
                break;
            case IMAGED:
                admobAdIds = new String[] {"YOUR_ADMOB_AD_UNIT_ID_IMAGED_1",
                        "YOUR_ADMOB_AD_UNIT_ID_IMAGED_2", "YOUR_ADMOB_AD_UNIT_ID_IMAGED_3",
                        "YOUR_ADMOB_AD_UNIT_ID_IMAGED_4"};
                break;
            default:
                throw new IllegalArgumentException("Unknown theme");
        }
    }

    private void loadAdMobNativeView(Context context) {
        if (context != null) {
            // The ids are filled in only when absent, so the array exists before its length is
            // read below.
            if (admobAdIds == null) {
                initAdMobIdsLazy(context);
            }
            if (adPointer >= admobAdIds.length) {
                adPointer = 0;
            }
            // A new express view is made per request and becomes the result itself, with no
            // inflated layout around it.
            final NativeExpressAdView adView = new NativeExpressAdView(context);
            adView.setAdUnitId(admobAdIds[adPointer]);
            final String admobId = admobAdIds[adPointer];
            adView.setAdSize(getAdSize(context));
            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    // Advances the shared pointer so the next Facebook or AdMob request uses the
                    // following id.
                    adPointer++;
                    super.onAdLoaded();
                    sendResultIfNeed(context, adView);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("ad_type", "admob");
                    params.put("creative_id", admobId);
                    params.put("v", String.valueOf(2));
                    // The user-action event gets only the three ad fields, because build
                    // parameters are added to the same map after this call.
                    AppHelper.getInstance().sendUserAction(context,
                            "SpecificPostScreen", AppHelper.EventsCategory.ADS, "ad_feed__clicked", "admob", params);
                    params.putAll(Utils.getBuildParams(context));
                    GrandTracker.getInstance().sendEvent(context, Event.AD_CLICK, params);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // A failure also advances the pointer, so the next attempt moves to another
                    // placement instead of retrying this one.
                    adPointer++;
                    adRequestFailedCounter++;
                    // A null result adds no view but still lets the count decide; e.g. two views
                    // and two failures give 2 + 2 >= 4, so the batch is delivered.
                    sendResultIfNeed(context, null);
                    if (context != null)
                        DebugConsoleLogger.logAdError(context, admobId, "NativeAdmobInFeed", i);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }
            });
            adView.loadAd(new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID_1")
                    .addTestDevice("YOUR_TEST_DEVICE_ID_2")
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .build());
        }
    }

    /**
     * Sizes the express view to match the theme's layout; an unknown theme throws, as in the other
     * theme switches.
     */
    private AdSize getAdSize(Context context) {
        BaseNewsAdapter.NewsTheme theme = PreferencesManager.getInstance().getNewsTheme(context);
        AdSize adSize;
        switch (theme) {
            case COMPACT:
                adSize = getCompactAdSize(context);
                break;
            case IMAGED:
                adSize = getImagedAdSize(context);
                break;
            default:
                throw new IllegalArgumentException("Unknown theme");
        }
        return adSize;
    }

    private AdSize getCompactAdSize(Context context) {
        int marginBasic = Utils.getResourceInDp(context, R.dimen.card_small_margin_horizontal);
        int padding = Utils.getResourceInDp(context, R.dimen.padding_list);
        // Margin per side is card margin plus list padding plus 6 dp; e.g. 8 + 4 + 6 = 18.
        marginBasic = marginBasic + padding + 6;
        // Both sides are subtracted: on a 360 dp screen with an 18 dp margin the width is 360 - 36
        // = 324 dp.
        int adWidth = Utils.getScreenWidthInDp(context) - 2 * marginBasic;
        int adHeight = Utils.getResourceInDp(context, R.dimen.ads_compact_height);
        return new AdSize(adWidth, adHeight);
    }

    private AdSize getImagedAdSize(Context context) {
        int marginBasic = 0;
        int padding;
        int adWidth = 0;
        int adHeight = 0;
        // Only portrait and landscape set a size; any other orientation value leaves width and
        // height at 0.
        int orientation = context.getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            marginBasic = Utils.getResourceInDp(context, R.dimen.ads_imaged_margin);
            padding = Utils.getResourceInDp(context, R.dimen.padding_list);
            marginBasic = marginBasic + padding + 3;
            adWidth = Utils.getScreenWidthInDp(context) - 2 * marginBasic;
            adHeight = Utils.getResourceInDp(context, R.dimen.ads_imaged_height);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            marginBasic = Utils.getResourceInDp(context, R.dimen.ads_imaged_margin);
            padding = Utils.getResourceInDp(context, R.dimen.padding_list);
            marginBasic = marginBasic + padding + 3;
            // Landscape sizes the ad to half the screen and takes four margins off; e.g. 640 / 2 -
            // 4 * 15 = 260 dp.
            adWidth = Utils.getScreenWidthInDp(context) / 2 - 2 * 2 * marginBasic;
            adHeight = Utils.getResourceInDp(context, R.dimen.ads_imaged_height);
        }
        return new AdSize(adWidth, adHeight);
    }

    /**
     * Central step after every outcome: it either delivers the batch and schedules a reload, or
     * starts the next load, so exactly one request is in flight at a time.
     */
    private void sendResultIfNeed(Context context, View ad) {
        // With no callback, the result is dropped and no next load starts, which ends the chain
        // after onDestroy.
        if (mAdMediationCallback != null) {
            if (ad != null)
                mAds.add(ad);
            // The first test is implied by the second, since the failure counter is never
            // negative; it reads delivered views plus failures against AD_COUNT.
            if (mAds.size() >= AD_COUNT || adRequestFailedCounter + mAds.size() >= AD_COUNT) {
                mAdMediationCallback.onAdViewCreated(mAds);
                // Resetting the failure count, but not mAds, starts the next batch's failure tally
                // from zero.
                adRequestFailedCounter = 0;
                reloadAds();
            } else {
                // The next load goes through loadAds, so the subscription and connection checks
                // are repeated before each request.
                loadAds(context);
            }
        }
    }

    /**
     * Posts one delayed run per delivered batch; onDestroy removes any that is pending.
     */
    private void reloadAds() {
        feedAdHandler.postDelayed(feedLoadAdRunnable, TimeUnit.MINUTES.toMillis(1));
    }

    /**
     * Releases the ads, drops any pending reload and detaches the callback, so results of
     * requests already in flight are dropped.
     */
    public void onDestroy() {
        // Only AdMob views are destroyed from this list; Facebook ads are destroyed through
        // mFacebookAds below.
        if (mAds != null) {
            for (View ad : mAds) {
                if (ad instanceof NativeExpressAdView)
                    ((NativeExpressAdView) ad).destroy();
            }
            mAds.clear();
        }
        for (NativeAd nativeAd : mFacebookAds)
            nativeAd.destroy();
        mFacebookAds.clear();
        // Clearing the callback makes any request still in flight drop its result and stop the
        // chain.
        mAdMediationCallback = null;
        if (feedAdHandler != null)
            feedAdHandler.removeCallbacks(feedLoadAdRunnable);
    }

    /*
    Holds the context weakly, as the runnable is posted to a Handler
     */
    private class FeedLoadAdRunnable implements Runnable {
        WeakReference<Context> contextWeakReference;

        FeedLoadAdRunnable(Context context) {
            this.contextWeakReference = new WeakReference<>(context);
        }

        @Override
        public void run() {
            // If the context has been collected, the reload is skipped and no further reload is
            // posted.
            if (contextWeakReference.get() != null)
                loadAds(contextWeakReference.get());
        }
    }

    /**
     * Receives the shared mAds list, not a copy, each time a batch completes.
     */
    public interface AdMediationCallback {
        void onAdViewCreated(List<View> views);
    }
}
