/*
 * Hosts a profile screen whose only wired control is a button that opens a comment thread with a
 * built-up back stack. It reports its lifetime to CoreApplication through openNewActivity and
 * closeActivity, skipping both around configuration changes so a rotation does not count as a new
 * or closed screen. A SessionManager session is opened on every start and closed on every stop.
 */
package com.veldavio.android.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.veldavio.android.R;
import com.veldavio.android.utils.Utils;
import com.zenmerio.android.CoreApplication;
import com.welsara.android.manager.SessionManager;

public class ProfileActivity extends AppCompatActivity {


    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, ProfileActivity.class);
        context.startActivity(intent);
    }

    private CoreApplication application;
    /**
     * True when this instance is being recreated after a configuration change; restored from the
     * saved state in onCreate.
     */
    private boolean isRotateScreen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile);

        application = (CoreApplication) getApplicationContext();
        // Reads back the flag written in onSaveInstanceState. After a save caused by anything
        // other than a configuration change it is false, so openNewActivity still runs.
        if (savedInstanceState != null) {
            isRotateScreen = savedInstanceState.getBoolean("is_rotate_screen", false);
            savedInstanceState.clear();
        }

        if (isRotateScreen == false) {
            application.openNewActivity();
        }

        findViewById(R.id.magic_button).setOnClickListener(new View.OnClickListener()

                                                           {
                                                               @Override
                                                               public void onClick(View v) {
                                                                   openShowComment();
                                                               }
                                                           }

        );
    }

    // Opens the comments of a fixed post with home and post screens in the back stack
    private void openShowComment() {
        TaskStackBuilder builder = TaskStackBuilder.create(this);
        builder.addNextIntent(new Intent(this, HomeActivity.class));
        builder.addNextIntent(LinkedPostActivity.getLaunchIntent(this, LinkedPostActivity.class, 732479, null, -1));
        builder.addNextIntent(CommentsActivity.getLaunchIntent(this, 732479, 2));
        builder.startActivities();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SessionManager.getInstance().openSession(this, Utils.getBuildParams(getApplicationContext()));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Records whether this save is part of a configuration change, which is what onCreate
        // later tests.
        outState.putBoolean("is_rotate_screen", isChangingConfigurations());
    }

    @Override
    protected void onStop() {
        super.onStop();
        SessionManager.getInstance().closeSession(this, Utils.getBuildParams(getApplicationContext()));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the skip in onCreate: a destroy that is followed by recreation does not close
        // the activity in the application.
        if (!isChangingConfigurations()) {
            application.closeActivity();
        }
    }
}
