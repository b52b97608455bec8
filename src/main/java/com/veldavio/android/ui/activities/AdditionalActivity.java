/*
 * Opens a toolbar screen that shows either the push manager or the subscriptions fragment.
 * startActivity puts the screen's extra string into the intent, and onCreate reads it back through
 * getScreen. onCreate titles the toolbar for the push manager and adds the matching fragment on a
 * first creation only. The Up button finishes the activity.
 */
package com.veldavio.android.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.veldavio.android.R;
import com.veldavio.android.ui.fragments.PushManagerFragment;
import com.veldavio.android.ui.fragments.SubscriptionsFragment;

/**
 * Screen with a toolbar and Up button that hosts one of the {@link AdditionalFragmentScreens},
 * chosen by the "DRAWER_SCREEN_EXTRA" extra.
 */
public class AdditionalActivity extends AppCompatActivity {

    public enum AdditionalFragmentScreens {

        /**
         * Extras must differ even ignoring case, since getScreen returns the first match.
         */
        PUSH_MANAGER("push_manager"), SUBSCRIPTION("subscription");

        private final String mExtra;

        AdditionalFragmentScreens(String extra) {
            mExtra = extra;
        }

        /**
         * Null when no screen has this extra.
         */
        public static AdditionalFragmentScreens getScreen(String extra) {
            // Case-insensitive: "PUSH_MANAGER" and "push_manager" both find PUSH_MANAGER; a null
            // extra matches nothing, so the result is null.
            for (AdditionalFragmentScreens screen : values()) {
                if (screen.getExtra().equalsIgnoreCase(extra)) {
                    return screen;
                }
            }
            return null;
        }

        public String getExtra() {
            return mExtra;
        }
    }

    public static void startActivity(Context context, AdditionalFragmentScreens screen) {
        Intent intent = new Intent(context, AdditionalActivity.class);
        // BaseActivity.DRAWER_SCREEN_EXTRA is the key onCreate reads back; screen must not be null
        // because getExtra is called on it.
        intent.putExtra(BaseActivity.DRAWER_SCREEN_EXTRA, screen.getExtra());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_additional);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above, so this
        // order is required.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);

        // A missing or unknown extra yields null, and the activity then shows only the toolbar,
        // with no fragment.
        AdditionalFragmentScreens screen = AdditionalFragmentScreens.getScreen(getIntent().getStringExtra(BaseActivity.DRAWER_SCREEN_EXTRA));
        // Only the push manager sets a title; the subscription screen keeps whatever title the
        // toolbar already had.
        if (screen == AdditionalFragmentScreens.PUSH_MANAGER) {
            setToolbarTitle(R.string.manage_notifications);
        }
        // After a re-creation the fragment manager brings the fragment back by itself.
        if (savedInstanceState == null && screen != null) {
            // Any non-null screen other than PUSH_MANAGER gets SubscriptionsFragment.
            Fragment fragment = screen == AdditionalFragmentScreens.PUSH_MANAGER
                    ? new PushManagerFragment() : new SubscriptionsFragment();
            // Tagged with the extra string so the fragment can later be found by that tag.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, fragment, screen.getExtra())
                    .commit();
        }
    }

    public void setToolbarTitle(@StringRes int titleId) {
        getSupportActionBar().setTitle(titleId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes this activity instead of opening a parent, returning to whatever started
            // it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
