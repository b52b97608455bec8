// Stand-in for Twitter Kit 1.x's AuthToken, which no registry serves.
package com.twitter.sdk.android.core;

public abstract class AuthToken {
    public abstract boolean isExpired();
}
