/*
 * Reaction entry filled by Gson from the JSON keys key, value and label, plus a local selection
 * Status that starts as DEFAULT. It can be passed between Android components as a Parcelable:
 * writeToParcel and the Parcel constructor exchange key, value, label and status in that fixed
 * order. Callers change the count with incrementReactionCount or setValue and the selection with
 * setStatus.
 */
package com.veldavio.android.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ReactionModel implements Parcelable{
    @SerializedName("key")
    private  String mKey;

    @SerializedName("value")
    private  int mValue;

    @SerializedName("label")
    private String mLabel;

    /**
     * Has no SerializedName, so it is not one of the three JSON keys; it starts as DEFAULT and
     * changes only through setStatus.
     */
    private Status mStatus = Status.DEFAULT;

    public String getKey() {
        return mKey;
    }

    public ReactionModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a change to one side must
     * be made on the other too.
     */
    protected ReactionModel(Parcel in) {
        mKey = in.readString();
        mValue = in.readInt();
        mLabel = in.readString();
        int tmpMStatus = in.readInt();
        // The status travels as its ordinal, with -1 standing for null: SELECTED is 0 and DEFAULT
        // is 1.
        mStatus = tmpMStatus == -1 ? null : Status.values()[tmpMStatus];
    }

    public static final Creator<ReactionModel> CREATOR = new Creator<ReactionModel>() {
        @Override
        public ReactionModel createFromParcel(Parcel in) {
            return new ReactionModel(in);
        }

        @Override
        public ReactionModel[] newArray(int size) {
            return new ReactionModel[size];
        }
    };

    public int getValue() {
        return mValue;
    }

    public String getLabel() {
        return mLabel;
    }


    public void setStatus(Status status) {
        mStatus = status;
    }

    public Status getStatus() {
        return mStatus;
    }

    /**
     * Adds one to the stored count, for example 4 becomes 5; nothing caps the value.
     */
    public void incrementReactionCount(){
        mValue++;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public void setValue(int value) {
        mValue = value;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mKey);
        dest.writeInt(mValue);
        dest.writeString(mLabel);
        dest.writeInt(mStatus == null ? -1 : mStatus.ordinal());
    }

    /**
     * Parceling stores these constants by ordinal, so reordering them would change what parceled
     * values decode to.
     */
    public enum Status{
        SELECTED,
        DEFAULT
    }


}
