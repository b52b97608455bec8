/*
 * Wraps the MoPub SDK's callback-based native and banner ad loading as suspend functions for
 * AdRepository. Each call builds a fresh MoPub object and attaches a listener that resumes the
 * waiting coroutine with the loaded ad. On failure the listener cancels the coroutine instead, so
 * callers see it as a CancellationException. Native ads also report impressions to Analytics.
 */
package com.veldavio.android.data.repository.datasource.ad

import android.content.Context
import android.view.View
import com.veldavio.android.R
import com.veldavio.android.data.network.request.NativeAdRequest
import com.veldavio.android.domain.repository.AdRepository
import com.veldavio.android.presentation.anlytics.Analytics
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubView
import com.mopub.nativeads.FacebookAdRenderer
import com.mopub.nativeads.GooglePlayServicesAdRenderer
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.MoPubStaticNativeAdRenderer
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import javax.inject.Inject

class AdRestStore @Inject constructor(
        private val analytics: Analytics,
        private val context: Context
) : AdRepository {

    /**
     * Suspends until onNativeLoad resumes it with the loaded ad, or onNativeFail cancels it.
     */
    override suspend fun getNativeAd(adRequest: NativeAdRequest) = suspendCancellableCoroutine<NativeAd> { continuation ->

        val mp = MoPubNative(context, adRequest.id, object : MoPubNative.MoPubNativeNetworkListener {
            override fun onNativeLoad(nativeAd: NativeAd) {
                // Skips the resume when the caller's coroutine has already been cancelled or
                // completed, so a late load does not touch a finished continuation.
                if (continuation.isActive) {
                    continuation.resume(nativeAd)
                    // Impression reporting is attached only to ads handed to an active caller; an
                    // ad arriving after cancellation gets no listener.
                    nativeAd.setMoPubNativeEventListener(object : NativeAd.MoPubNativeEventListener {
                        override fun onImpression(view: View?) {
                            analytics.sendAnalyticsEvent("", "ads", "Ad_impression", "")
                        }

                        override fun onClick(view: View?) {
                        }
                    })
                }
            }

            override fun onNativeFail(errorCode: NativeErrorCode) {
                // The error code is not passed on; the caller only sees cancellation.
                continuation.cancel()
            }
        })

        // Tells the renderers which view id in the layout holds the ad-choices icon.
        val localExtras = hashMapOf<String, Any>()
        localExtras["ad_choices_container"] = R.id.native_ad_choices_icon_container

        mp.setLocalExtras(localExtras)

        // One renderer for each ad format, each built with the view binder the request supplies
        // for that format.
        mp.registerAdRenderer(GooglePlayServicesAdRenderer(adRequest.googleViewBinder))
        mp.registerAdRenderer(FacebookAdRenderer(adRequest.facebookViewBinder))
        mp.registerAdRenderer(MoPubStaticNativeAdRenderer(adRequest.viewBinder))

        // Runs last, so the listener, extras and renderers are all in place before any callback
        // can fire.
        mp.makeRequest()
    }

    override suspend fun getBannerAd(id: String): MoPubView {
        val bannerView = MoPubView(context)
        // With autorefresh off, the view keeps the single ad loaded here instead of fetching new
        // ones.
        bannerView.setAutorefreshEnabled(false)
        bannerView.setAdUnitId(id)
        // The listener is installed inside the suspend block so it can capture the continuation,
        // and loadAd is called only after it is set.
        return suspendCancellableCoroutine { continuation ->
            bannerView.bannerAdListener = object : MoPubView.BannerAdListener {
                override fun onBannerLoaded(banner: MoPubView) {
                    if (continuation.isActive) continuation.resume(banner)
                }

                override fun onBannerClicked(banner: MoPubView) {

                }

                override fun onBannerFailed(banner: MoPubView, errorCode: MoPubErrorCode) {
                    // Cancelling makes getBannerAd throw CancellationException in the caller, and
                    // the banner view is not returned.
                    continuation.cancel()

                }

                override fun onBannerExpanded(banner: MoPubView) {

                }

                override fun onBannerCollapsed(banner: MoPubView) {

                }

            }
            bannerView.loadAd()
        }
    }
}
