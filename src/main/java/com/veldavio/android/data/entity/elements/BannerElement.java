package com.veldavio.android.data.entity.elements;

import com.mopub.mobileads.MoPubView;

/**
 * The bottom banner of a post: the same banner wrapper as BannerElement2, shown in the BANNER
 * slot.
 */
public class BannerElement extends BannerElement2 {

    public BannerElement(MoPubView banner) {
        super(banner);
        setElementType(ElementType.BANNER);
    }
}
