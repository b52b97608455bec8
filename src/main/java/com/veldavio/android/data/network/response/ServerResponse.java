/*
 * Generic status reply: Gson fills status and code as ints and errors as an untyped Object. The
 * runtime type of errors follows the JSON, such as a map, list or string.
 */
package com.veldavio.android.data.network.response;

import com.google.gson.annotations.SerializedName;

/**
 * Server response from comments
 */
public class ServerResponse {

    @SerializedName("status")
    private int mStatus;
    @SerializedName("code")
    private int mCode;
    @SerializedName("errors")
    private Object errors;

    public int getStatus() {
        return mStatus;
    }

    public int getCode() {
        return mCode;
    }

    public Object getErrors() {
        return errors;
    }

    @Override
    public String toString() {
        return "CommentServerResponse{" +
                "mStatus=" + mStatus +
                ", mCode=" + mCode +
                ", errors='" + errors + '\'' +
                '}';
    }
}
