/*
 * Base type for the content elements of an article. Each subclass passes its fixed ElementType to
 * this constructor and may record the source tag through setTag. The protected key constants name
 * the JSON fields that the JSON-parsing subclasses read.
 */
package com.veldavio.android.data.entity.elements;

public abstract class AbstractElement {

    public enum ElementType {
        TEXT,
        IMAGE,
        IMAGE_COLLECTION,
        DIV_COLLECTION,
        IFRAME,
        TWITTER, BLOCKQUOTE, ADS, INSTAGRAM, TABLE, MARKUP_LIST, READ_NEXT, PLAYBUZZ, WORTH_SPREAD, RECOMMENDED, SIMPLE_TEXT, POST_TITLE, BANNER, MOPUB_NATIVE_AD, YOUTUBE, FB_POST, FB_VIDEO, FB_PAGE, FB_COMMENT, UNDERRECOMMENDED_MOPUB_NATIVE_AD, NURVIDEO, BANNER2
    }

    /**
     * JSON keys shared by subclass constructors: children holds an array of nested node objects,
     * attributes a nested object, content the node's text, and tagName the node's tag.
     */
    protected final String CHILDREN = "children";
    protected final String ATTRIBUTES = "attributes";
    protected final String CONTENT = "content";
    protected final String TAG_NAME = "tagName";
    private String tag;

    public static final String EMPTY_CONTENT = "null";

    private ElementType mElementType;

    public AbstractElement(ElementType elementType) {
        mElementType = elementType;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public ElementType getElementType() {
        return mElementType;
    }

    public void setElementType(ElementType elementType) {
        this.mElementType = elementType;
    }
}
