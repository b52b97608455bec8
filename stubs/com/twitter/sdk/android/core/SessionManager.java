// Stand-in for Twitter Kit 1.x's SessionManager, which no registry serves. It holds the active session;
// as no login succeeds here, there is none.
package com.twitter.sdk.android.core;

public class SessionManager<T> {
    private volatile T activeSession;

    SessionManager() {
    }

    public T getActiveSession() {
        return activeSession;
    }
}
