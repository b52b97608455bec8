/*
 * Holds a numeric user id, an integer karma and a logo string, filled from JSON by Gson through
 * the serialized names, and lets the object move between Android components as a Parcelable
 * through CREATOR and writeToParcel.
 */
package com.veldavio.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ServerProfile implements Parcelable {

	@SerializedName("id") private long mUserId;
	@SerializedName("karma") private int mKarma;
	@SerializedName("logo") private String mUserProfile;


	/**
	 * Reads the fields in the same order writeToParcel writes them (long, int, string); changing
	 * one order without the other makes every later field read the wrong bytes.
	 */
	protected ServerProfile(Parcel in) {
		mUserId = in.readLong();
		mKarma = in.readInt();
		mUserProfile = in.readString();
	}

	public static final Creator<ServerProfile> CREATOR = new Creator<ServerProfile>() {
		@Override
		public ServerProfile createFromParcel(Parcel in) {
			return new ServerProfile(in);
		}

		@Override
		public ServerProfile[] newArray(int size) {
			return new ServerProfile[size];
		}
	};

	public long getUserId() {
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
		dest.writeLong(mUserId);
		dest.writeInt(mKarma);
		dest.writeString(mUserProfile);
	}
}
