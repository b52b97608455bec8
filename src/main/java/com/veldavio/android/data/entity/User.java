/*
 * Holds a user's session identity: user id, cohort id, a version number, a session id and a
 * session start date. Gson fills it from the JSON keys user_id, cohort_id, v, date_start and
 * session_id. It is also Serializable, and as a Parcelable it writes and reads userId, cohortId,
 * version and sessionId in that fixed order. isValid treats the user as usable only when both ids
 * are nonzero.
 */
package com.veldavio.android.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Parcelable, Serializable {

    /**
     * Public key strings for use outside this class; the field annotations below use their own
     * literals.
     */
    public static final String USER_ID = "user_id";
    public static final String COHORT_ID = "cohort_id";
    public static final String VERSION = "version";

    @SerializedName("user_id")
    long userId;
    @SerializedName("cohort_id")
    long cohortId;
    /**
     * The JSON key for version is "v".
     */
    @SerializedName("v")
    int version;
    @SerializedName("date_start")
    String sessionStartDate;
    @SerializedName("session_id")
    long sessionId;

    public User() {
    }

    /**
     * sessionId keeps its default of 0 with this constructor.
     */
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

    /**
     * Must read in the same order writeToParcel writes; userId, cohortId and sessionId are all
     * longs, so a swapped read would silently give the wrong fields.
     */
    protected User(Parcel in) {
        userId = in.readLong();
        cohortId = in.readLong();
        version = in.readInt();
        sessionId = in.readLong();
    }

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

    /**
     * True only when both ids are nonzero: userId 5 with cohortId 0 gives false, and an instance
     * from the no-argument constructor is invalid until both are set.
     */
    public boolean isValid() {
        return userId != 0 && cohortId != 0;
    }

    @Override
    public String toString() {
        // Includes isValid so logs show at a glance whether both ids are set.
        return "userId: "+userId+", cohortId: "+cohortId+", isValid: "+isValid();
    }
}
