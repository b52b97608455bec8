/*
 * Builds a NURVIDEO element from a JSON node and keeps attributes.src as its url. url stays null
 * when either the attributes object or its src key is missing.
 */
package com.veldavio.android.data.entity.elements;

import org.json.JSONException;
import org.json.JSONObject;

public class NurTvElement extends AbstractElement {

    private static final String NURVIDEO = "nurvideo";
    private String url;

    public NurTvElement(JSONObject jsonObject) throws JSONException {
        super(ElementType.NURVIDEO);

        if (jsonObject.has(ATTRIBUTES)) {
            JSONObject attributesObject = jsonObject.getJSONObject(ATTRIBUTES);
            if (attributesObject.has("src")) {url = attributesObject.getString("src");}
        }
    }

    public String getUrl() {return url;}

    /**
     * Ignores case, so NurVideo also matches. A null tag returns false.
     */
    public static boolean isNurTv(String tagName) {return NURVIDEO.equalsIgnoreCase(tagName);
    }
}
