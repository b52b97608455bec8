/*
 * Shows the signed-in comments profile with back navigation, a logout button and a button into the
 * password flow. onCreate injects, finds the views and wires the buttons. Only then does it attach
 * itself to the presenter and ask for user data, which comes back through setUserData into the two
 * text views. onDestroy releases the presenter before the base class.
 */
package com.veldavio.android.presentation.view.activity.comments.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import com.veldavio.android.R;
import com.veldavio.android.presentation.anlytics.Analytics;
import com.veldavio.android.presentation.core.CoreApplication;
import com.veldavio.android.presentation.view.activity.comments.BaseCommentsActivity;
import com.veldavio.android.presentation.view.activity.comments.change_password.ChangePasswordActivity;
import com.veldavio.android.presentation.view.activity.comments.change_password.ChangePasswordPresenter;

import javax.inject.Inject;

/**
 * The comments account: the user's name and phone number, changing the password and signing out.
 */
public class ProfileActivity extends BaseCommentsActivity implements ProfileView {

    @Inject
    ProfilePresenter presenter;

    @Inject
    Analytics analytics;

    /**
     * Assigned in onCreate before the presenter gets the view, and setUserData relies on them
     * being set.
     */
    private TextView tvUserName;
    private TextView tvPhoneNumber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((CoreApplication) getApplication()).appComponent().inject(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.profile_title);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        // The toolbar's back arrow goes through onBackPressed, so it behaves like the system back
        // key.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        tvUserName = findViewById(R.id.tvUserName);
        tvPhoneNumber = findViewById(R.id.tvPhoneNumber);
        Button btLogout = findViewById(R.id.btLogout);
        // On a tap, the profile_logout_tap event is sent, the presenter handles logout, and the
        // activity finishes right after without waiting for any result.
        btLogout.setOnClickListener(v -> {
            analytics.sendAnalyticsEvent("comments", "profile", "profile_logout_tap", "");
            presenter.onLogoutClick();
            finish();
        });
        // The password flow's second mode is the one a signed-in user takes from here.
        findViewById(R.id.btChangePassword).setOnClickListener(v -> startActivity(new Intent(this, ChangePasswordActivity.class)
                .putExtra("mode", ChangePasswordPresenter.Mode.CHANGE.ordinal())));

        // setView comes before loadUserData so a reply through setUserData has a view to reach,
        // and both come after the text views are found.
        presenter.setView(this);
        presenter.loadUserData();
    }

    @Override
    public void setUserData(String userName, String phoneNumber) {
        tvUserName.setText(userName);
        tvPhoneNumber.setText(phoneNumber);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_profile_comments;
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
