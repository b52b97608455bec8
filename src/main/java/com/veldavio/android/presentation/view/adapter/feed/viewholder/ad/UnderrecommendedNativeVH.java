/*
 * Shows a MoPub native ad inside the ll_ad_container layout of a list row, taking the ad either
 * from a feed entity or from an UnderrecommendedNativeAdElement. The holder creates one ad view on
 * its first bind and keeps it for later binds.
 */
package com.veldavio.android.presentation.view.adapter.feed.viewholder.ad;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.veldavio.android.R;
import com.veldavio.android.data.entity.elements.AbstractElement;
import com.veldavio.android.data.entity.elements.UnderrecommendedNativeAdElement;
import com.veldavio.android.presentation.view.adapter.feed.BaseFeedAdapterEntity;
import com.mopub.nativeads.NativeAd;

public class UnderrecommendedNativeVH extends RecyclerView.ViewHolder {
    private LinearLayout adContainer;
    private View adView;

    public UnderrecommendedNativeVH(View itemView) {
        super(itemView);
        this.adContainer = (LinearLayout) itemView.findViewById(R.id.ll_ad_container);
    }

    public void bind(BaseFeedAdapterEntity item){
        NativeAd nativeAd = (NativeAd) item.getEntity();

        if(adView == null) {
            adView = nativeAd.createAdView(itemView.getContext(), null);
            adContainer.addView(adView);
        }
        // Runs on every bind, so a recycled holder refills its existing view with the current
        // item's ad.
        nativeAd.prepare(adView);
        nativeAd.renderAdView(adView);
    }

    public void bind(AbstractElement element) {
        NativeAd nativeAd = ((UnderrecommendedNativeAdElement) element).getNativeAd();

        // Here prepare and render happen only on the first bind; later element binds keep the ad
        // shown first.
        if(adView == null) {
            adView = nativeAd.createAdView(itemView.getContext(), null);
            adContainer.addView(adView);
            nativeAd.prepare(adView);
            nativeAd.renderAdView(adView);
        }
    }
}
