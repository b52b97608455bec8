/*
 * Shows the SMS confirmation screen. It reads the phone number and password from the intent
 * extras, highlights the phone in the description, and on OK passes both, with the typed code, to
 * the injected presenter. The presenter answers through the view methods, which toggle a progress
 * overlay, show errors as long Snackbars on the root layout, or open the congratulation screen and
 * close this one. A timer view gets the same phone number and forwards its network and unknown
 * errors to the same Snackbar methods.
 */
package com.veldavio.android.presentation.view.activity.comments.confirmation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veldavio.android.R;
import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.presentation.core.CoreApplication;
import com.veldavio.android.presentation.di.component.AppComponent;
import com.veldavio.android.presentation.di.component.DaggerAppComponent;
import com.veldavio.android.presentation.di.module.AppModule;
import com.veldavio.android.presentation.di.module.DataModule;
import com.veldavio.android.presentation.di.module.DomainModule;
import com.veldavio.android.presentation.di.module.NetworkModule;
import com.veldavio.android.presentation.di.module.RemoteConfigModule;
import com.veldavio.android.presentation.view.activity.comments.BaseCommentsActivity;
import com.veldavio.android.presentation.view.activity.comments.congratulation.CongratulationActivity;
import com.veldavio.android.presentation.view.activity.comments.timer.TimerCallback;
import com.veldavio.android.presentation.view.activity.comments.timer.TimerView;
import com.veldavio.android.presentation.view.custom_view.ExtendedEditText;
import com.veldavio.android.presentation.view.custom_view.TextFieldBoxes;

import javax.inject.Inject;

public class ConfirmationActivity extends BaseCommentsActivity implements ConfirmationView {

    @Inject
    ConfirmationPresenter presenter;
    @Inject
    Preferences preferences;

    /**
     * View references bound in initViews; the view methods assume initViews has already run.
     */
    private ExtendedEditText etSmsCode;
    private FrameLayout flProgressBar;
    private TextFieldBoxes smsContainer;
    private Button btOk;
    private TimerView timerView;
    private CoordinatorLayout clRootView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initViews, which reads preferences for the current language.
        createAppComponent().inject(this);
        presenter.setView(this);
        initToolbar();
        initViews();
    }

    private void initToolbar() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.confirmation_title);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
    }

    private void initViews() {
        flProgressBar = findViewById(R.id.flProgressBarContainer);
        clRootView = findViewById(R.id.clRootView);

        TextView tvDescription = findViewById(R.id.tvDescription);

        // Position of the phone number inside the localized description text
        int startIndex = preferences.getCurrentLanguage().getLocale().equals("kk") ? 41 : 44;
        // The phone feeds the description, the OK handler and the timer. The password is only
        // passed to the presenter on OK.
        final String phone = getIntent().getExtras().getString("phone");
        final String password = getIntent().getExtras().getString("password");

        // The phone is formatted into the localized description, and the span below colours
        // startIndex up to startIndex plus the phone's length. For a 12-character phone and
        // startIndex 44, it covers characters 44 to 55, and setSpan throws if that end is past the
        // text length.
        final String descriptionText = getString(R.string.confirmation_description, phone);

        SpannableString contentText = new SpannableString(descriptionText);
        // With no phone extra no span is set, and the description is shown without colouring.
        if (phone != null)
            contentText.setSpan(new ForegroundColorSpan(Color.BLACK), startIndex, startIndex + phone.length(), 0);
        tvDescription.setText(contentText);

        smsContainer = findViewById(R.id.tfbSmsCode);
        etSmsCode = findViewById(R.id.etSmsCode);
        btOk = findViewById(R.id.btOk);
        timerView = findViewById(R.id.timerView);
        // The code is read when the button is clicked, not when the listener is created, so it
        // holds whatever was typed by then.
        btOk.setOnClickListener(view -> presenter.onConfirmClick(phone, password, etSmsCode.getText().toString()));
        timerView.setPhoneNumber(phone);
        // Forwards timer failures to this activity's own error methods, so they use the same root
        // view and keyboard handling.
        timerView.setTimerCallback(new TimerCallback() {
            @Override
            public void showNoInternetError() {
                ConfirmationActivity.this.showNoInternetError();
            }

            @Override
            public void showUnknownError() {
                ConfirmationActivity.this.showUnknownError();
            }
        });
        // Called only after the timer has its phone number and callback.
        timerView.initTimer();
    }

    @Override
    public void showCongratulationScreen() {
        startActivity(new Intent(this, CongratulationActivity.class));
        // finish removes this screen, so Back from the congratulation screen does not return to
        // code entry.
        finish();
    }

    @Override
    public void showProgress(boolean isVisible) {
        // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
        if (isVisible) flProgressBar.setVisibility(View.VISIBLE);
        else flProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showNoInternetError() {
        // The keyboard is hidden first, so it does not cover the Snackbar shown on the root view.
        hideKeyboard();
        Snackbar.make(clRootView, getString(R.string.error_internet_connection), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showCodeNotFoundError() {
        hideKeyboard();
        Snackbar.make(clRootView, getString(R.string.error_code_not_found), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showCodeExpiredError() {
        hideKeyboard();
        // Unlike the other errors, this text is a fixed literal rather than a string resource, so
        // it reads the same in every app language.
        Snackbar.make(clRootView, "Время для ввода этого пароля истекло. Для прохождения регистрации запросите новый\n" +
                "Это необходимо для обеспечения безопасности вашего аккаунта", Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showUnknownError() {
        hideKeyboard();
        Snackbar.make(clRootView, getString(R.string.unknown_error), Snackbar.LENGTH_LONG).show();
    }

    private AppComponent createAppComponent() {
        // Builds a new component on each call; onCreate uses it once to inject the presenter and
        // preferences.
        return DaggerAppComponent.builder()
                .appModule(new AppModule((CoreApplication) getApplication()))
                .dataModule(new DataModule())
                .domainModule(new DomainModule())
                .networkModule(new NetworkModule())
                .remoteConfigModule(new RemoteConfigModule())
                .build();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_confirmation;
    }
}
