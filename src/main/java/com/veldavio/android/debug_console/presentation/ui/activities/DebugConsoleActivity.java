/*
 * Builds one plain-text report from the two debug console tables and shows it in a scrolling
 * TextView, without a layout file. Both DAOs are queried on the main thread inside onCreate, so
 * the report is a snapshot taken when the screen opens and does not refresh.
 */
package com.veldavio.android.debug_console.presentation.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldavio.android.debug_console.data.db.dao.AdErrorDao;
import com.veldavio.android.debug_console.data.db.dao.PushDao;
import com.veldavio.android.debug_console.data.entity.model.AdError;
import com.veldavio.android.debug_console.data.entity.model.Push;

/**
 * Shows the pushes received and the ad errors logged during the last week.
 */
public class DebugConsoleActivity extends Activity {

    /**
     * Passed to both DAO queries, so pushes and ad errors cover the same window.
     */
    private static final int LAST_DAYS = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder log = new StringBuilder("Pushes:\n");
        for (Push push : new PushDao(this).getPushesByLastDays(LAST_DAYS)) {
            // Pushes are listed by their time-zone date rather than receivedDate.
            log.append(push.getDateWithTimeZone()).append("  post ").append(push.getPostId()).append('\n');
        }
        log.append("\nAd errors:\n");
        for (AdError error : new AdErrorDao(this).getAdErrorsByLastDays(LAST_DAYS)) {
            // Each error line reads date, ad id, code and then message, separated by spaces.
            log.append(error.getReceivedDate()).append("  ").append(error.getAdId()).append("  ")
                    .append(error.getErrorCode()).append(' ').append(error.getErrorMessage()).append('\n');
        }
        TextView text = new TextView(this);
        text.setText(log);
        ScrollView scroll = new ScrollView(this);
        // The ScrollView wraps the single TextView so that a long report can be scrolled.
        scroll.addView(text);
        setContentView(scroll);
    }
}
