/*
 * Shows an Instagram post embed. bind builds a page with a blockquote linking to the element's
 * post id and the Instagram embed script, then loads it into the WebView with JavaScript on. When
 * the page reports full progress, the placeholder is hidden and the WebView shown. Every bind
 * rebuilds and reloads the page.
 */
package com.veldavio.android.presentation.view_holders;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.veldavio.android.R;
import com.veldavio.android.data.entity.elements.AbstractElement;
import com.veldavio.android.data.entity.elements.InstagramElement;
import com.veldavio.android.presentation.view.adapter.PostAdapter;

public class InstagramViewHolder extends RecyclerView.ViewHolder {

  private WebView wvInstagram;
  private FrameLayout flPlaceholder;

  public InstagramViewHolder(View itemView) {
    super(itemView);
    wvInstagram = (WebView) itemView.findViewById(R.id.wvInstagram);
    flPlaceholder = (FrameLayout) itemView.findViewById(R.id.flPlaceholder);

  }

  public void bind(PostAdapter.PostCallback callback, AbstractElement element, boolean isFirst) {
    // The id is HTML-escaped, so quotes or angle brackets in it stay inside the href attribute.
    String url = "<!doctype html>\n" +
            "<html lang=\"en\">\n" +
            "<body>\n" +
            "<blockquote class=\"instagram-media\" data-instgrm-captioned data-instgrm-version=\"9\" >\n" +
            "    <a href=\"https://www.instagram.com/p/" + TextUtils.htmlEncode(String.valueOf(((InstagramElement) element).getmId())) + "/embed/captioned/\"></a>\n" +
            "</blockquote>\n" +
            "<script async defer src=\"https://platform.instagram.com/en_US/embeds.js\"></script>\n" +
            "</body>\n" +
            "</html>";
    wvInstagram.getSettings().setJavaScriptEnabled(true);
    wvInstagram.getSettings().setAppCacheEnabled(true);
    wvInstagram.loadData(url, "text/html", null);
    // Each bind installs a new chrome client, and it replaces the one from any earlier bind.
    // Progress 100 marks the load as finished, and only at that point does the placeholder give
    // way to the WebView.
    wvInstagram.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if( newProgress == 100){
          flPlaceholder.setVisibility(View.GONE);
          wvInstagram.setVisibility(View.VISIBLE);
        }
      }
    });
  }
}
