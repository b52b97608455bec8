/*
 * Mutable profile holder whose fields are only set and read through plain accessors; nothing is
 * computed or checked.
 */
package com.veldavio.android.data.network.response;

/**
 * internal representative for Profile data
 */
public class ProfileModel {

    private String mName;
    private long mFbUserId;
    private String mPictureUrl;
    private String mUserToken;
    private int mServerId;
    /**
     * Boxed, so it stays null until setKarma runs; getKarma then returns null, and unboxing that
     * into an int throws NullPointerException.
     */
    private Integer mKarma;

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getPictureUrl() {
        return mPictureUrl;
    }

    public void setPictureUrl(String mPictureUrl) {
        this.mPictureUrl = mPictureUrl;
    }

    public long getFbUserId() {
        return mFbUserId;
    }

    public void setFbUserId(long mFbUserId) {
        this.mFbUserId = mFbUserId;
    }

    public String getUserToken() {
        return mUserToken;
    }

    public void setUserToken(String mUserToken) {
        this.mUserToken = mUserToken;
    }

    public int getServerId() {
        return mServerId;
    }

    public void setServerId(int mServerId) {
        this.mServerId = mServerId;
    }

    public Integer getKarma() {
        return mKarma;
    }

    /**
     * Takes an int, so once karma is set it cannot be put back to null through this setter.
     */
    public void setKarma(int karma) {
        this.mKarma = karma;
    }
}
