/*
 * Counts app sessions through Preferences. increaseSessionCounter bumps the stored launch count,
 * and isFirstSession compares the stored count with one.
 */
package com.veldavio.android.presentation.session;

import android.support.annotation.NonNull;

import com.veldavio.android.data.preference.Preferences;

import javax.inject.Inject;

public class SessionTracker {
    private static final int FIRST_SESSION = 1;
    private Preferences preferences;


    @Inject
    public SessionTracker(@NonNull Preferences preferences) {
        this.preferences = preferences;
    }

    public void increaseSessionCounter() {
        preferences.incrementAppLaunchedCount();
    }


    public long getSessionCounter() {
        return preferences.getAppLaunchedCount();
    }

    public boolean isFirstSession() {
        // True only when the stored count is exactly 1; a count of 0 or 2 gives false.
        return FIRST_SESSION == getSessionCounter();
    }
}
