/*
 * Builds an IFRAME element from a JSON node whose attributes object carries the frame's src,
 * width, height, frameborder, allowfullscreen and facebook_type values, all kept as raw strings.
 * The constructor reads only the keys that are present, so absent ones stay null, and it takes the
 * tag from tagName. The class is also Parcelable: writeToParcel and the Parcel constructor move
 * the six strings in one fixed order, and CREATOR rebuilds instances from a Parcel.
 */
package com.veldavio.android.data.entity.elements;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class IframeElement extends AbstractElement implements Parcelable {

    private static final String IFRAME = "iframe";
    private static final String ATTR_ALLOW_FULL_SCREEN = "allowfullscreen";
    private static final String ATTR_FRAMEBORDER = "frameborder";
    private static final String ATTR_HEIGHT = "height";
    private static final String ATTR_WIDTH = "width";
    private static final String ATTR_SRC = "src";
    private static final String ATTR_FACEBOOK_TYPE = "facebook_type";
    private static final String TAG = "IframeElement";
    private static final String YOUTUBE = "https://www.youtube.com/embed/";
    private static final String YOUTUBE_SITE = "https://www.youtube.com/watch";
    private static final String YOUTUBE_MOBILE_SITE = "https://www.m.youtube.com/watch";

    private String mWidth;
    private String mHeight;
    private String mSrc;
    private String mFrameborder;
    private String mAllowFullScreen;
    private String mFacebookType;

    /**
     * The match is case-sensitive, so only the exact lowercase tag iframe qualifies, and IFRAME or
     * Iframe return false.
     */
    public static boolean isIframe(String tagName) {
        return IFRAME.equals(tagName);
    }

    private ProgressBar mPageLoadProgressbar;
    private RelativeLayout nonVideoLayout;

    /**
     * Throws JSONException if tagName is missing, or if attributes is present but is not an
     * object. A node with no attributes still parses and leaves every field null. getString
     * coerces numbers, so a width given as the number 560 is stored as "560".
     */
    public IframeElement(JSONObject jsonObject) throws JSONException {
        super(ElementType.IFRAME);

        if (jsonObject.has(ATTRIBUTES)) {
            JSONObject contentObject = jsonObject.getJSONObject(ATTRIBUTES);
            if (contentObject.has(ATTR_SRC)) {
                mSrc = contentObject.getString(ATTR_SRC);
            }
            if (contentObject.has(ATTR_WIDTH)) {
                mWidth = contentObject.getString(ATTR_WIDTH);
            }
            if (contentObject.has(ATTR_HEIGHT)) {
                mHeight = contentObject.getString(ATTR_HEIGHT);
            }
            if (contentObject.has(ATTR_FRAMEBORDER)) {
                mFrameborder = contentObject.getString(ATTR_FRAMEBORDER);
            }
            if (contentObject.has(ATTR_ALLOW_FULL_SCREEN)) {
                mAllowFullScreen = contentObject.getString(ATTR_ALLOW_FULL_SCREEN);
            }
            if (contentObject.has(ATTR_FACEBOOK_TYPE)) {
                mFacebookType = contentObject.getString(ATTR_FACEBOOK_TYPE);
            }
        }
        setTag(jsonObject.getString(TAG_NAME));
    }

    public String getmWidth() {
        return mWidth;
    }

    public void setmWidth(String mWidth) {
        this.mWidth = mWidth;
    }

    public String getmHeight() {
        return mHeight;
    }

    public void setmHeight(String mHeight) {
        this.mHeight = mHeight;
    }

    public String getmSrc() {
        return mSrc;
    }

    public void setmSrc(String mSrc) {
        this.mSrc = mSrc;
    }

    public String getmFrameborder() {
        return mFrameborder;
    }

    public void setmFrameborder(String mFrameborder) {
        this.mFrameborder = mFrameborder;
    }

    public String getmAllowFullScreen() {
        return mAllowFullScreen;
    }

    public void setmAllowFullScreen(String mAllowFullScreen) {
        this.mAllowFullScreen = mAllowFullScreen;
    }

    public String getFacebookType() {
        return mFacebookType;
    }

    public void setFacebookType(String fbType) {
        this.mFacebookType = fbType;
    }

    private String parseUrl(String link) {
        String url = Uri.decode(link);
        url = Html.fromHtml(url).toString();
        url = url.replace("\"", "");
        url = url.replace("\\", "");
        if (!url.contains("http") && !url.contains("https")) {
            url = "https:" + url;
        }
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mWidth);
        dest.writeString(this.mHeight);
        dest.writeString(this.mSrc);
        dest.writeString(this.mFrameborder);
        dest.writeString(this.mAllowFullScreen);
        dest.writeString(this.mFacebookType);
    }

    /**
     * Reads the six strings in the order writeToParcel wrote them. A new field has to be inserted
     * at the same position in both methods, or every later value shifts into the wrong field.
     */
    protected IframeElement(Parcel in) {
        super(ElementType.IFRAME);
        this.mWidth = in.readString();
        this.mHeight = in.readString();
        this.mSrc = in.readString();
        this.mFrameborder = in.readString();
        this.mAllowFullScreen = in.readString();
        this.mFacebookType = in.readString();
    }

    /**
     * The Parcelable contract requires this static field. newArray only allocates the array and
     * leaves every slot null.
     */
    public static final Parcelable.Creator<IframeElement> CREATOR = new Parcelable.Creator<IframeElement>() {
        @Override
        public IframeElement createFromParcel(Parcel source) {return new IframeElement(source);
        }

        @Override
        public IframeElement[] newArray(int size) {return new IframeElement[size];
        }
    };
}
