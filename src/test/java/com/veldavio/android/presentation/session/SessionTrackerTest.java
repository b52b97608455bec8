/*
 * Launching the splash activity twice should move the session counter from 1 to 2, and the
 * first-session flag should hold only after the first launch. The tracker is never handed to
 * either activity. Whatever counts it reports must therefore come from state that each splash
 * setup updates, read through the application's preferences.
 */
package com.veldavio.android.presentation.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.presentation.view.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionTrackerTest {

    @Test
    public void eachStartCountsOneSession() {
        SessionTracker tracker = new SessionTracker(new Preferences(RuntimeEnvironment.getApplication()));
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(1, tracker.getSessionCounter());
        assertTrue(tracker.isFirstSession());
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(2, tracker.getSessionCounter());
        assertFalse(tracker.isFirstSession());
    }
}
