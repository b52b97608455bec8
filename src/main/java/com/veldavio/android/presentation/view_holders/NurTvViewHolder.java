package com.veldavio.android.presentation.view_holders;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import by.tut.nurkz.android.R;

import com.veldavio.android.data.entity.elements.AbstractElement;
import com.veldavio.android.data.entity.elements.NurTvElement;
import com.veldavio.android.presentation.custom.VideoEnabledWebChromeClient;
import com.veldavio.android.presentation.custom.VideoEnabledWebView;
import com.veldavio.android.presentation.view.adapter.PostAdapter;

/**
 * Shows a video page in a VideoEnabledWebView, which can go fullscreen in a layout supplied by the
 * callback rather than in this row.
 */
public class NurTvViewHolder extends RecyclerView.ViewHolder {
  private RelativeLayout nonVideoLayout;
  private VideoEnabledWebView mWebView;
  private ProgressBar mPageLoadProgressbar;
  /**
   * This is set as soon as loading starts, not when playback starts. After that, binds of the same
   * element only store the callback and never reload; a different element is loaded.
   */
  private boolean isPlaying = false;
  private PostAdapter.PostCallback postCallback;
  private VideoEnabledWebChromeClient webChromeClient;
  private NurTvElement iframeElement;

  public NurTvViewHolder(View itemView) {
    super(itemView);
    nonVideoLayout = (RelativeLayout) itemView.findViewById(R.id.nonVideoLayout);
    mWebView = (VideoEnabledWebView) itemView.findViewById(R.id.videoWebView);
    mPageLoadProgressbar = (ProgressBar) itemView.findViewById(R.id.pbLoader);
    mPageLoadProgressbar.setIndeterminate(true);
  }

  public void bind(PostAdapter.PostCallback postCallback, AbstractElement element) {
    // The field is refreshed on every bind, even when the page is not reloaded.
    this.postCallback = postCallback;

    if (!isPlaying || iframeElement != element) {
      iframeElement = (NurTvElement) element;
      String url = iframeElement.getUrl();
      mPageLoadProgressbar = new ProgressBar(itemView.getContext());
      mPageLoadProgressbar.setIndeterminate(true);
      final ViewGroup videoLayout = postCallback.getVideoLayout();
      View loadingView = LayoutInflater.from(itemView.getContext()).inflate(
              com.veldavio.android.R.layout.view_loading_video, null);
      // onProgressChanged is overridden empty, so the base client's progress handling never runs.
      webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, mWebView) {
        @Override
        public void onProgressChanged(WebView view, int progress) {
        }
      };
      webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
        // This is the orientation restored on leaving fullscreen. It stays 0 until fullscreen is
        // first entered.
        int lastScreenOrientation;

        @Override
        public void toggledFullscreen(boolean fullscreen) {
          // Nothing changes when the callback is null.
          if (postCallback != null) {
            // Entering fullscreen sets the fullscreen and keep-screen-on flags, dims the system
            // bars, saves the orientation and hands rotation to the sensor. Leaving clears the
            // same flags and restores the saved orientation.
            if (fullscreen) {
              WindowManager.LayoutParams attrs = postCallback.getAttributes();
              attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
              attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
              postCallback.setAttributes(attrs);
              postCallback.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
              lastScreenOrientation = postCallback.getRequestedOrientation();
              postCallback.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
              videoLayout.setVisibility(View.VISIBLE);
            } else {
              WindowManager.LayoutParams attrs = postCallback.getAttributes();
              attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
              attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
              postCallback.setAttributes(attrs);
              postCallback.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
              postCallback.setRequestedOrientation(lastScreenOrientation);
              videoLayout.setVisibility(View.INVISIBLE);
            }
          }
        }
      });
      // Both clients are set before loadUrl, so the first page load already goes through them.
      mWebView.setWebChromeClient(webChromeClient);
      WebViewClient webViewClient = new BasicWebViewClient();
      mWebView.setWebViewClient(webViewClient);
      mWebView.loadUrl(url);
      isPlaying = true;
    }
  }
  /**
   * This goes straight to the WebView, whether or not bind has loaded a page.
   */
  public void pausePlayer() {
    mWebView.pauseNurTv();
  }

  private class BasicWebViewClient extends WebViewClient {

    /**
     * Links opened inside the page load in this same WebView, and returning true stops the default
     * handling.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      view.loadUrl(url);
      return true;
    }

    /**
     * Notify the host application that a page has started loading. This method
     * is called once for each main frame load so a page with iframes or
     * framesets will call onPageStarted one time for the main frame. This also
     * means that onPageStarted will not be called when the contents of an
     * embedded frame changes, i.e. clicking a link whose target is an iframe.
     *
     * @param view the WebView that is initiating the callback.
     * @param url the url to be loaded.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
    }
  }

}
