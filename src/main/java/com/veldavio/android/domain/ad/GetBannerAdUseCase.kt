/*
 * Fetches a MoPub banner view for the given id from AdRepository; the result is nullable, so
 * callers must handle having no view.
 */
package com.veldavio.android.domain.ad

import com.veldavio.android.domain.repository.AdRepository
import com.google.firebase.perf.metrics.AddTrace
import com.mopub.mobileads.MoPubView

import javax.inject.Inject

class GetBannerAdUseCase @Inject constructor(
        private val adRepository: AdRepository) {

    /**
     * Firebase Performance records each call as a trace named GetBannerAd.
     */
    @AddTrace(name = "GetBannerAd", enabled = true)
    suspend fun execute(id: String): MoPubView? = adRepository.getBannerAd(id)
}
