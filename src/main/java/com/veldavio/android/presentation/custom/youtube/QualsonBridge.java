/*
 * Receives player events from JavaScript running in a WebView and forwards each one to a
 * YouTubeListener. Every method is annotated @JavascriptInterface, so page script can call it by
 * name once an instance is added to the WebView. Each method skips forwarding when no listener was
 * given. State names are mapped to the STATE enum before forwarding, and time values are parsed
 * from strings into doubles.
 */
package com.veldavio.android.presentation.custom.youtube;

import android.webkit.JavascriptInterface;

/**
 * QualsonBridge for iframe API used for JS interface.
 */
public class QualsonBridge {

    /**
     * May be null; every callback checks it before use.
     */
    private final YouTubeListener youTubeListener;

    public QualsonBridge(YouTubeListener youTubeListener) {
        this.youTubeListener = youTubeListener;
    }

    public enum STATE {
        UNSTARTED, ENDED, PLAYING, PAUSED, BUFFERING, CUED, NONE;
    }

    /**
     * Holds the last state reported. It stays null until a known name arrives and keeps its
     * previous value when an unknown name comes in.
     */
    private STATE state;

    @JavascriptInterface
    public void onReady(String message) {
        JLog.d("onReady("+message+")");
        if (youTubeListener != null) {
            youTubeListener.onReady();
        }
    }

    @JavascriptInterface
    public void onStateChange(String message) {
        JLog.d("onStateChange("+message+")");
        // The comparison ignores case, so "playing" and "PLAYING" both map to PLAYING.
        if ("UNSTARTED".equalsIgnoreCase(message)) {
            state = STATE.UNSTARTED;
        } else if ("ENDED".equalsIgnoreCase(message)) {
            state = STATE.ENDED;
        } else if ("PLAYING".equalsIgnoreCase(message)) {
            state = STATE.PLAYING;
        } else if ("PAUSED".equalsIgnoreCase(message)) {
            state = STATE.PAUSED;
        } else if ("BUFFERING".equalsIgnoreCase(message)) {
            state = STATE.BUFFERING;
        } else if ("CUED".equalsIgnoreCase(message)) {
            state = STATE.CUED;
        }
        if (youTubeListener != null) {
            // The listener is called even when the name was not recognised, and then it receives
            // the earlier state or null.
            youTubeListener.onStateChange(state);
        }
    }

    @JavascriptInterface
    public void onPlaybackQualityChange(String message) {
        JLog.d("onPlaybackQualityChange("+message+")");
        if (youTubeListener != null) {
            youTubeListener.onPlaybackQualityChange(message);
        }
    }

    @JavascriptInterface
    public void onPlaybackRateChange(String message) {
        JLog.d("onPlaybackRateChange("+message+")");
        if (youTubeListener != null) {
            youTubeListener.onPlaybackRateChange(message);
        }
    }

    @JavascriptInterface
    public void onError(String message) {
        JLog.e("onError("+message+")");
        if (youTubeListener != null) {
            youTubeListener.onError(message);
        }
    }

    @JavascriptInterface
    public void onApiChange(String message) {
        JLog.d("onApiChange("+message+")");
        if (youTubeListener != null) {
            youTubeListener.onApiChange(message);
        }
    }

    @JavascriptInterface
    public void currentSeconds(String message) {
        if (youTubeListener != null) {
            // Double.parseDouble turns "12.5" into 12.5 but throws NumberFormatException for text
            // such as "abc" and NullPointerException for null, so the listener is not reached in
            // those cases.
            youTubeListener.onCurrentSecond(Double.parseDouble(message));
        }
    }

    @JavascriptInterface
    public void duration(String message) {
        if (youTubeListener != null) {
            // Parsed the same way as currentSeconds, with the same exceptions on non-numeric or
            // null text.
            youTubeListener.onDuration(Double.parseDouble(message));
        }
    }

    @JavascriptInterface
    public void logs(String message) {
        JLog.d("logs("+message+")");
        if (youTubeListener != null) {
            youTubeListener.logs(message);
        }
    }
}
