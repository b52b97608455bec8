/*
 * A process-wide instance of the native ads manager for related news, using its own Facebook
 * placement and loading two ads.
 */
package com.veldavio.android.ads;

public class NativeAdsInRelatedNewsManager extends NativeAdsManager {
    private static NativeAdsManager sInstance;

    /**
     * The instance is created lazily on first call without synchronization.
     */
    public static NativeAdsManager getInstance() {
        if (sInstance == null) {
            sInstance = new NativeAdsInRelatedNewsManager();
        }
        return sInstance;
    }

    @Override
    public String getPlacementId() {
        return "YOUR_FACEBOOK_PLACEMENT_ID_RELATED_NEWS";
    }

    @Override
    public int getNumOfAdToLoad() {
        return 2;
    }
}
