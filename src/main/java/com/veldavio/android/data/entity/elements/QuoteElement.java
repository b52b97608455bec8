/*
 * Builds a BLOCKQUOTE element whose text is the node's content string, or null when content is
 * absent. The tag comes from tagName, and a missing tagName throws JSONException. isBlockQuote
 * compares tag names ignoring case.
 */
package com.veldavio.android.data.entity.elements;

import org.json.JSONException;
import org.json.JSONObject;

public class QuoteElement extends AbstractElement {

    private static final String BLOCKQUOTE = "blockquote";
    private String mText;

    public QuoteElement(JSONObject jsonObject) throws JSONException {
        super(ElementType.BLOCKQUOTE);
        if (jsonObject.has(CONTENT)) {
            mText = jsonObject.getString(CONTENT);
        }
        setTag(jsonObject.getString(TAG_NAME));
    }

    public String getText() {return mText;}

    public static boolean isBlockQuote(String tagName) {return BLOCKQUOTE.equalsIgnoreCase(tagName);
    }
}
