/*
 * Shows the finished-registration screen: a toolbar with a white title and an OK button that only
 * closes the activity. onCreate injects right after super.onCreate and then hands this view to the
 * presenter. onDestroy releases the presenter before the base class tears down.
 */
package com.veldavio.android.presentation.view.activity.comments.congratulation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.widget.Button;

import com.veldavio.android.R;
import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.presentation.anlytics.Analytics;
import com.veldavio.android.presentation.core.CoreApplication;
import com.veldavio.android.presentation.view.activity.comments.BaseCommentsActivity;
import com.veldavio.android.presentation.view.fragment.restore_password.congratulation_fragment.CongratulationView;

import javax.inject.Inject;

/**
 * Last screen of the registration: the account is ready. Marking the registration finished lets
 * the comments screen send the comment that was waiting for it.
 */
public class CongratulationActivity extends BaseCommentsActivity implements CongratulationView {

    @Inject
    CongratulationPresenter presenter;

    @Inject
    Preferences preferences;

    @Inject
    Analytics analytics;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((CoreApplication) getApplication()).appComponent().inject(this);
        // The presenter field is null until the inject call above, so setView has to come after
        // it.
        presenter.setView(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns a bar for this toolbar only after setSupportActionBar on the
        // line before.
        getSupportActionBar().setTitle(R.string.congratulation_registration_title);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));

        Button btOk = findViewById(R.id.btOk);
        btOk.setOnClickListener(v -> finish());

        // A recreated activity, after rotation or process restore, gets a non-null bundle, so the
        // flag and the registration_complete event happen once per visit and not once per
        // onCreate.
        if (savedInstanceState == null) {
            preferences.setRegistrationFinished(true);
            analytics.sendAnalyticsEvent("comments", "registration", "registration_complete", "");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_congratulation;
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
