/*
 * Holds an INSTAGRAM element identified by the id string from the JSON node's attributes, with the
 * tag taken from tagName. It implements Parcelable by writing and reading that single id string.
 */
package com.veldavio.android.data.entity.elements;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RestAdapter;

public class InstagramElement extends AbstractElement implements Parcelable {

    private static final String INSTAGRAM = "instagram";
    private static final String ATTR_ID = "id";
    /**
     * Read once when the class loads: the host.instagram system property overrides the endpoint,
     * and otherwise the public Instagram API address is used.
     */
    public static final String ENDPOINT_INSTAGRAM = System.getProperty("host.instagram", "https://api.instagram.com");

    /**
     * Exact, case-sensitive match against instagram.
     */
    public static boolean isInstagram(String tagName) {return INSTAGRAM.equals(tagName);
    }

    public String getmId() {return mId;
    }

    private String mId;

    /**
     * A missing attributes object or id leaves mId null. A missing tagName throws JSONException.
     */
    public InstagramElement(JSONObject jsonObject) throws JSONException {
        super(ElementType.INSTAGRAM);

        if (jsonObject.has(ATTRIBUTES)) {
            JSONObject jsonObjectAttrs = jsonObject.getJSONObject(ATTRIBUTES);
            if (jsonObjectAttrs != null && jsonObjectAttrs.has(ATTR_ID)) {
                mId = jsonObjectAttrs.getString(ATTR_ID);
            }
        }
        setTag(jsonObject.getString(TAG_NAME));
        initServerService();
    }

    private void initServerService() {
        new RestAdapter.Builder()
                .setEndpoint(ENDPOINT_INSTAGRAM);
    }

    @Override
    public int describeContents() {return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
    }

    /**
     * Restores only mId, which mirrors the single value that writeToParcel writes.
     */
    protected InstagramElement(Parcel in) {
        super(ElementType.INSTAGRAM);
        this.mId = in.readString();
    }

    public static final Parcelable.Creator<InstagramElement> CREATOR = new Parcelable.Creator<InstagramElement>() {
        @Override
        public InstagramElement createFromParcel(Parcel source) {return new InstagramElement(source);
        }

        @Override
        public InstagramElement[] newArray(int size) {return new InstagramElement[size];
        }
    };
}
