/*
 * Base for placement-specific ad managers: subclasses supply a placement id and ad count, and
 * onCreate builds one NativeAdsPresenter from them and starts its first load.
 */
package com.veldavio.android.ads;

import android.content.Context;

public abstract class NativeAdsManager {
    private NativeAdsPresenter mNativeAdsPresenter;

    protected NativeAdsManager() {
    }

    /**
     * Only the first call builds the presenter; because onDestroy does not clear it, later calls
     * never rebuild or reload it.
     */
    public void onCreate(Context context) {
        if (mNativeAdsPresenter == null) {
            mNativeAdsPresenter = new NativeAdsPresenter(context.getApplicationContext(), getPlacementId()
                    , getNumOfAdToLoad());
            mNativeAdsPresenter.loadAds();
        }
    }

    /**
     * Returns null until onCreate has run.
     */
    public NativeAdsPresenter getNativeAdsManager() {
        return mNativeAdsPresenter;
    }

    public void onDestroy() {
        if (mNativeAdsPresenter != null) {
            mNativeAdsPresenter.onDestroy();
        }
    }

    public abstract String getPlacementId();

    public abstract int getNumOfAdToLoad();
}
