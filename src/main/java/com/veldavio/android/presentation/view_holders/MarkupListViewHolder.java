package com.veldavio.android.presentation.view_holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.veldavio.android.R;
import com.veldavio.android.data.entity.elements.AbstractElement;
import com.veldavio.android.data.entity.elements.MarkupListElement;

public class MarkupListViewHolder extends RecyclerView.ViewHolder {

  private WebView webView;

  public MarkupListViewHolder(View itemView) {
    super(itemView);
    webView = (WebView) itemView.findViewById(R.id.wvMarkupList);
  }

  public void bind(AbstractElement element) {
    MarkupListElement markupListElement = (MarkupListElement) element;
    // The markup is passed as-is with an explicit UTF-8 encoding, so it is neither read as Base64
    // nor percent-decoded. The page is reloaded on every bind.
    webView.loadDataWithBaseURL(null, markupListElement.getMarkupListHtml(), "text/html", "UTF-8", null);
  }
}
