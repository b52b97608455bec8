/*
 * Represents a run of text from the article's JSON. isText decides which tag names count as text,
 * and the JSON constructor keeps the node's content string plus, for links, the href from its
 * attributes. Text and href are public fields and also have getters. The class is Parcelable: it
 * writes text and then href, and reads them back in the same order.
 */
package com.veldavio.android.data.entity.elements;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class TextElement extends AbstractElement implements Parcelable {

    private static final String TAG = "TextElement";

    public static final String PARAGRAPH = "p";
    public static final String H2 = "h2";
    public static final String H3 = "h3";
    public static final String H4 = "h4";
    public static final String H5 = "h5";
    public static final String H6 = "h6";
    public static final String EM = "em";
    public static final String B = "b";
    public static final String STRONG = "strong";
    public static final String I = "i";
    public static final String U = "u";
    public static final String SPAN = "span";
    public static final String SUP = "sup";
    public static final String REFERENCE = "a";
    public static final String HREF = "href";
    public static final String DIV = "div";
    public static final String SUB = "sub";

    public String mText;
    public String mHref;

    /**
     * Exact, case-sensitive matching over sixteen tags: p, h2 to h6, em, b, strong, i, u, span,
     * sup, sub, div and a. h1 is not in the set, so an h1 node returns false, as does an uppercase
     * P.
     */
    public static boolean isText(String tagName) {
        return PARAGRAPH.equals(tagName)
                || STRONG.equals(tagName)
                || H2.equals(tagName)
                || H3.equals(tagName)
                || H4.equals(tagName)
                || H5.equals(tagName)
                || H6.equals(tagName)
                || EM.equals(tagName)
                || B.equals(tagName)
                || SPAN.equals(tagName)
                || SUP.equals(tagName)
                || DIV.equals(tagName)
                || REFERENCE.equals(tagName)
                || SUB.equals(tagName)
                || U.equals(tagName)
                || I.equals(tagName);
    }

    public String getmHref() {
        return mHref;
    }

    public String getText() {
        return mText;
    }

    public TextElement(JSONObject jsonObject) throws JSONException {
        super(ElementType.TEXT);

        if (jsonObject.has(CONTENT)) {
            mText = jsonObject.getString(CONTENT);
        }
        // The instanceof check lets a node whose attributes value is not an object, such as an
        // array or a string, parse without throwing. href then stays null.
        if (jsonObject.has(ATTRIBUTES) && jsonObject.get(ATTRIBUTES) instanceof JSONObject) {
            JSONObject attributesObject = jsonObject.getJSONObject(ATTRIBUTES);
            if (attributesObject.has(HREF)) {
                mHref = attributesObject.getString(HREF);
            }
        }
        // A missing tagName throws JSONException, so every text node must carry one.
        setTag(jsonObject.getString(TAG_NAME));
    }

    @Override
    public int describeContents() {return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mText);
        dest.writeString(this.mHref);
    }

    /**
     * Both strings must be read in write order, or text and href would swap.
     */
    protected TextElement(Parcel in) {
        super(ElementType.TEXT);
        this.mText = in.readString();
        this.mHref = in.readString();
    }

    public static final Parcelable.Creator<TextElement> CREATOR = new Parcelable.Creator<TextElement>() {
        @Override
        public TextElement createFromParcel(Parcel source) {return new TextElement(source);
        }

        @Override
        public TextElement[] newArray(int size) {return new TextElement[size];
        }
    };
}
