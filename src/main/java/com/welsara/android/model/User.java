/*
 * Holds a tracked user's ids, API version and current session, and can be passed as an Android
 * Parcel, through Java serialization, or filled from JSON by Gson, where the SerializedName
 * annotations give the JSON keys. The Parcel constructor and writeToParcel must read and write
 * fields in the same order, userId, cohortId, version, sessionId, or values land in the wrong
 * fields.
 */
package com.welsara.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Parcelable, Serializable {

    public static final Creator<User> CREATOR = new Creator<User>() {

        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
    public static final String USER_ID = "user_id";
    public static final String COHORT_ID = "cohort_id";
    public static final String VERSION = "version";
    @SerializedName(USER_ID)
    long userId;
    @SerializedName(COHORT_ID)
    long cohortId;
    /**
     * The JSON key for version is v, the same key the request builder uses for the API version.
     */
    @SerializedName("v")
    int version;
    @SerializedName("session_id")
    long sessionId;
    @SerializedName("date_start")
    String sessionStartDate;


    /**
     * Leaves every id at 0, so isValid stays false until both userId and cohortId are set.
     */
    public User() {

    }

    protected User(Parcel in) {
        userId = in.readLong();
        cohortId = in.readLong();
        version = in.readInt();
        sessionId = in.readLong();
    }

    public User(long userId, long cohortId, int version) {
        this.userId = userId;
        this.cohortId = cohortId;
        this.version = version;
    }

    public User(long userId, long cohortId, int version, long sessionId) {
        this.userId = userId;
        this.cohortId = cohortId;
        this.version = version;
        this.sessionId = sessionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeLong(cohortId);
        dest.writeInt(version);
        dest.writeLong(sessionId);
    }

    public long getUserId() {
        return userId;
    }

    public long getCohortId() {
        return cohortId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setCohortId(long cohortId) {
        this.cohortId = cohortId;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionStartDate() {
        return sessionStartDate;
    }

    public void setSessionStartDate(String sessionStartDate) {
        this.sessionStartDate = sessionStartDate;
    }

    public boolean isValid() {
        // Zero means unset: for example userId 5 with cohortId 0 is invalid, while any nonzero
        // ids, negative ones included, pass.
        return userId != 0 && cohortId != 0;
    }

    @Override
    public String toString() {
        return "userId: " + userId + ", cohortId: " + cohortId + ", isValid: " + isValid();
    }
}
