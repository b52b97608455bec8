package com.veldavio.android.data.entity.elements;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A list node whose content is HTML markup, shown as is.
 */
public class MarkupListElement extends AbstractElement {

    private static final String LIST = "list";

    private String markupListHtml;

    /**
     * content is optional; without it the markup stays null. A missing tagName throws
     * JSONException.
     */
    public MarkupListElement(JSONObject jObj) throws JSONException {
        super(ElementType.MARKUP_LIST);
        if (jObj.has(CONTENT)) {
            markupListHtml = jObj.getString(CONTENT);
        }
        setTag(jObj.getString(TAG_NAME));
    }

    public static boolean isMarkupList(String tagName) {
        return LIST.equals(tagName);
    }

    public String getMarkupListHtml() {
        return markupListHtml;
    }
}
