/*
 * Shows one web page in a WebView under a toolbar title, with both values passed in as intent
 * extras. Callers build the launch intent with createIntent, and onCreate reads the same two keys
 * back, so these constants are the only link between the sender and this screen.
 */
package com.veldavio.android.presentation.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.TextView;

import com.veldavio.android.R;

public class WebViewActivity extends AppCompatActivity {

    public static final String EXTRA_PAGE_TITLE = "page_title";
    public static final String EXTRA_PAGE_URL = "page_url";

    /**
     * Both values are stored as String extras, which is what the getStringExtra calls in onCreate
     * expect to find.
     */
    public static Intent createIntent(@NonNull Context context, @NonNull String pageTitle, @NonNull String pageUrl){
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_PAGE_TITLE, pageTitle);
        intent.putExtra(EXTRA_PAGE_URL, pageUrl);

        return intent;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        String pageTitle = getIntent().getStringExtra(EXTRA_PAGE_TITLE);
        String pageUrl = getIntent().getStringExtra(EXTRA_PAGE_URL);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar's navigation icon behaves like the back key, so leaving the page goes
        // through the normal back handling.
        toolbar.setNavigationOnClickListener(v -> WebViewActivity.this.onBackPressed());
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(pageTitle);

        WebView wvPage = findViewById(R.id.webView);
        wvPage.getSettings().setJavaScriptEnabled(true);
        wvPage.loadUrl(pageUrl);
    }
}
