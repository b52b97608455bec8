package com.veldavio.android.data.entity.elements;

import com.mopub.nativeads.NativeAd;

/**
 * The native ad shown under a post's recommended posts.
 */
public class UnderrecommendedNativeAdElement extends NativeAdElement {

    public UnderrecommendedNativeAdElement(NativeAd nativeAd) {
        super(nativeAd);
        setElementType(ElementType.UNDERRECOMMENDED_MOPUB_NATIVE_AD);
    }
}
