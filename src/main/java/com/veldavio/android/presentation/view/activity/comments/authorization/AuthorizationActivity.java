/*
 * Login screen for comments: it collects a phone number and password, hands them to the injected
 * presenter when Login is pressed, and renders the presenter's callbacks as field errors, a
 * progress overlay, snackbars or navigation. onCreate must build the component and inject fields
 * before setView and initViews, because initViews reads preferences and the click listeners call
 * the presenter. From here the user can move on to registration, password restore or confirmation;
 * registration, confirmation and finishScreen all close this screen.
 */
package com.veldavio.android.presentation.view.activity.comments.authorization;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldavio.android.R;
import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.presentation.anlytics.Analytics;
import com.veldavio.android.presentation.core.CoreApplication;
import com.veldavio.android.presentation.di.component.AppComponent;
import com.veldavio.android.presentation.di.component.DaggerAppComponent;
import com.veldavio.android.presentation.di.module.AppModule;
import com.veldavio.android.presentation.di.module.DataModule;
import com.veldavio.android.presentation.di.module.DomainModule;
import com.veldavio.android.presentation.di.module.NetworkModule;
import com.veldavio.android.presentation.di.module.RemoteConfigModule;
import com.veldavio.android.presentation.view.activity.comments.BaseCommentsActivity;
import com.veldavio.android.presentation.view.activity.comments.change_password.ChangePasswordActivity;
import com.veldavio.android.presentation.view.activity.comments.change_password.ChangePasswordPresenter;
import com.veldavio.android.presentation.view.activity.comments.confirmation.ConfirmationActivity;
import com.veldavio.android.presentation.view.activity.comments.registration.RegistrationActivity;
import com.veldavio.android.presentation.view.custom_view.ExtendedEditText;
import com.veldavio.android.presentation.view.custom_view.TextFieldBoxes;

import javax.inject.Inject;

public class AuthorizationActivity extends BaseCommentsActivity implements AuthorizationView {

    @Inject
    AuthorizationPresenter presenter;
    @Inject Preferences preferences;
    @Inject Analytics analytics;

    private FrameLayout flProgressBar;
    private RelativeLayout rlRootView;
    private Button btLogin;
    private TextFieldBoxes tfbPhoneContainer, tfbPasswordContainer;
    private ExtendedEditText phoneNumber, password;
    private TextView tvForgotPassword;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_authorization;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first: the presenter field is null until then, and initViews reads
        // preferences to place the registration link.
        createAppComponent().inject(this);
        presenter.setView(this);

        initToolbar();
        initViews();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.login_title);
        // The back arrow behaves like the back key.
        toolbar.setNavigationOnClickListener(v -> AuthorizationActivity.this.onBackPressed());
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Builds the dependency graph from the application plus the data, domain, network and remote
     * config modules, creating new module objects on each call.
     */
    private AppComponent createAppComponent() {
        return DaggerAppComponent.builder()
                .appModule(new AppModule((CoreApplication) getApplication()))
                .dataModule(new DataModule())
                .domainModule(new DomainModule())
                .networkModule(new NetworkModule())
                .remoteConfigModule(new RemoteConfigModule())
                .build();
    }

    private void initViews() {
        flProgressBar = findViewById(R.id.flProgressBarContainer);
        rlRootView = findViewById(R.id.rlRootView);
        TextView tvNoAccount = findViewById(R.id.tvNoAccount);
        SpannableString linkSpannableString = new SpannableString(getString(R.string.login_no_account));
        // Position of the registration link inside the localized text
        int linkStart, linkEnd;
        // Offsets are half-open character indices into the localized string: for "kk" the link
        // covers characters 20 to 29, ten characters, and for every other language 14 to 30,
        // seventeen characters. They must follow any change to the login_no_account text, or the
        // link lands on the wrong words, and setSpan throws if the end passes the string's length.
        if (preferences.getCurrentLanguage().getLocale().equals("kk")) {
            linkStart = 20;
            linkEnd = 30;
        } else {
            linkStart = 14;
            linkEnd = 31;
        }
        linkSpannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showRegistrationScreen();
            }
        }, linkStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvNoAccount.setText(linkSpannableString);
        // LinkMovementMethod is what makes the ClickableSpan respond to taps; without it the text
        // is shown but does nothing.
        tvNoAccount.setMovementMethod(LinkMovementMethod.getInstance());

        btLogin = findViewById(R.id.btLogin);
        // The texts are read at click time, so the presenter receives the current contents of both
        // fields exactly as typed.
        btLogin.setOnClickListener(v -> presenter
                .onLoginClick(phoneNumber.getText().toString(),
                        password.getText().toString()));

        tfbPhoneContainer = findViewById(R.id.tfbPhoneContainer);
        tfbPasswordContainer = findViewById(R.id.tfbPasswordContainer);

        phoneNumber = findViewById(R.id.etPhoneNumber);
        password = findViewById(R.id.etPassword);
        // The keyboard's Next action on the phone field moves focus to the password box; returning
        // true consumes the action so the default focus search does not also run.
        phoneNumber.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                tfbPasswordContainer.setHasFocus(true);
                return true;
            }
            return false;
        });
        // Done on the password field goes down the same path as tapping Login, through
        // performClick.
        password.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                btLogin.performClick();
                return true;
            }
            return false;
        });

        phoneNumber.setPrefixTextColor(ContextCompat.getColor(this, R.color.black));
        phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Limit the phone number to 9 digits
                if (s.length() > 9) {
                    // Replacing the text re-enters this watcher, but the new length is 9, so it
                    // stops there. For example, pasting 11 digits keeps the first 9 and puts the
                    // cursor after the last one.
                    phoneNumber.setText(s.toString().substring(0, 9));
                    phoneNumber.setSelection(9);
                }
            }
        });

        tvForgotPassword = findViewById(R.id.tvForgotPassword_AA);
        tvForgotPassword.setPaintFlags(tvForgotPassword.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvForgotPassword.setOnClickListener(v -> {
            Intent intent = new Intent(this, ChangePasswordActivity.class);
            // The mode travels as the enum ordinal under the "mode" key, so reordering the Mode
            // constants changes what this int means to the receiving screen.
            intent.putExtra("mode", ChangePasswordPresenter.Mode.RESTORE.ordinal());
            startActivity(intent);
        });
    }

    @Override
    public void showErrorPhoneEmpty() {
        tfbPhoneContainer.setError(getString(R.string.incorrect_field), false);
    }

    @Override
    public void showErrorPasswordEmpty() {
        tfbPasswordContainer.setError(getString(R.string.incorrect_field), false);
    }

    @Override
    public void showErrorIncorrectPassword() {
        tfbPasswordContainer.setError(getString(R.string.incorrect_password), false);
    }

    @Override
    public void showErrorPhoneOrPasswordIncorrect() {
        tfbPhoneContainer.setError("", false);
        tfbPasswordContainer.setError(getString(R.string.login_error), false);
    }

    @Override
    public void showErrorIncorrectPhone() {
        tfbPhoneContainer.setError(getString(R.string.incorrect_phone), false);
    }

    @Override
    public void showConfirmationScreen() {
        Intent intent = new Intent(this, ConfirmationActivity.class);
        // Both typed values go to the confirmation screen under "phone" and "password", and this
        // screen then finishes, so back does not return to the login form.
        intent.putExtra("phone", phoneNumber.getText().toString());
        intent.putExtra("password", password.getText().toString());
        startActivity(intent);

        finish();
    }

    @Override
    public void showProgress(boolean isVisible) {
        if (isVisible) flProgressBar.setVisibility(View.VISIBLE);
        else flProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showNoInternetError() {
        hideKeyboard();
        Snackbar.make(rlRootView, getString(R.string.error_internet_connection), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showUnknownError() {
        hideKeyboard();
        Snackbar.make(rlRootView, getString(R.string.unknown_error), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void finishScreen() {
        // The caller sees result code 42 only if it launched this screen with
        // startActivityForResult.
        setResult(42);

        finish();
    }

    private void showRegistrationScreen() {
        Intent intent = new Intent(this, RegistrationActivity.class);
        // FLAG_ACTIVITY_SINGLE_TOP only reuses a RegistrationActivity already at the top of the
        // task; this login screen then finishes, so back from registration does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);

        finish();
    }

}
