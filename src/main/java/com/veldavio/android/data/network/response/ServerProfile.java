/*
 * Holds a user profile that Gson reads from the id, name, karma and logo keys; Parcelable lets it
 * be written to and rebuilt from a Parcel. The four fields go through the parcel as two ints, then
 * two strings. Name is the only field with a setter.
 */
package com.veldavio.android.data.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ServerProfile implements Parcelable {

    @SerializedName("id")
    private int mUserId;
    @SerializedName("name")
    private String name;
    @SerializedName("karma")
    private int mKarma;
    @SerializedName("logo")
    private String mUserProfile;

    /**
     * Protected and the sole constructor, so code outside this package and its subclasses obtains
     * instances through CREATOR or Gson.
     */
    protected ServerProfile(Parcel in) {
        // Reads must follow the write order in writeToParcel: id, karma, logo, name.
        mUserId = in.readInt();
        mKarma = in.readInt();
        mUserProfile = in.readString();
        name = in.readString();
    }

    public static final Creator<ServerProfile> CREATOR = new Creator<ServerProfile>() {
        @Override
        public ServerProfile createFromParcel(Parcel in) {
            return new ServerProfile(in);
        }

        @Override
        public ServerProfile[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new ServerProfile[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUserId() {
        return mUserId;
    }

    public int getKarma() {
        return mKarma;
    }

    public String getUserProfile() {
        return mUserProfile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mUserId);
        dest.writeInt(mKarma);
        dest.writeString(mUserProfile);
        dest.writeString(name);
    }
}
