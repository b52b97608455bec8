/*
 * Builds a PLAYBUZZ element from a JSON node, reading the item id and src from its attributes
 * object and the tag from tagName. Either attribute may be absent and then stays null. A missing
 * tagName throws JSONException.
 */
package com.veldavio.android.data.entity.elements;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaybuzzElement extends AbstractElement {

    private static final String PLAYBUZZ = "playbuzz";
    private static final String ATTR_SRC = "src";
    private static final String ATTR_ID = "id";

    private String src;
    private String itemId;

    public PlaybuzzElement(JSONObject jsonObject) throws JSONException {
        super(ElementType.PLAYBUZZ);

        if (jsonObject.has(ATTRIBUTES)) {
            JSONObject contentObject = jsonObject.getJSONObject(ATTRIBUTES);
            if (contentObject.has(ATTR_ID)) {
                itemId = contentObject.getString(ATTR_ID);
            }
            if (contentObject.has(ATTR_SRC)) {
                src = contentObject.getString(ATTR_SRC);
            }
        }
        setTag(jsonObject.getString(TAG_NAME));
    }

    /**
     * Case-insensitive, so Playbuzz and PLAYBUZZ qualify too.
     */
    public static boolean isPlaybuzz(String tagName) {return PLAYBUZZ.equalsIgnoreCase(tagName);
    }

    public String getSrc() {return src;}

    public String getItemId() {return itemId;}
}
