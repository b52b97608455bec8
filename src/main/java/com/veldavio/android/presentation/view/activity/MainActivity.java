package com.veldavio.android.presentation.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.text.TextUtils;

import com.veldavio.android.R;
import com.veldavio.android.presentation.core.CoreApplication;
import com.veldavio.android.presentation.session.SessionTracker;
import com.veldavio.android.presentation.view.activity.comments.authorization.AuthorizationActivity;
import com.veldavio.android.presentation.view.activity.comments.profile.ProfileActivity;
import com.veldavio.android.presentation.view.activity.presenter.MainActivityPresenter;

import javax.inject.Inject;

/**
 * The main screen. BaseMainActivity does the drawer, the screens and the links; this class injects
 * it, handles the drawer's sign-in button and reports a return on the day after the first launch.
 */
public class MainActivity extends BaseMainActivity implements NurMainView {

    @Inject
    MainActivityPresenter mainActivityPresenter;

    @Inject
    SessionTracker sessionTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseMainActivity.onCreate uses the injected fields, so injection comes first.
        ((CoreApplication) getApplication()).appComponent().inject(this);
        super.onCreate(savedInstanceState);
        mainActivityPresenter.setView(this);

        NavigationView navigationView = findViewById(R.id.nvNavigationView);
        navigationView.getHeaderView(0).findViewById(R.id.btnLogin)
                .setOnClickListener(v -> mainActivityPresenter.onLoginClick());

        if (savedInstanceState == null) {
            sendRetentionEvent();
        }
    }

    /**
     * The first session stores the launch date; a session on the next calendar day reports the
     * return once.
     */
    private void sendRetentionEvent() {
        if (sessionTracker.isFirstSession()) {
            preferences.setDateFirstAppLaunch(System.currentTimeMillis());
        } else if (preferences.isRetentionOnSecondDay() && !preferences.isRetentionRequestSent()) {
            analytics.sendAnalyticsEvent("home", "retention", "returned_on_second_day", "");
            preferences.onRetentionRequestSent();
        }
    }

    /**
     * A user signed in to the comments sees the profile (with sign-out); anyone else the sign-in
     * screen.
     */
    @Override
    public void startLoginScreen() {
        closeDrawer();
        boolean signedIn = !TextUtils.isEmpty(preferences.getCommentsUserToken());
        startActivity(new Intent(this, signedIn ? ProfileActivity.class : AuthorizationActivity.class));
    }

    @Override
    protected void onDestroy() {
        mainActivityPresenter.onDestroy();
        super.onDestroy();
    }
}
