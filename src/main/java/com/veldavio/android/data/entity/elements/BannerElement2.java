/*
 * Wraps a MoPub banner view that already exists as a BANNER2 element, so it can be handled by its
 * type like the other elements.
 */
package com.veldavio.android.data.entity.elements;

import com.mopub.mobileads.MoPubView;

public class BannerElement2 extends AbstractElement {

    private MoPubView banner;

    public BannerElement2(MoPubView banner) {
        super(ElementType.BANNER2);
        this.banner = banner;
    }

    public MoPubView getBanner() {
        return banner;
    }
}
