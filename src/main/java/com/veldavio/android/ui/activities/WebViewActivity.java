/*
 * Opens the URL from the "url" intent extra, either in a Custom Tab, finishing right away, or in
 * an embedded WebView with a progress overlay and a page-title toolbar. The saved
 * "is_rotate_screen" flag pairs application.openNewActivity in onCreate with closeActivity in
 * onDestroy, so a rotation does not count as a new open or close. mWebView is set only in the
 * WebView branch, which is why the resume, pause and destroy hooks null-check it. onStart and
 * onStop open and close the analytics sessions in matching pairs.
 */
package com.veldavio.android.ui.activities;

import android.content.ActivityNotFoundException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.veldavio.android.AppHelper;
import com.veldavio.android.PreferencesManager;
import com.veldavio.android.R;
import com.veldavio.android.presenters.CustomTabsPresenter;
import com.veldavio.android.utils.Utils;
import com.zenmerio.android.CoreApplication;
import com.facebook.FacebookSdk;
import com.flurry.android.FlurryAgent;
import com.welsara.android.manager.SessionManager;

import io.branch.referral.Branch;

public class WebViewActivity extends AppCompatActivity {
	private static final String TAG = WebViewActivity.class.getSimpleName();
	public static final String SCREEN = TAG;

	/**
	 * Application-wide activity counter, raised in onCreate and lowered in onDestroy except across
	 * configuration changes.
	 */
	private CoreApplication application;
	private FrameLayout flProgressHolder;
	private WebView mWebView;
	private String mUrl;

	private Toolbar mToolbar;
	private boolean isRotateScreen = false;

	private CustomTabsPresenter mCustomTabsProcessor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);

		application = (CoreApplication) getApplicationContext();

		// The flag means this instance is re-created after a configuration change, for which the
		// instance it replaces skipped closeActivity in onDestroy.
		if (savedInstanceState != null) {
			isRotateScreen = savedInstanceState.getBoolean("is_rotate_screen", false);
			savedInstanceState.clear();
		}

		// Runs on a fresh start only, which mirrors the isChangingConfigurations check in
		// onDestroy and keeps the application's count balanced across a rotation.
		if (!isRotateScreen) {
			application.openNewActivity();
		}

		mUrl = getIntent().getStringExtra("url");

		// Use custom tabs if available
		mCustomTabsProcessor = new CustomTabsPresenter(this);
		// Bound in both branches, so the unbind in onDestroy always has a bound presenter to
		// release.
		mCustomTabsProcessor.bindCustomTabsService();

		// Check if Custom Tabs Available
		if (mCustomTabsProcessor.checkCustomTabsAvailability()) {
			try {
				mCustomTabsProcessor.launchCustomTab(mUrl, R.color.main_color , null , null);
				AppHelper.getInstance().sendUserAction(getApplicationContext(), SCREEN, AppHelper.EventsCategory.NEWS_BODY,
						"open link__external link in custom_tabs", null, null);
			}catch (ActivityNotFoundException exception){
				exception.printStackTrace();
			}

			// Finishes even when the launch threw, so this activity only hands the URL to the
			// Custom Tab and never shows its own layout in this branch.
			finish();
		}else {
			flProgressHolder = (FrameLayout) findViewById(R.id.fl_pb_holder);
			mWebView = (WebView) findViewById(R.id.wv_activity_webview);

			//WebView WebViewClient
			mWebView.setWebViewClient(
					new WebViewClient() {
						@SuppressWarnings("deprecation")
						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url) {
							// Loads every followed link in this same WebView instead of passing it
							// to another app; returning true tells WebView the host has handled
							// it.
							view.loadUrl(url);

							return true;
						}

						@Override
						public void onPageStarted(WebView view, String url, Bitmap favicon) {
							// The overlay stays visible from the start of each page load until
							// onPageFinished hides it.
							flProgressHolder.setVisibility(View.VISIBLE);
						}

						@Override
						public void onPageFinished(WebView view, String url) {
							flProgressHolder.setVisibility(View.GONE);
							// Replaces the host-name title set in onPostCreate with the loaded
							// page's own title.
							setTitle(view.getTitle());
						}

						@Override
						public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
							// SSL errors are not proceeded
						}
					}
			);

			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.getSettings().setSupportZoom(true);
			mWebView.getSettings().setBuiltInZoomControls(true);
			// LOAD_DEFAULT uses cached content when it is valid and otherwise fetches from the
			// network.
			mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

			mWebView.loadUrl(mUrl);
			AppHelper.getInstance().sendUserAction(getApplicationContext(), SCREEN, AppHelper.EventsCategory.NEWS_BODY,
					"open link__external link in web_view", null, null);
		}

		FacebookSdk.sdkInitialize(getApplicationContext());
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		initToolbar();

		// Uses the host part of the URL as the first title until a page finishes loading.
		setTitle(Uri.parse(mUrl).getHost());
	}

	private void initToolbar() {
		// Init ToolBar
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		// Without a toolbar in the layout, the getSupportActionBar calls below depend on the theme
		// providing an action bar.
		if (mToolbar != null) {
			setSupportActionBar(mToolbar);
		}
		// disable shadow
		getSupportActionBar().setElevation(0.f);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The up arrow closes the activity instead of stepping back through the web history.
			case android.R.id.home:
				finish();
				return true;
			default:
				// Returning false lets other handlers process items this activity does not own.
				return false;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		startAnalytics();
	}

	/**
	 * Calls with a String bind to this overload, which is more specific than
	 * Activity.setTitle(CharSequence), so titles go straight to the support action bar.
	 */
	private void setTitle(String title) {
		getSupportActionBar().setTitle(title);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// WebView.onResume and onPause are public from API 11, which is why the SDK check is
		// needed.
		if (mWebView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mWebView.onResume();
		}
	}

	@Override
	protected void onPause() {
		// Pauses the WebView before the activity itself pauses.
		if (mWebView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mWebView.onPause();
		}
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// Back steps through the page history first and leaves the activity only when there is no
		// earlier page.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void finish() {
		// Empties the window's view tree before finishing, in both branches of onCreate.
		ViewGroup view = (ViewGroup) getWindow().getDecorView();
		view.removeAllViews();
		super.finish();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// True only for a configuration change, so only that re-created instance skips openNewActivity.
		outState.putBoolean("is_rotate_screen", isChangingConfigurations());
	}

	@Override
	protected void onStop() {
		super.onStop();

		stopAnalytics();
	}

	@Override
	protected void onDestroy() {
		if (!isChangingConfigurations()) {
			application.closeActivity();
		}

		if (mWebView != null) {
			// Releases the WebView after the counter update; this runs on configuration changes
			// too, since the next instance builds its own WebView.
			mWebView.destroy();
		}

		mCustomTabsProcessor.unBindCustomTabsService();
		mCustomTabsProcessor = null;

		final ViewGroup view = (ViewGroup) getWindow().getDecorView();
		view.removeAllViews();

		super.onDestroy();
	}

	private void startAnalytics() {
		// Flurry sessions are started only while a connection is reported, and stopAnalytics
		// applies the same check.
		if (AppHelper.getInstance().hasConnection(this))
			FlurryAgent.onStartSession(this, PreferencesManager.getInstance().getFlurryId(this));

		SessionManager.getInstance().openSession(this, Utils.getBuildParams(getApplicationContext()));
		Branch.getInstance(getApplicationContext()).initSession();
	}

	private void stopAnalytics() {
		if (AppHelper.getInstance().hasConnection(this))
			FlurryAgent.onEndSession(this);

		SessionManager.getInstance().closeSession(this, Utils.getBuildParams(getApplicationContext()));
		Branch.getInstance(getApplicationContext()).closeSession();
	}
}
