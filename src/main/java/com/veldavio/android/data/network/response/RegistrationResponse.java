/*
 * Gson fills status, code, data and errors from a registration reply, and Parcelable lets the
 * object be written to and rebuilt from a Parcel. writeToParcel and the Parcel constructor move
 * status, code and errors in that same order. Data is never written, so a copy rebuilt from a
 * parcel has null data.
 */
package com.veldavio.android.data.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response from registration
 */
public class RegistrationResponse implements Parcelable {
    @SerializedName("status")
    private int mStatus;
    @SerializedName("code")
    private int mCode;
    /**
     * Typed as Object, so Gson fills it with whatever structure the JSON holds, such as a map,
     * list, string or number.
     */
    @SerializedName("data")
    Object mData;
    @SerializedName("errors")
    List<String> mErrors;

    protected RegistrationResponse(Parcel in) {
        mStatus = in.readInt();
        mCode = in.readInt();
        // Must be read third, matching writeStringList in writeToParcel; a null list written there
        // comes back as null.
        mErrors = in.createStringArrayList();
    }

    public static final Creator<RegistrationResponse> CREATOR = new Creator<RegistrationResponse>() {
        @Override
        public RegistrationResponse createFromParcel(Parcel in) {
            return new RegistrationResponse(in);
        }

        @Override
        public RegistrationResponse[] newArray(int size) {
            return new RegistrationResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(mStatus);
        parcel.writeInt(mCode);
        parcel.writeStringList(mErrors);
    }

    @Override
    public String toString() {
        return "RegistrationResponse{" +
                "mStatus=" + mStatus +
                ", mCode=" + mCode +
                ", mData=" + mData +
                ", mErrors=" + mErrors +
                '}';
    }

    public int getStatus() {
        return mStatus;
    }

    public int getCode() {
        return mCode;
    }

    public Object getData() {
        return mData;
    }

    public List<String> getErrors() {
        return mErrors;
    }
}
