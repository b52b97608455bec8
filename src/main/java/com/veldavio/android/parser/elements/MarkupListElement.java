/*
 * Shows a list element's raw HTML content in a WebView, with left, right and bottom margins all
 * equal to the post text padding. The constructor stores the "content" string and requires
 * "tagName".
 */
package com.veldavio.android.parser.elements;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.veldavio.android.R;
import com.veldavio.android.parser.AbstractElement;

import org.json.JSONException;
import org.json.JSONObject;

public class MarkupListElement extends AbstractElement {

    private static final String LIST = "list";

    private String markupListHtml;

    public MarkupListElement(JSONObject jObj) throws JSONException {
        super(ElementType.MARKUP_LIST);
        if (jObj.has("content")) {
            markupListHtml = jObj.getString("content");
        }
        setTag(jObj.getString("tagName"));
    }

    public static boolean isMarkupList(String tagName) {
        return LIST.equals(tagName);
    }

    @Override
    public void handleOnUIThread(Activity activity, ViewGroup parent) {
        int bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.post_text_padding);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The single padding value named bottomMargin is applied to the left, right and bottom
        // margins alike.
        layoutParams.leftMargin = bottomMargin;
        layoutParams.rightMargin = bottomMargin;
        layoutParams.bottomMargin = bottomMargin;
        // A plain WebView is created on every call, and this class keeps no reference to it.
        WebView webView = new WebView(activity);
        webView.setLayoutParams(layoutParams);
        // markupListHtml stays null when "content" is absent. The markup is passed as-is with an
        // explicit UTF-8 encoding, so it is neither read as Base64 nor percent-decoded.
        webView.loadDataWithBaseURL(null, markupListHtml, "text/html", "UTF-8", null);
        parent.addView(webView);
    }

    @Override
    public void userVisibilityHint(boolean isVisibleToUser) {

    }
}
