package com.veldavio.android.presentation.view.adapter.feed.viewholder.ad;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.veldavio.android.R;
import com.veldavio.android.data.entity.elements.AbstractElement;
import com.veldavio.android.data.entity.elements.NativeAdElement;
import com.veldavio.android.presentation.view.adapter.feed.BaseFeedAdapterEntity;
import com.mopub.nativeads.NativeAd;

public class MopubNativeVH extends RecyclerView.ViewHolder {
    private LinearLayout adContainer;
    private View adView;

    public MopubNativeVH(View itemView) {
        super(itemView);
        this.adContainer = (LinearLayout) itemView.findViewById(R.id.ll_ad_container);
    }

    /**
     * Overload for feed entries, whose entity must be a NativeAd.
     */
    public void bind(BaseFeedAdapterEntity item){
        NativeAd nativeAd = (NativeAd) item.getEntity();

        // The ad view is created and added only on the first bind. Prepare and render run on
        // every bind, so a reused holder shows the current item's ad in the existing view.
        if(adView == null) {
            adView = nativeAd.createAdView(itemView.getContext(), null);
            adContainer.addView(adView);
        }
        nativeAd.prepare(adView);
        nativeAd.renderAdView(adView);
    }

    /**
     * Overload for elements, which must be a NativeAdElement. The ad view is created, prepared and
     * rendered only on the first bind.
     */
    public void bind(AbstractElement element) {
        NativeAd nativeAd = ((NativeAdElement) element).getNativeAd();

        if(adView == null) {
            adView = nativeAd.createAdView(itemView.getContext(), null);
            adContainer.addView(adView);
            nativeAd.prepare(adView);
            nativeAd.renderAdView(adView);
        }
    }
}
