// Stand-in for Twitter Kit 1.x's TwitterCore, which no registry serves. Sign-in is not rebuilt: a guest
// login answers through its callback with a failure, so no session is ever held.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.Twitter;

import io.fabric.sdk.android.Fabric;

public class TwitterCore {
    private static final TwitterCore INSTANCE = new TwitterCore();

    private final SessionManager<AppSession> appSessionManager = new SessionManager<>();

    private TwitterCore() {
    }

    /** Throws IllegalStateException unless Fabric was started with the Twitter kit. */
    public static TwitterCore getInstance() {
        if (Fabric.getKit(Twitter.class) == null) {
            throw new IllegalStateException("Fabric was not started with the Twitter kit");
        }
        return INSTANCE;
    }

    public SessionManager<AppSession> getAppSessionManager() {
        return appSessionManager;
    }

    public void logInGuest(Callback<AppSession> callback) {
        callback.failure(new TwitterException("Guest login is not available: no Twitter service in this build"));
    }

    public TwitterApiClient getApiClient() {
        return new TwitterApiClient();
    }

    public TwitterApiClient getApiClient(AppSession session) {
        return new TwitterApiClient();
    }
}
