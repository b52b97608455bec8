/*
 * Gson target for a server reply carrying an integer status, an integer code and an errors value
 * whose JSON shape is not fixed.
 */
package com.veldavio.android.models;

import com.google.gson.annotations.SerializedName;

public class ServerResponse {

	@SerializedName("status") private int mStatus;
	@SerializedName("code") private int mCode;
	/**
	 * Typed as Object, so Gson fills it with whatever shape the reply has, such as a map, a list,
	 * a string or a number.
	 */
	@SerializedName("errors") private Object errors;

	public int getStatus() {
		return mStatus;
	}

	public int getCode() {
		return mCode;
	}

	public Object getErrors() {
		return errors;
	}

	@Override public String toString() {
		return "CommentServerResponse{" +
				"mStatus=" + mStatus +
				", mCode=" + mCode +
				", errors='" + errors + '\'' +
				'}';
	}
}
