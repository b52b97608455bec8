/*
 * Turns an iframe element, read from its JSON attributes, into an embedded web view whose height
 * is scaled from the declared width and height, and lets its video play full screen. The
 * constructor only stores attribute strings. handleOnUIThread creates the nested layouts and the
 * VideoEnabledWebView, attaches a VideoEnabledWebChromeClient and a page client, loads the cleaned
 * source, and then adds a progress bar followed by the frame. The web view, chrome client and
 * non-video layout exist only after handleOnUIThread has run. The lifecycle, back and visibility
 * methods then drive that same web view.
 */
package com.veldavio.android.parser.elements;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.veldavio.android.R;
import com.veldavio.android.parser.AbstractElement;
import com.veldavio.android.presentation.custom.LifeCycleListener;
import com.veldavio.android.presentation.custom.VideoEnabledWebChromeClient;
import com.veldavio.android.presentation.custom.VideoEnabledWebView;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class IframeElement extends AbstractElement implements LifeCycleListener {

    private static final String TAG = IframeElement.class.getSimpleName();
    private static final String IFRAME = "iframe";
    private static final String ATTR_SRC = "src";
    private static final String ATTR_WIDTH = "width";
    private static final String ATTR_HEIGHT = "height";
    private static final String ATTR_FRAMEBORDER = "frameborder";
    private static final String ATTR_ALLOW_FULL_SCREEN = "allowfullscreen";

    /**
     * Each of these stays null when its attribute is absent or the JSON has no "attributes"
     * object.
     */
    private String mSrc, mWidth, mHeight, mFrameborder, mAllowFullScreen;

    private ProgressBar mPageLoadProgressbar;
    @Nullable
    private VideoEnabledWebView mWebView;
    /**
     * Holds the ad banner's visibility from just before entering full screen, so leaving full
     * screen restores it. It starts as VISIBLE.
     */
    private int mAdsVisibility = View.VISIBLE;
    private long postId;

    private VideoEnabledWebChromeClient webChromeClient;
    private RelativeLayout nonVideoLayout;

    /**
     * The "attributes" object is optional, but "tagName" is required: getString throws
     * JSONException when it is missing.
     */
    public IframeElement(JSONObject jObj, long postId) throws JSONException {
        super(ElementType.IFRAME);
        if (jObj.has("attributes")) {
            JSONObject jAttr = jObj.getJSONObject("attributes");
            if (jAttr.has(ATTR_SRC)) {
                mSrc = jAttr.getString(ATTR_SRC);
            }
            if (jAttr.has(ATTR_WIDTH)) {
                mWidth = jAttr.getString(ATTR_WIDTH);
            }
            if (jAttr.has(ATTR_HEIGHT)) {
                mHeight = jAttr.getString(ATTR_HEIGHT);
            }
            if (jAttr.has(ATTR_FRAMEBORDER)) {
                mFrameborder = jAttr.getString(ATTR_FRAMEBORDER);
            }
            if (jAttr.has(ATTR_ALLOW_FULL_SCREEN)) {
                mAllowFullScreen = jAttr.getString(ATTR_ALLOW_FULL_SCREEN);
            }
        }
        setTag(jObj.getString("tagName"));
        this.postId = postId;
    }

    public static boolean isIframe(String tagName) {
        return IFRAME.equals(tagName);
    }

    @Override
    public void handleOnUIThread(final Activity activity, ViewGroup parent) {
        if (activity != null) {
            mPageLoadProgressbar = new ProgressBar(activity);
            mPageLoadProgressbar.setIndeterminate(true);
            // Must run before any use of mWebView below, because createLayout is what creates the
            // web view and nonVideoLayout.
            final View view = createLayout(activity);

            int bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.post_text_padding);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = bottomMargin;

            view.setLayoutParams(layoutParams);
            try {

                int width;
                int height;
                // A null or non-numeric width or height, such as a percentage, makes parseInt
                // throw. The catch below then falls back to a wrap-content height.
                width = Integer.parseInt(mWidth);
                height = Integer.parseInt(mHeight);
                int updatedHeight;
                // A square frame gets a fixed 800 px height. This also covers 0 by 0, which would
                // otherwise divide by zero in the scale factor.
                if (width == height) {
                    updatedHeight = 800;
                } else {
                    // Example: a 560 by 315 frame on a 1080 px wide screen gives 1080 / 560 ≈
                    // 1.93, so the height becomes (int)(315 × 1.93) = 607 px. A declared width of
                    // 0 with a different height gives an infinite factor, which the cap below
                    // reduces.
                    double scaleFactor = getScaleFactor(activity, width);
                    // Factors above 3 are replaced by 2.5, not by 3. Example: a 300 px wide frame
                    // on a 1080 px screen has factor 3.6, so a height of 200 becomes 500 px.
                    if (scaleFactor > 3) {
                        scaleFactor = 2.5;
                    }
                    updatedHeight = (int) ((double) height * scaleFactor);
                }
                // The width always fills the parent; only the height follows the declared size.
                RelativeLayout.LayoutParams webViewLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, updatedHeight);
                mWebView.setLayoutParams(webViewLayoutParam);
            } catch (Exception e) {
                mWebView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setBuiltInZoomControls(false);

            // Initialize the VideoEnabledWebChromeClient and set event handlers
            ViewGroup videoLayout = (ViewGroup) activity.findViewById(R.id.videoLayout);
            LayoutInflater inflater = activity.getLayoutInflater();
            View loadingView = inflater.inflate(R.layout.view_loading_video, null);
            // The client is given nonVideoLayout as the web view's normal parent, the activity's
            // videoLayout, and an inflated loading view. onProgressChanged is overridden to do
            // nothing, so loading progress is not shown here; BasicWebViewClient hides the
            // progress bar once the page finishes.
            webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, mWebView) {

                @Override
                public void onProgressChanged(WebView view, int progress) {
                }

            };

            webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
                // This lives in the callback object, so the orientation saved on entering full
                // screen is still there when full screen is left.
                private int lastScreenOrientation;

                @Override
                public void toggledFullscreen(final boolean isFullScreen) {
                    // This is the ad banner view that gets hidden in full screen and restored on
                    // exit.
                    final View adsView = activity.findViewById(R.id.ll_adv);
                    if (activity != null) {
                        if (isFullScreen) {
                            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
                            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                            attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                            activity.getWindow().setAttributes(attrs);
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                            }
                            changeActionBarVisibility(activity, false);

                            // Save the current state and switch to landscape mode
                            lastScreenOrientation = activity.getRequestedOrientation();
                            // Saving the visibility before setting GONE lets the exit branch put
                            // back whatever state the banner had, even if it was already hidden.
                            mAdsVisibility = adsView.getVisibility();
                            adsView.setVisibility(View.GONE);
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                        } else {

                            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
                            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                            attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                            activity.getWindow().setAttributes(attrs);
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                activity.getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);
                            }
                            changeActionBarVisibility(activity, true);
                            // Restores the visibility captured on entry instead of forcing
                            // VISIBLE.
                            adsView.setVisibility(mAdsVisibility);

                            // Return back to initial state
                            activity.setRequestedOrientation(lastScreenOrientation);
                        }
                    }
                }
            });
            mWebView.setWebChromeClient(webChromeClient);
            BasicWebViewClient webViewClient = new BasicWebViewClient();
            mWebView.setWebViewClient(webViewClient);
            mWebView.setPostId(postId);
            // A missing src is passed to loadUrl as null, without going through parseUrl.
            mWebView.loadUrl(mSrc != null ? parseUrl(mSrc) : mSrc);
            // The progress bar is added first, so it sits just above the frame in the parent.
            parent.addView(mPageLoadProgressbar);
            parent.addView(view);
        }
    }

    /**
     * First URI-decodes, then decodes HTML entities through Html.fromHtml. It then strips every
     * double quote and backslash. Finally it prefixes "https:" when the text contains no "http" at
     * all; since "https" contains "http", the second check never changes the outcome. For example,
     * a source starting with two slashes and wrapped in escaped quotes ends up as "https:"
     * followed by that path.
     */
    private String parseUrl(String url) {
        url = Html.fromHtml(Uri.decode(url)).toString();
        url = url.replace("\"", "");
        url = url.replace("\\", "");
        if (!(url.contains("http") || url.contains("https"))) {
            url = "https:" + url;
        }
        return url;
    }

    /**
     * Create iframe view
     */
    private RelativeLayout createLayout(Context context) {
        RelativeLayout parentLayout = new RelativeLayout(context);

        // Both fields are replaced on every call, so the lifecycle methods act on the most
        // recently built web view.
        nonVideoLayout = new RelativeLayout(context);
        mWebView = new VideoEnabledWebView(context);
        nonVideoLayout.addView(mWebView);
        parentLayout.addView(nonVideoLayout);
        return parentLayout;
    }


    /**
     * Show or hide action bar when showing fullscreen video
     *
     * @param activity activity
     * @param isShow   is show
     */
    private void changeActionBarVisibility(Activity activity, boolean isShow) {
        if (activity != null) {
            // The cast requires the activity to be an AppCompatActivity; any other activity type
            // throws ClassCastException.
            ActionBar mActionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (mActionBar != null) {
                if (isShow) {
                    mActionBar.show();
                } else {
                    mActionBar.hide();
                }
            }
        }
    }

    /**
     * Get scale factor based on the ratio between  current device width and the webView default width
     *
     * @param context     context
     * @param webViewDefaultWidth default web view width
     * @return ratio of the device width to the web view default width
     */
    private double getScaleFactor(Context context, int webViewDefaultWidth) {
        // Only the display width is used. The deprecated getWidth and getHeight branch covers
        // platforms older than HONEYCOMB_MR2, where Display.getSize does not exist.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(size);
        } else {
            //noinspection deprecation
            size.set(display.getWidth(), display.getHeight());
        }
        int width = size.x;
        // Returns the screen width divided by the iframe's declared width, both as doubles.
        return (double) width / (double) webViewDefaultWidth;
    }

    @Override
    public void onResume() {
        // WebView.onResume and onPause exist only from HONEYCOMB on, which is why all three
        // callers check the version.
        if (mWebView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mWebView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // Destroying the web view after this leaves mWebView set, so any later lifecycle call
            // reaches a destroyed view.
            mWebView.destroy();
        }
    }

    @Override
    public boolean onBackPressed() {
        // The chrome client gets the first chance, which lets it leave full-screen video. If it
        // declines, the web view goes back in its history when it can. Only when neither applies
        // is false returned, leaving the back press to the caller.
        if (!webChromeClient.onBackPressed()) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public void userVisibilityHint(boolean isVisibleToUser) {
        // Leaving the user's view pauses the web view and coming back resumes it, using the same
        // calls as the activity lifecycle.
        if (mWebView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (!isVisibleToUser) {
                mWebView.onPause();
            } else {
                mWebView.onResume();
            }
        }
    }

    /**
     * Its only job is to hide the loading spinner once the page has finished.
     */
    class BasicWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            if (mPageLoadProgressbar != null) {
                mPageLoadProgressbar.setVisibility(View.GONE);
            }
            super.onPageFinished(view, url);
        }
    }
}
