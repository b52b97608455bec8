package com.veldavio.android.presentation.custom.youtube;

/**
 * Events of the YouTube iframe player, as QualsonBridge passes them on.
 */
public interface YouTubeListener {

    void onReady();

    void onStateChange(QualsonBridge.STATE state);

    void onPlaybackQualityChange(String quality);

    void onPlaybackRateChange(String rate);

    void onError(String error);

    void onApiChange(String message);

    void onCurrentSecond(double second);

    void onDuration(double duration);

    void logs(String message);
}
