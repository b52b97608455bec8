/*
 * Keeps a single injected MoPub interstitial and decides when to show it using a call counter and
 * the subscription preference. show is the entry point: its first call with an activity creates
 * and loads the ad, and later calls show it once it is ready. The ad listener only logs load
 * results and reports an impression to analytics when the ad appears. onDestroy releases the
 * interstitial before the base presenter's teardown.
 */
package com.veldavio.android.presentation.view.activity.main

import android.support.v7.app.AppCompatActivity
import com.veldavio.android.data.preference.Preferences
import com.veldavio.android.presentation.anlytics.Analytics
import com.veldavio.android.presentation.core.presenter.BasePresenter
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial
import java.util.Calendar
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class InterstitialPresenter @Inject constructor(
    private val preferences: Preferences,
    private val analytics: Analytics
) :
    BasePresenter<MainView>() {

    private var moPubInterstitial: MoPubInterstitial? = null
    private var categoryDailyInterstitial: MoPubInterstitial? = null
    private var interstitialSwitchShowCounter = 0

    private var isDailyLoading = false
    private var isCategotyDailyLoading = false

    /**
     * True only when the current time in milliseconds is strictly later than the stored
     * dailyInterstitialToShow value.
     */
    private fun isTimeToShowDailyInterstitial(): Boolean {
        val calendar = Calendar.getInstance()
        return calendar.timeInMillis >  preferences.dailyInterstitialToShow
    }

    override fun onResume() {}

    // Loads the interstitial on the first call and shows it from the third call on.
    fun show(activity: AppCompatActivity?) {
        if (activity != null) {
            // A null activity returns without touching the counter, so only calls with an activity
            // count.
            if (interstitialSwitchShowCounter == 0) {
                loadMopubInterstitial(activity, "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID")
            }
            // Counter values 0 and 1 never show, so the third counted call is the first that can.
            // If the ad is not ready by then, that call is skipped, the counter still rises and no
            // new load starts.
            if (interstitialSwitchShowCounter >= 2 && moPubInterstitial != null && moPubInterstitial!!.isReady && preferences.subscriptionExpirationDate == -1L) {
                moPubInterstitial!!.show()
            }
            interstitialSwitchShowCounter++
        }
    }

    override fun onPause() {}

    private fun loadMopubInterstitial(activity: AppCompatActivity, advertId: String) {
        if (preferences.subscriptionExpirationDate == -1L) {
            // The interstitial is bound to the activity from the first counted call and reused by
            // later calls.
            moPubInterstitial = MoPubInterstitial(activity, advertId)
            moPubInterstitial!!.interstitialAdListener = object: MoPubInterstitial.InterstitialAdListener {
                    override fun onInterstitialLoaded(interstitial: MoPubInterstitial) {
                        println("onInterstitialLoaded post")
                    }

                    override fun onInterstitialFailed(
                        interstitial: MoPubInterstitial,
                        errorCode: MoPubErrorCode
                    ) {
                        println("onInterstitialFailed post")
                    }

                    override fun onInterstitialShown(interstitial: MoPubInterstitial) {
                        // Sends one impression event each time the ad is displayed.
                        analytics.sendAnalyticsEvent("", "ads", "Ad_impression", "")
                    }

                    override fun onInterstitialClicked(interstitial: MoPubInterstitial) {

                    }

                    override fun onInterstitialDismissed(interstitial: MoPubInterstitial) {

                    }

                }
            // The listener is attached before load starts so that the load result reaches it.
            moPubInterstitial!!.load()
            println("onInterstitialStartLoading post")
        }
    }

    override fun onDestroy() {
        if (moPubInterstitial != null) {
            moPubInterstitial!!.destroy()
        }
        super.onDestroy()
    }
}
