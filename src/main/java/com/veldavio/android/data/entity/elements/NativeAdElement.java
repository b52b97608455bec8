/*
 * Carries a MoPub native ad in the MOPUB_NATIVE_AD slot; subclasses keep the ad but change the
 * element type after this constructor runs.
 */
package com.veldavio.android.data.entity.elements;

import com.mopub.nativeads.NativeAd;

/**
 * Wraps a loaded MoPub native ad.
 */
public class NativeAdElement extends AbstractElement {

    private NativeAd nativeAd;

    public NativeAdElement(NativeAd nativeAd) {
        super(ElementType.MOPUB_NATIVE_AD);
        this.nativeAd = nativeAd;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
