/*
 * Declares suspending lookups that give a MoPub NativeAd for a request or a MoPubView banner for a
 * string id.
 */
package com.veldavio.android.domain.repository

import com.veldavio.android.data.network.request.NativeAdRequest
import com.mopub.mobileads.MoPubView
import com.mopub.nativeads.NativeAd

interface AdRepository {

    suspend fun getNativeAd(adRequest: NativeAdRequest): NativeAd

    suspend fun getBannerAd(id: String): MoPubView
}
