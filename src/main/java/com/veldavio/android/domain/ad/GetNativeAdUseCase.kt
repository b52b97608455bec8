/*
 * Loads a MoPub native ad from AdRepository as a SyncUseCase. The caller assigns nativeAdRequest
 * first and then calls execute(), which passes that request straight to the repository.
 */
package com.veldavio.android.domain.ad

import com.veldavio.android.data.network.request.NativeAdRequest
import com.veldavio.android.domain.core.SyncUseCase
import com.veldavio.android.domain.repository.AdRepository
import com.google.firebase.perf.metrics.AddTrace
import com.mopub.nativeads.NativeAd

import javax.inject.Inject

class GetNativeAdUseCase @Inject constructor(
        private val adRepository: AdRepository) : SyncUseCase<NativeAd>() {

    /**
     * Must be set before execute(); reading it while uninitialized throws
     * UninitializedPropertyAccessException.
     */
    lateinit var nativeAdRequest: NativeAdRequest

    @AddTrace(name = "GetNativeAd", enabled = true)
    override suspend fun execute(): NativeAd {
        return adRepository.getNativeAd(nativeAdRequest)
    }
}
