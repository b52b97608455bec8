/*
 * Gives empty bodies to all nine YouTubeListener callbacks, so an instance can be passed wherever
 * a listener is required. Position, duration and log updates are dropped unless a subclass
 * overrides them.
 */
package com.veldavio.android.presentation.custom.youtube;

/**
 * Ignores every player event; subclasses override the ones they need.
 */
public class SimpleYoutubeListener implements YouTubeListener {

    @Override
    public void onReady() {
    }

    @Override
    public void onStateChange(QualsonBridge.STATE state) {
    }

    @Override
    public void onPlaybackQualityChange(String quality) {
    }

    @Override
    public void onPlaybackRateChange(String rate) {
    }

    @Override
    public void onError(String error) {
    }

    @Override
    public void onApiChange(String message) {
    }

    /**
     * Receives the playback position in seconds as a double; progress tracking needs an override
     * here.
     */
    @Override
    public void onCurrentSecond(double second) {
    }

    @Override
    public void onDuration(double duration) {
    }

    @Override
    public void logs(String message) {
    }
}
