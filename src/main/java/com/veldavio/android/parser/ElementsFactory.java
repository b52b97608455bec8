/*
 * Turns a post's content JSON array into a list of AbstractElement objects. parse walks the array
 * in order and parseContent reads each object's tagName. findType maps that name to an ElementType
 * by asking each element class's static check in a fixed order, and createElement builds the
 * matching subclass. An entry that fails to parse, lacks a tagName or matches no type is dropped
 * without stopping the loop, so the output can be shorter than the input. The post id and the
 * image url list are state that createElement reads at build time, so set them before calling
 * parse.
 */
package com.veldavio.android.parser;

import com.veldavio.android.parser.AbstractElement.ElementType;
import com.veldavio.android.parser.elements.IframeElement;
import com.veldavio.android.parser.elements.ImageElement;
import com.veldavio.android.parser.elements.InstagramElement;
import com.veldavio.android.parser.elements.MarkupListElement;
import com.veldavio.android.parser.elements.TableElement;
import com.veldavio.android.parser.elements.TextElement;
import com.veldavio.android.parser.elements.TwitterElement;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ElementsFactory {
    private static final String CHILDREN = "children";
    private static final String TAG_NAME = "tagName";
    /**
     * Stays 0 until setPostId is called; each IframeElement built during parse receives this
     * value.
     */
    private long postId;
    /**
     * Null unless setImagesUrlGallery is called; the same list reference is passed to every
     * ImageElement built in one parse.
     */
    private List<String> imagesUrlGallery; //url for images

    public void setPostId(long postId) {
        this.postId = postId;
    }

    public void setImagesUrlGallery(List<String> imagesUrlGallery) {
        this.imagesUrlGallery = imagesUrlGallery;
    }

    /**
     * A JSONException for one index, from a non-object entry or an element constructor, is printed
     * and that entry skipped; for example [textObject, 42, imageObject] yields two elements.
     */
    public List<AbstractElement> parse(JSONArray array) {
        List<AbstractElement> elements = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            try {
                parseContent(elements, array.getJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return elements;
    }

    /**
     * Adds nothing for a null object, an absent tagName or a tag that createElement cannot map, so
     * callers only ever see built elements.
     */
    private void parseContent(List<AbstractElement> elementList, JSONObject object) throws JSONException {
        AbstractElement element = null;
        if (object != null) {
            String tagName = null;
            if (object.has(TAG_NAME)) {
                tagName = object.getString(TAG_NAME);
            }
            if (tagName != null) {
                element = createElement(tagName, object);
                if (element != null) {
                    elementList.add(element);
                }
            }
        }
    }

    /**
     * Returns null when findType finds no match; findType yields only the seven types this switch
     * handles.
     */
    private AbstractElement createElement(String tagName, JSONObject data) throws JSONException {
        AbstractElement abstractElement = null;
        ElementType elementType = findType(tagName);

        if (elementType != null) {
            switch (elementType) {
                case TEXT:
                    abstractElement = new TextElement(data);
                    break;
                case IMAGE:
                    abstractElement = new ImageElement(data, imagesUrlGallery);
                    break;
                case IFRAME:
                    abstractElement = new IframeElement(data, postId);
                    break;
                case INSTAGRAM:
                    abstractElement = new InstagramElement(data);
                    break;
                case TWITTER:
                    abstractElement = new TwitterElement(data);
                    break;
                case TABLE:
                    abstractElement = new TableElement(data);
                    break;
                case MARKUP_LIST:
                    abstractElement = new MarkupListElement(data);
                    break;
            }
        }
        return abstractElement;
    }

    /**
     * The first matching check wins, so a tag name accepted by two checks becomes the earlier
     * type, and reordering these branches can change results.
     */
    private ElementType findType(String tagName) {
        // at this moment find type based on tag name
        ElementType elementType = null;

        if (TextElement.isText(tagName)) {
            elementType = ElementType.TEXT;
        } else if (ImageElement.isImage(tagName)) {
            elementType = ElementType.IMAGE;
        } else if (IframeElement.isIframe(tagName)) {
            elementType = ElementType.IFRAME;
        } else if (InstagramElement.isInstagram(tagName)) {
            elementType = ElementType.INSTAGRAM;
        } else if (TwitterElement.isTwitter(tagName)) {
            elementType = ElementType.TWITTER;
        } else if (TableElement.isTable(tagName)) {
            elementType = ElementType.TABLE;
        } else if (MarkupListElement.isMarkupList(tagName)) {
            elementType = ElementType.MARKUP_LIST;
        }

        return elementType;

    }
}
