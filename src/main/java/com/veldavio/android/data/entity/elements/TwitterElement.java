/*
 * Builds a TWITTER element from a JSON node, keeping the tweet id from attributes.id and the tag
 * from tagName. The Tweet model starts null and is filled only when a caller passes one to
 * setTweet, so getTweet returns null until then.
 */
package com.veldavio.android.data.entity.elements;

import com.twitter.sdk.android.core.models.Tweet;

import org.json.JSONException;
import org.json.JSONObject;

public class TwitterElement extends AbstractElement {

    private static final String TWITTER = "twitter";
    private static final String ATTR_ID = "id";

    /**
     * Exact, case-sensitive match with twitter.
     */
    public static boolean isTwitter(String tagName) {
        return TWITTER.equals(tagName);
    }

    public String getmId() {
        return mId;
    }

    private String mId;
    private Tweet tweet;

    /**
     * A missing attributes object or id leaves mId null. A missing tagName throws JSONException.
     */
    public TwitterElement(JSONObject jsonObject) throws JSONException {
        super(ElementType.TWITTER);

        if (jsonObject.has(ATTRIBUTES)) {
            JSONObject jsonObjectAttrs = jsonObject.getJSONObject(ATTRIBUTES);
            if (jsonObjectAttrs != null && jsonObjectAttrs.has(ATTR_ID)) {
                mId = jsonObjectAttrs.getString(ATTR_ID);
            }
        }
        setTag(jsonObject.getString(TAG_NAME));
    }

    public Tweet getTweet() {
        return tweet;
    }

    public void setTweet(Tweet tweet) {
        this.tweet = tweet;
    }
}
