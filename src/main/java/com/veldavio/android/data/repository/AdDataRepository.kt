/*
 * Implements the ad repository by passing each request unchanged to the injected ad store and
 * returning its result. Both calls suspend, so they must run from a coroutine.
 */
package com.veldavio.android.data.repository

import com.veldavio.android.data.network.request.NativeAdRequest
import com.veldavio.android.data.repository.datasource.ad.AdRestStore
import com.veldavio.android.domain.repository.AdRepository
import com.mopub.mobileads.MoPubView
import com.mopub.nativeads.NativeAd

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Single shared instance. Both ad kinds come straight from the REST store.
 */
@Singleton
class AdDataRepository @Inject constructor(private val adRestStore:AdRestStore) : AdRepository {
    override suspend fun getNativeAd(adRequest: NativeAdRequest): NativeAd {
        return adRestStore.getNativeAd(adRequest)
    }

    /**
     * The id is passed through as given, and nothing here checks for an empty id.
     */
    override suspend fun getBannerAd(id: String): MoPubView {
        return adRestStore.getBannerAd(id)
    }

}
