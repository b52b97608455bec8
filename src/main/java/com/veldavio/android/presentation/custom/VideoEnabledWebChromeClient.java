/*
 * Swaps an activity's normal content for a web page's fullscreen video and back, driven by the
 * WebView's custom-view callbacks. onShowCustomView saves the video view and the platform
 * callback, hides the page content, attaches the video full size and raises isVideoFullscreen.
 * onHideCustomView reverses those steps and tells the platform the view is gone. That flag is the
 * state the methods share: it turns a hide with nothing shown into a no-op, and it lets
 * onBackPressed decide whether to consume the press.
 */
package com.veldavio.android.presentation.custom;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Chrome client that shows a web page's fullscreen video in activityVideoView, hiding
 * activityNonVideoView meanwhile. The page reports a video's end through the
 * "_VideoEnabledWebView" interface that VideoEnabledWebView adds.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

    /**
     * Called after each switch: true once the video view is attached, false once it has been
     * removed.
     */
    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    private final View activityNonVideoView;
    private final ViewGroup activityVideoView;
    private final View loadingView;
    private final VideoEnabledWebView webView;

    /**
     * Set only in onShowCustomView and cleared only in onHideCustomView, so it marks whether a
     * video view is currently attached.
     */
    private boolean isVideoFullscreen;
    /**
     * Kept so onHideCustomView removes exactly the view that onShowCustomView added.
     */
    private View customView;
    /**
     * Kept until hiding, then reported to and dropped, so the platform hears of each hidden view
     * at most once.
     */
    private CustomViewCallback customViewCallback;
    private ToggledFullscreenCallback toggledFullscreenCallback;

    /**
     * loadingView may be null; it is then not shown while the video loads.
     */
    public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView, View loadingView, VideoEnabledWebView webView) {
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.loadingView = loadingView;
        this.webView = webView;
    }

    public boolean isVideoFullscreen() {
        return isVideoFullscreen;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        this.toggledFullscreenCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        isVideoFullscreen = true;
        customView = view;
        customViewCallback = callback;

        // INVISIBLE rather than GONE keeps the page content's layout space while the video covers
        // it.
        activityNonVideoView.setVisibility(View.INVISIBLE);
        // MATCH_PARENT in both directions makes the video fill the whole container.
        activityVideoView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activityVideoView.setVisibility(View.VISIBLE);

        // The page tells the end of the playing video, so fullscreen closes by itself.
        if (webView != null) {
            // Attaches the listener only to video elements present in the page when this runs. The
            // null second argument discards the script's result.
            webView.evaluateJavascript("(function(){var v=document.getElementsByTagName('video');"
                    + "for(var i=0;i<v.length;i++){v[i].addEventListener('ended',function(){_VideoEnabledWebView.notifyVideoEnd();});}})()", null);
        }

        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(true);
        }
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        // Drops the requested orientation, so both platform entry points share one show path.
        onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        // An early return means a repeated hide call removes nothing and notifies no one a second
        // time.
        if (!isVideoFullscreen) {
            return;
        }
        isVideoFullscreen = false;

        activityVideoView.setVisibility(View.INVISIBLE);
        activityVideoView.removeView(customView);
        activityNonVideoView.setVisibility(View.VISIBLE);
        customView = null;

        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        if (customViewCallback != null) {
            // Tells the platform the custom view is gone; the reference is then cleared so a later
            // hide cannot repeat this.
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }

        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(false);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        // Made visible here and hidden again in onHideCustomView. With no loadingView, the
        // platform's default progress view is used.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            return loadingView;
        }
        return super.getVideoLoadingProgressView();
    }

    /**
     * Leaves fullscreen on a back press; returns false when not in fullscreen.
     */
    public boolean onBackPressed() {
        // Returns true so the caller can treat the back press as handled. Outside fullscreen it
        // returns false and changes nothing.
        if (isVideoFullscreen) {
            onHideCustomView();
            return true;
        }
        return false;
    }
}
