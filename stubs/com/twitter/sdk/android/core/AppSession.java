// Stand-in for Twitter Kit 1.x's AppSession (a guest session), which no registry serves.
package com.twitter.sdk.android.core;

public class AppSession {
    private final AuthToken authToken;

    public AppSession(AuthToken authToken) {
        this.authToken = authToken;
    }

    public AuthToken getAuthToken() {
        return authToken;
    }
}
