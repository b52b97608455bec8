/*
 * Builds an IMAGE element from a JSON node. It takes the image address from attributes.src, a
 * title from attributes.alt and a numeric id from attributes.id. Absent keys leave uri and title
 * null and id at 0. positionInGallery is not read from JSON, so it stays 0 until a caller sets it.
 */
package com.veldavio.android.data.entity.elements;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageElement extends AbstractElement {

    private static final String IMG = "img";
    private static final String ATTR_SRC = "src";
    private static final String ATTR_ALT = "alt";
    private static final String ID = "id";
    /**
     * url of image
     */
    private String uri;
    private String title;
    private int positionInGallery;
    private int id;

    /**
     * Exact, case-sensitive comparison with img.
     */
    public static boolean isImage(String tagName) {return IMG.equals(tagName);
    }

    public ImageElement(JSONObject jsonObject) throws JSONException {
        super(ElementType.IMAGE);

        if (jsonObject.has(ATTRIBUTES)) {
            JSONObject contentObject = jsonObject.getJSONObject(ATTRIBUTES);
            if (contentObject != null) {
                if (contentObject.has(ATTR_SRC)) {
                    uri = contentObject.getString(ATTR_SRC);
                }
                if (contentObject.has(ATTR_ALT)) {
                    title = contentObject.getString(ATTR_ALT);
                }
                if (contentObject.has(ID)) {
                    // getInt coerces numeric strings, so an id given as "12" becomes 12. A
                    // non-numeric id throws JSONException, and the whole element then fails.
                    id = contentObject.getInt(ID);
                }
            }
        }
        setTag(jsonObject.getString(TAG_NAME));
    }

    public String getUri() {return uri;
    }

    public String getTitle() {return title;
    }

    public void setTitle(String title) {this.title = title;
    }

    public int getPositionInGallery() {return positionInGallery;
    }

    public void setPositionInGallery(int positionInGallery) {this.positionInGallery = positionInGallery;
    }

    public int getId() {return id;}

    public void setId(int id) {this.id = id;}
}
