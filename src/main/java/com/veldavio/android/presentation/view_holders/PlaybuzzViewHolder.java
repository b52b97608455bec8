/*
 * Embeds a Playbuzz item. bind writes a page with an inline script that inserts the Playbuzz SDK
 * script tag, skipping it if an element with id playbuzz-sdk already exists, and a div carrying
 * the element's item id. The page is then loaded with JavaScript on. Each bind rebuilds and
 * reloads it.
 */
package com.veldavio.android.presentation.view_holders;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.veldavio.android.R;
import com.veldavio.android.data.entity.elements.AbstractElement;
import com.veldavio.android.data.entity.elements.PlaybuzzElement;

public class PlaybuzzViewHolder extends RecyclerView.ViewHolder {

  private WebView wvPlaybuzz;

  public PlaybuzzViewHolder(View itemView) {
    super(itemView);
    wvPlaybuzz = (WebView) itemView.findViewById(R.id.wvPlaybuzz);
  }

  public void bind(AbstractElement element) {
    // The item id is HTML-escaped before it goes into the data-id attribute, so it cannot close
    // the attribute early.
    String url = "<!DOCTYPE html>\n" +
            "<html lang=\"en\">\n" +
            "<head>\n" +
            "  <meta charset=\"UTF-8\">\n" +
            "  <title>Document</title>\n" +
            "</head>\n" +
            "<body>\n" +
            "  <script>(function(d,s,id){var js,fjs=d.getElementsByTagName(s)[0];if(d.getElementById(id))return;js=d.createElement(s);js.id=id;js" +
            ".src=\"https://embed.playbuzz.com/sdk.js\";fjs.parentNode.insertBefore(js,fjs);}(document,\"script\",\"playbuzz-sdk\"));</script>\n" +
            "<div data-id=\"" + TextUtils.htmlEncode(String.valueOf(((PlaybuzzElement) element).getItemId())) + "\" class=\"playbuzz\"></div>\n" +
            "</body>\n" +
            "</html>";
    wvPlaybuzz.getSettings().setJavaScriptEnabled(true);
    wvPlaybuzz.getSettings().setAppCacheEnabled(true);
    // The Playbuzz origin is given as the base URL, so relative references and the page's origin
    // resolve against it rather than a blank origin.
    wvPlaybuzz.loadDataWithBaseURL("https://embed.playbuzz.com", url, "text/html", "UTF-8", null);
    wvPlaybuzz.setWebChromeClient(new WebChromeClient());
  }
}
