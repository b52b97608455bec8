/*
 * Reaction whose key, value and label map to JSON names through Gson annotations, plus resource
 * ids and a selection status that are set in code. The status starts as DEFAULT.
 */
package com.veldavio.android.models;

import com.google.gson.annotations.SerializedName;

public class ReactionModel {

    @SerializedName(value = "key")
    private String mKey;

    @SerializedName(value = "value")
    private int mValue;

    @SerializedName(value = "label")
    private String mLabel;

    /**
     * Has no serialized name; it is filled through setPostResId.
     */
    private int mPostResId;

    private int mFeedResId;

    private Status mStatus = Status.DEFAULT;

    public int getPostResId() {
        return mPostResId;
    }

    public String getKey() {
        return mKey;
    }

    public int getValue() {
        return mValue;
    }

    public String getLabel() {
        return mLabel;
    }

    public int getFeedResId() {
        return -1;
    }


    public void setStatus(Status status) {
        mStatus = status;
    }

    public Status getStatus() {
        return mStatus;
    }

    /**
     * Adds one to the count; for example, a value of 4 becomes 5.
     */
    public void incrementReactionCount() {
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

    public void setFeedResId(int feedResId) {
        mFeedResId = feedResId;
    }

    public void setPostResId(int postResId) {
        mPostResId = postResId;
    }

    public enum Status {
        SELECTED,
        DEFAULT
    }

}
