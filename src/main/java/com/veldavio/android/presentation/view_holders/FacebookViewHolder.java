/*
 * Shows a Facebook embed in a WebView, loading it only once per holder. bind takes the text after
 * "href=" in the element's source and builds a small page that loads the Facebook SDK, with a div
 * whose class is the element's type and whose data-href is that link. isLoaded then makes later
 * binds no-ops, so a recycled holder keeps its first embed.
 */
package com.veldavio.android.presentation.view_holders;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.veldavio.android.R;
import com.veldavio.android.data.entity.elements.AbstractElement;
import com.veldavio.android.data.entity.elements.IframeElement;
import com.veldavio.android.presentation.view.adapter.PostAdapter;

public class FacebookViewHolder extends RecyclerView.ViewHolder {

  private WebView mWebView;
  private boolean isLoaded = false;
  private IframeElement iframeElement;

  public FacebookViewHolder(View itemView) {
    super(itemView);
    mWebView = (WebView) itemView.findViewById(R.id.wvFacebook);
  }

  public void bind(PostAdapter.PostCallback postCallback, AbstractElement element) {
    if (!isLoaded) {
      iframeElement = (IframeElement) element;
      // Example: for a source "…post.php?href=X" the split gives two parts and link is X. With no
      // "href=" there is one part, link is null and nothing loads, but isLoaded still becomes
      // true.
      String[] strings = iframeElement.getmSrc().split("href=");
      String link = strings.length > 1 ? strings[1] : null;
      if (link != null && !link.isEmpty()) {
        String videoHtml = "<html>\n" +
            "  <title>My Website</title>\n" +
            "<body>\n" +
            "  <script src=\"//connect.facebook.net/en_US/sdk.js#xfbml=1&amp;version=v2.5\" \n" +
            "      async></script>  \n" +
            "  <div class=\"" + TextUtils.htmlEncode(String.valueOf(iframeElement.getFacebookType())) + "\" \n" +
            "      data-href=\"" + TextUtils.htmlEncode(link) + "\"\n" +
            "      data-width=\"500\"></div>\n" +
            "</body>\n" +
            "</html>";
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        // The http base URL makes the protocol-relative SDK script source resolve to an http
        // address.
        mWebView.loadDataWithBaseURL("http://www.youtube.com", videoHtml, "text/html", "utf-8", null);
      }
      isLoaded = true;
    }
  }
}
