/*
 * A process-wide instance of the native ads manager for in-text ads, using its own placement id
 * and loading two ads.
 */
package com.veldavio.android.ads;

public class NativeAdsInTextManager extends NativeAdsManager {

    private static NativeAdsManager sInstance;

    /**
     * Lazily created on first call; creation is not synchronized.
     */
    public static NativeAdsManager getInstance() {
        if (sInstance == null) {
            sInstance = new NativeAdsInTextManager();
        }
        return sInstance;
    }

    @Override
    public String getPlacementId() {
        return "YOUR_FACEBOOK_PLACEMENT_ID_IN_TEXT";
    }

    @Override
    public int getNumOfAdToLoad() {
        return 2;
    }
}
