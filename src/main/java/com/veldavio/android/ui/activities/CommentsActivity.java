/*
 * Shows the comments for one post, whose id arrives as POST_ID_EXTRA, usually through
 * getLaunchIntent. While visible it runs Flurry, SessionManager and Branch sessions and stores the
 * post id as being read, then sets it back to -1 on stop. It reports opening and closing to
 * CoreApplication, skipping both across configuration changes by means of a flag saved in the
 * instance state.
 */
package com.veldavio.android.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.veldavio.android.PreferencesManager;
import com.veldavio.android.R;
import com.veldavio.android.utils.Utils;
import com.zenmerio.android.CoreApplication;
import com.flurry.android.FlurryAgent;
import com.welsara.android.manager.SessionManager;

import io.branch.referral.Branch;

public class CommentsActivity
        extends AppCompatActivity {

    /**
     * The key string differs from the constant's name, but every read and write here goes through
     * the constant, so they stay consistent.
     */
    public static final String POST_ID_EXTRA = "POST_POS_EXTRA";
    public static final String COMMENT_ID_EXTRA = "COMMENT_ID_EXTRA";
    public static final String CATEGORY_ID_EXTRA = "CATEGORY_ID_EXTRA";

    /**
     * True only in an instance recreated after a configuration change.
     */
    private boolean isRotateScreen = false;

    private CoreApplication application;

    /**
     * Only the post and comment ids are set; CATEGORY_ID_EXTRA is not.
     */
    public static Intent getLaunchIntent(Context context, long postId, long commentId) {

        Intent intent = new Intent(context, CommentsActivity.class);
        intent.putExtra(POST_ID_EXTRA, postId);
        intent.putExtra(COMMENT_ID_EXTRA, commentId);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);

        application = (CoreApplication) getApplicationContext();

        if (savedInstanceState != null) {
            isRotateScreen = savedInstanceState.getBoolean("is_rotate_screen", false);
            // The bundle is emptied only after super.onCreate has already read it.
            savedInstanceState.clear();
        }

        // An instance recreated by a configuration change doesn't count a new opening, as the one
        // it replaces didn't call closeActivity.
        if (!isRotateScreen) {
            application.openNewActivity();
        }
    }

    @Override
    protected void onStart() {

        super.onStart();
        FlurryAgent.onStartSession(this, PreferencesManager.getInstance().getFlurryId(this));
        // -1 is stored when the intent carries no post id, the same value onStop uses to mean
        // none.
        PreferencesManager.getInstance().setReadingCommentsForPost(this, getIntent().getLongExtra(POST_ID_EXTRA, -1L));
        SessionManager.getInstance().openSession(this, Utils.getBuildParams(getApplicationContext()));
        Branch branch = Branch.getInstance(getApplicationContext());
        branch.initSession();
    }

    @Override
    protected void onStop() {

        super.onStop();
        FlurryAgent.onEndSession(this);
        PreferencesManager.getInstance().setReadingCommentsForPost(this, -1L);
        SessionManager.getInstance().closeSession(this, Utils.getBuildParams(getApplicationContext()));
        Branch branch = Branch.getInstance(getApplicationContext());
        branch.closeSession();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        // True only when the save is for a configuration change.
        outState.putBoolean("is_rotate_screen", isChangingConfigurations());
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Mirrors the check in onCreate, so each openNewActivity is matched by exactly one
        // closeActivity.
        if (!isChangingConfigurations()) {
            application.closeActivity();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The Up button finishes the activity; false is returned for every item, this one
        // included.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }

        return false;
    }

}
