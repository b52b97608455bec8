package com.veldavio.android.presentation.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view that shows one embedded Playbuzz item.
 */
public class PlaybuzzWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public PlaybuzzWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
    }

    /**
     * Loads the embed of the item from baseUrl; the flags choose which parts of the item are
     * shown around it.
     */
    public void loadPlaybuzzItem(String baseUrl, String itemId, String uuid, boolean showItemInfo,
                                 boolean showShareButtons, boolean showComments, boolean showRecommendations) {
        String html = "<html><body style=\"margin:0\">"
                + "<div class=\"pb_feed\" data-item=\"" + itemId + "\" data-embed-by=\"" + uuid + "\""
                + " data-game-info=\"" + showItemInfo + "\""
                + " data-shares=\"" + showShareButtons + "\""
                + " data-comments=\"" + showComments + "\""
                + " data-recommend=\"" + showRecommendations + "\"></div>"
                + "<script type=\"text/javascript\" src=\"" + baseUrl + "/widget/feed.js\"></script>"
                + "</body></html>";
        loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", null);
    }
}
