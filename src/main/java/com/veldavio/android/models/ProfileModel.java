package com.veldavio.android.models;

/**
 * Holds a user's profile: display name, picture URL, an Fb user id, a server id, a user token and
 * karma. Karma is boxed and stays null until setKarma is called, while the numeric ids default to
 * 0.
 */
public class ProfileModel {

    private String mName;
    private String mPictureUrl;
    private long mFbUserId;
    private long mServerId;
    private String mUserToken;
    private Integer mKarma;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getPictureUrl() {
        return mPictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        mPictureUrl = pictureUrl;
    }

    public long getFbUserId() {
        return mFbUserId;
    }

    public void setFbUserId(long fbUserId) {
        mFbUserId = fbUserId;
    }

    public String getUserToken() {
        return mUserToken;
    }

    public void setUserToken(String userToken) {
        mUserToken = userToken;
    }

    public long getServerId() {
        return mServerId;
    }

    public void setServerId(long serverId) {
        mServerId = serverId;
    }

    public Integer getKarma() {
        return mKarma;
    }

    public void setKarma(int karma) {
        mKarma = karma;
    }

}
