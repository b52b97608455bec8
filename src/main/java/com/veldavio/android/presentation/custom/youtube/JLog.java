/*
 * Sends debug and error messages to android.util.Log under one fixed tag, so all of the player
 * bridge's output can be filtered together.
 */
package com.veldavio.android.presentation.custom.youtube;

import android.util.Log;

/**
 * Log of the YouTube player bridge.
 */
public class JLog {

    private static final String TAG = "YouTubePlayer";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
