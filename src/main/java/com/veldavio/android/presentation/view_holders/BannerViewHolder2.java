/*
 * Puts one ad banner view into the list row as the row's only child, first detaching the banner
 * from any parent that held it before.
 */
package com.veldavio.android.presentation.view_holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.veldavio.android.data.entity.elements.AbstractElement;
import com.veldavio.android.data.entity.elements.BannerElement2;
import com.mopub.mobileads.MoPubView;

public class BannerViewHolder2 extends RecyclerView.ViewHolder {

  private MoPubView banner;

  public BannerViewHolder2(View itemView) {
    super(itemView);
  }

  public void bind(AbstractElement element) {
    if (banner == null) {
      banner = ((BannerElement2) element).getBanner();
    }

    // Android allows a view only one parent, and addView throws if the banner is still attached
    // elsewhere, so every child of the old parent is removed first.
    if (banner != null && banner.getParent() != null) {
      ((ViewGroup) banner.getParent()).removeAllViews();
    }
    ((ViewGroup) itemView).removeAllViews();
    ((ViewGroup) itemView).addView(banner);
  }
}
