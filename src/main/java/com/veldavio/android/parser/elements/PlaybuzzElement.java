/*
 * Builds an embeddable page element from a JSON node, reading the optional id and src attributes
 * and the required tag name. When rendered on the UI thread, it creates a full-width web view,
 * loads the item by id, and appends the view to the given container.
 */
package com.veldavio.android.parser.elements;

import android.app.Activity;
import android.view.ViewGroup;

import com.veldavio.android.parser.AbstractElement;
import com.veldavio.android.presentation.custom.PlaybuzzWebView;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaybuzzElement extends AbstractElement {

    private static final String PLAYBUZZ = "playbuzz";
    private static final String ATTR_ID = "id";
    private static final String ATTR_SRC = "src";

    private String itemId;
    private String src;

    public PlaybuzzElement(JSONObject jsonObject) throws JSONException {
        super(ElementType.PLAYBUZZ);

        // Attributes are optional; if the id is missing, itemId stays null and is passed as-is
        // when loading.
        if (jsonObject.has("attributes")) {
            final JSONObject attributes = jsonObject.getJSONObject("attributes");
            if (attributes.has(ATTR_ID)) {
                itemId = attributes.getString(ATTR_ID);
            }
            if (attributes.has(ATTR_SRC)) {
                src = attributes.getString(ATTR_SRC);
            }
        }

        // getString throws JSONException when tagName is absent, so a node without it fails to
        // construct.
        setTag(jsonObject.getString("tagName"));
    }

    /**
     * The match ignores case, and a null tag name returns false.
     */
    public static boolean isPlaybuzz(String tagName) {
        return PLAYBUZZ.equalsIgnoreCase(tagName);
    }

    @Override
    public void handleOnUIThread(Activity activity, ViewGroup container) {
        final PlaybuzzWebView webView = new PlaybuzzWebView(activity);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // A fresh random UUID is generated on every call, so each rendering of the same element
        // gets a different one.
        webView.loadPlaybuzzItem("http://www.playbuzz.com",
                itemId,
                UUID.randomUUID().toString(),
                true, false, false, true);

        container.addView(webView);
    }

    @Override
    public void userVisibilityHint(boolean isVisibleToUser) {
        // nothing to do.
    }
}
