/*
 * A WebView that plays embedded video and reports playback to a PostAdapter.PostCallback. Two
 * JavaScript interfaces are registered on the first load call: one whose notifyVideoEnd closes the
 * chrome client's custom view on the main thread, and a QualsonBridge whose player state changes
 * reach the inner YoutubeListener. The listener keeps a per-view isPlaying flag plus a static
 * counter shared by every instance, and sends start and stop events that carry the last
 * non-javascript URL loaded. pause, play and pauseNurTv drive the page by calling named script
 * functions through loadUrl.
 */
package com.veldavio.android.presentation.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.veldavio.android.presentation.custom.youtube.JLog;
import com.veldavio.android.presentation.custom.youtube.QualsonBridge;
import com.veldavio.android.presentation.custom.youtube.SimpleYoutubeListener;
import com.veldavio.android.presentation.view.adapter.PostAdapter;

import java.util.Map;

public class VideoEnabledWebView extends WebView {

    /**
     * Shared by all instances; it rises on a view's move into PLAYING and falls on a posted pause
     * or on onComplete, each decrement guarded so it never goes below zero.
     */
    private static volatile int videoPlayingCounter;

    private VideoEnabledWebChromeClient videoEnabledWebChromeClient;
    /**
     * Null until the single-argument loadUrl receives a non-javascript URL, and sent as the
     * argument of onStartVideoClick.
     */
    private String videoUrl = null;
    /**
     * Set on each ACTION_UP touch and cleared only by onComplete.
     */
    private boolean isPlayStarted = false;
    private long postId;
    private boolean isPlaying = false;
    private PostAdapter.PostCallback playClickListener;
    /**
     * Each constructor builds the bridge, so it already exists when addJavascriptInterface
     * registers it.
     */
    private QualsonBridge bridge;


    public VideoEnabledWebView(Context context) {
        super(context);
        bridge = new QualsonBridge(new YoutubeListener());
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bridge = new QualsonBridge(new YoutubeListener());

    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bridge = new QualsonBridge(new YoutubeListener());
    }

    public static int getVideoPlayingCounter() {
        return videoPlayingCounter;
    }

    public boolean isVideoFullscreen() {
        // False whenever no VideoEnabledWebChromeClient has been set.
        return videoEnabledWebChromeClient != null && videoEnabledWebChromeClient.isVideoFullscreen();
    }

    /**
     * Pass only a {@link VideoEnabledWebChromeClient} instance.
     */
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void setWebChromeClient(WebChromeClient client) {
        // JavaScript is turned on for any client passed in, which the player script and the
        // registered interfaces need in order to run.
        getSettings().setJavaScriptEnabled(true);

        // Other client types still reach super, but isVideoFullscreen then returns false and
        // notifyVideoEnd does nothing.
        if (client instanceof VideoEnabledWebChromeClient) {
            this.videoEnabledWebChromeClient = (VideoEnabledWebChromeClient) client;
        }

        super.setWebChromeClient(client);
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        // Every load path registers the interfaces before loading, since they must be present
        // before the page loads.
        addJavascriptInterface();
        super.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        addJavascriptInterface();
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadUrl(String url) {
        // Only this overload records the url sent with onStartVideoClick; the javascript: calls
        // from pause(), play() and pauseNurTv() also come through here and leave it.
        if (url == null || !url.startsWith("javascript:")) this.videoUrl = url;
        addJavascriptInterface();
        super.loadUrl(url);
    }

    /**
     * This overload leaves videoUrl unchanged.
     */
    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        addJavascriptInterface();
        super.loadUrl(url, additionalHttpHeaders);
    }

    /**
     * Keeps the two interfaces to a single registration per instance, made on whichever load
     * method is called first.
     */
    private boolean addedJavascriptInterface = false;

    private void addJavascriptInterface() {
        if (!addedJavascriptInterface) {
            // Add javascript interface to be called when the video ends (must be done before page load)
            //noinspection all
            addJavascriptInterface(new JavascriptInterface(), "_VideoEnabledWebView");// Must match Javascript interface name of VideoEnabledWebChromeClient

            // Page script must use the name QualsonInterface to reach the bridge.
            addJavascriptInterface(bridge, "QualsonInterface");
            addedJavascriptInterface = true;
        }
    }

    public class JavascriptInterface {

        @android.webkit.JavascriptInterface
        @SuppressWarnings("unused")
        public void notifyVideoEnd() // Must match Javascript interface method of VideoEnabledWebChromeClient
        {
            Log.d("___", "GOT IT");

            // This code is not executed in the UI thread, so we must force that to happen
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The null check covers a view that never received a
                    // VideoEnabledWebChromeClient.
                    if (videoEnabledWebChromeClient != null) {
                        videoEnabledWebChromeClient.onHideCustomView();
                    }
                }
            });
        }

    }

    private class YoutubeListener extends SimpleYoutubeListener {
        @Override
        public void onStateChange(QualsonBridge.STATE state) {
            if (state == QualsonBridge.STATE.PLAYING) {
                sendStartVideoEvent();
                if (!isPlaying) {
                    isPlaying = true;
                    videoPlayingCounter++;
                    post(()-> sendStartVideoEvent());
                }
            }
            if (state == QualsonBridge.STATE.PAUSED) {
                if (isPlaying) {
                    post(()-> {
                        sendStopVideoEvent();
                        // The guard covers a counter that onComplete or another view has already
                        // lowered to zero.
                        if (videoPlayingCounter > 0) videoPlayingCounter--;
                    });
                }
                isPlaying = false;
            }
        }
    }

    /**
     * isPlaying is left set, so isPlaying() turns false here only when the shared counter reaches
     * zero.
     */
    public void onComplete() {
        isPlayStarted = false;
        if (videoPlayingCounter > 0) {
            videoPlayingCounter--;
        }
    }

    public void setPostId(long id) {
        this.postId = id;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP marks a play as started, and every event is still passed to super.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:{
                boolean isPlayStarted = this.isPlayStarted;
                this.isPlayStarted = true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void sendStartVideoEvent() {
        if (playClickListener != null) playClickListener.onStartVideoClick(videoUrl);
    }

    private void sendStopVideoEvent() {
        if (playClickListener != null) playClickListener.onStopVideoClick();
    }

    /**
     * Both conditions must hold, so a flag set by play() alone gives false unless the shared
     * counter is already above zero from some view.
     */
    public boolean isPlaying() {
        return this.isPlaying && videoPlayingCounter > 0;
    }

    public void setPlayClickListener(PostAdapter.PostCallback playClickListener) {
        this.playClickListener = playClickListener;
    }

    /**
     * The flag and the shared counter are left to the player's pause report.
     */
    public void pause() {
        JLog.d("pause");
        loadUrl("javascript:onVideoPause()");
    }


    /**
     * Because the flag is set first, the next PLAYING report sees isPlaying true and neither
     * raises the counter nor posts the extra start event.
     */
    public void play() {
        isPlaying = true;
        loadUrl("javascript:onVideoPlay()");
    }

    /**
     * Calls a different page function from pause() and leaves the flag as it is.
     */
    public void pauseNurTv() {
        loadUrl("javascript:onPlayerPause()");
    }
}
