/*
 * Plays a YouTube video whose address arrives in the launching intent's "src" extra. It first
 * tries the native YouTube player view. If that player fails with a missing service or an unknown
 * error, it falls back to a WebView that loads an HTML template from assets. The fallback hides
 * the native player and wires a VideoEnabledWebChromeClient whose fullscreen callback switches
 * window flags and orientation. It then sizes the WebView from the intent's "width" and "height"
 * extras and loads the filled template.
 */
package com.veldavio.android.presentation.view.activity

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import com.veldavio.android.R
import com.veldavio.android.presentation.custom.VideoEnabledWebChromeClient
import com.veldavio.android.presentation.custom.VideoEnabledWebView
import com.veldavio.android.presentation.custom.youtube.YTParams
import com.veldavio.android.presentation.util.Utils
import com.veldavio.android.presentation.util.gone
import com.veldavio.android.presentation.util.visible
import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerView

/**
 * Extends YouTubeBaseActivity because the YouTube player library requires a YouTubePlayerView to
 * be hosted by such an activity.
 */
class VideoActivity : YouTubeBaseActivity() {
    /**
     * Assigned only on the fallback path, so reading it before a player failure throws.
     */
    private lateinit var webChromeClient: VideoEnabledWebChromeClient
    private val YOUTUBE = "https://www.youtube.com/embed/"
    /**
     * Navigation to URLs starting with this or the next prefix is swallowed by the web client
     * below.
     */
    private val YOUTUBE_SITE = "https://www.youtube.com/watch"
    private val YOUTUBE_MOBILE_SITE = "https://www.m.youtube.com/watch"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video)
        // A missing extras bundle crashes here. A missing "src" stays null and crashes at the
        // later non-null assertions.
        val src = intent.extras!!.getString("src")
        findViewById<FrameLayout>(R.id.webPlayerContainer).gone()
        findViewById<YouTubePlayerView>(R.id.player).visible()
        findViewById<YouTubePlayerView>(R.id.player).initialize("YOUR_YOUTUBE_API_KEY",
                object : YouTubePlayer.OnInitializedListener {
                    override fun onInitializationSuccess(provider: YouTubePlayer.Provider?, youTubePlayer: YouTubePlayer?,
                                                         wasRestored: Boolean) {
                        if (!wasRestored && youTubePlayer != null) {
                            youTubePlayer.loadVideo(src!!.split("/").last())
                        }
                    }

                    override fun onInitializationFailure(provider: YouTubePlayer.Provider?, youTubeInitializationResult: YouTubeInitializationResult) {
                        // Any other failure reason does nothing and leaves the native player view
                        // showing.
                        when (youTubeInitializationResult.name) {
                            "SERVICE_MISSING", "UNKNOWN_ERROR" -> onInitializationYoutubeFailure(src!!)
                        }
                    }
                })
    }

    // Falls back to an embedded web player when the YouTube player service is unavailable
    private fun onInitializationYoutubeFailure(src: String) {
        findViewById<YouTubePlayerView>(R.id.player).gone()
        findViewById<FrameLayout>(R.id.webPlayerContainer).visible()
        webChromeClient = VideoEnabledWebChromeClient(findViewById<RelativeLayout>(R.id.nonVideoLayout),
                findViewById<LinearLayout>(R.id.videoLayout), null, findViewById<VideoEnabledWebView>(R.id.videoWebView))
        findViewById<VideoEnabledWebView>(R.id.videoWebView).settings.javaScriptEnabled = true
        findViewById<VideoEnabledWebView>(R.id.videoWebView).settings.builtInZoomControls = false
        // Fullscreen and keep-screen-on are applied as soon as the fallback starts, before any
        // fullscreen toggle from the page.
        var attrs = window.attributes
        attrs.flags = attrs.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
        attrs.flags = attrs.flags or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        window.attributes = attrs
        webChromeClient.setOnToggledFullscreen(object : VideoEnabledWebChromeClient.ToggledFullscreenCallback {
            internal var lastScreenOrientation: Int = 0
            override fun toggledFullscreen(fullscreen: Boolean) {
                // Entering fullscreen adds both window flags, dims system bars, locks landscape
                // and shows the video layout.
                if (fullscreen) {
                    var attrs = window.attributes
                    attrs.flags = attrs.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
                    attrs.flags = attrs.flags or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    window.attributes = attrs
                    val decorView = window.decorView
                    val uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE
                    decorView.systemUiVisibility = uiOptions
                    lastScreenOrientation = window.decorView.systemUiVisibility
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                    findViewById<LinearLayout>(R.id.videoLayout).visibility = View.VISIBLE
                } else {
                    // Leaving fullscreen clears each flag by and-ing with its inverse, locks
                    // portrait and hides the video layout without removing it from layout.
                    var attrs = window.attributes
                    attrs.flags = attrs.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
                    attrs.flags = attrs.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON.inv()
                    window.attributes = attrs
                    val decorView = window.decorView
                    val uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE
                    decorView.systemUiVisibility = uiOptions
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    findViewById<LinearLayout>(R.id.videoLayout).visibility = View.INVISIBLE
                }

            }
        })

        findViewById<VideoEnabledWebView>(R.id.videoWebView).webChromeClient = webChromeClient
        val youtubeWebViewClient = object : WebViewClient() {

            // Returning true in every case means the WebView never navigates on its own.
            // Watch-page links are dropped, and other URLs are reloaded explicitly in this same
            // view.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                if (url != null) {
                    if (url.startsWith(YOUTUBE_SITE) || url.startsWith(YOUTUBE_MOBILE_SITE)) {
                        return true
                    }
                }
                view.loadUrl(url)
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                // The safe call skips hiding when the layout has no loader view.
                findViewById<ProgressBar>(R.id.pbLoader)?.visibility = View.GONE
                // Called after every finished page load, including pages reached through loadUrl
                // above.
                findViewById<VideoEnabledWebView>(R.id.videoWebView).play()
                super.onPageFinished(view, url)
            }
        }
        val width = intent.extras!!.getInt("width")
        val height = intent.extras!!.getInt("height")
        // With a 1080 px display, width 480 and height 270, the scale is 2.25, giving 607 px. With
        // width 300 the scale of 3.6 is capped to 2.5, giving 675 px. Equal extras, including both
        // missing as 0, give 800 px.
        val videoHeight = if (width != height)
            (height * getScaleFactor(width).let { if (it > 3) 2.5 else it }).toInt() else
            800
        findViewById<VideoEnabledWebView>(R.id.videoWebView).layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, videoHeight)
        findViewById<VideoEnabledWebView>(R.id.videoWebView).webViewClient = youtubeWebViewClient
        val videoId = Utils.getYoutubeVideoIdFromUrl(src)
        val html = getYoutubeSrc(videoId)
        // The base URL gives the page a YouTube http origin rather than the blank origin of plain
        // data loading.
        findViewById<VideoEnabledWebView>(R.id.videoWebView).loadDataWithBaseURL("http://www.youtube.com", html, "text/html", "utf-8", null)
    }

    /**
     * Re-reads the asset template on each call and replaces every occurrence of each bracketed
     * placeholder. The background is fixed to black, and the remaining values come from a fresh
     * YTParams.
     */
    private fun getYoutubeSrc(youtubeId: String): String {
        val html = assets.open("script/players.html").bufferedReader().use {
            it.readText()
        }
        val params = YTParams()
        return html.replace("[VIDEO_ID]", youtubeId)
                .replace("[BG_COLOR]", "#000000")
                .replace("[AUTO_PLAY]", params.autoplay.toString())
                .replace("[AUTO_HIDE]", params.autohide.toString())
                .replace("[REL]", params.rel.toString())
                .replace("[SHOW_INFO]", params.showinfo.toString())
                .replace("[ENABLE_JS_API]", params.enablejsapi.toString())
                .replace("[DISABLE_KB]", params.disablekb.toString())
                .replace("[CC_LANG_PREF]", params.cc_lang_pref.toString())
                .replace("[CONTROLS]", params.controls.toString())
    }

    /**
     * Divides the display width in pixels by the given width. A width of 0 yields Infinity, which
     * the caller's cap turns into 2.5.
     */
    private fun getScaleFactor(width: Int): Double {
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        windowManager.defaultDisplay.getSize(size)
        return size.x.toDouble() / width.toDouble()
    }
}
