/*
 * Runs the registration screen, which collects a name, a phone number without its prefix and a
 * password, then passes all three to the presenter when the register button is clicked. The
 * presenter reports back through the RegistrationView methods. Those put field-level errors on the
 * matching box, show snackbars, toggle a progress overlay or move on to confirmation. A terms
 * checkbox gates the button. Clickable spans in two texts either jump to authorization or open the
 * terms page. Injection in onCreate must come before the view wiring, since initViews reads
 * preferences when it picks the span offsets.
 */
package com.veldavio.android.presentation.view.activity.comments.registration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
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
import com.veldavio.android.presentation.view.activity.WebViewActivity;
import com.veldavio.android.presentation.view.activity.comments.BaseCommentsActivity;
import com.veldavio.android.presentation.view.activity.comments.authorization.AuthorizationActivity;
import com.veldavio.android.presentation.view.activity.comments.confirmation.ConfirmationActivity;
import com.veldavio.android.presentation.view.custom_view.ExtendedEditText;
import com.veldavio.android.presentation.view.custom_view.TextFieldBoxes;

import javax.inject.Inject;

public class RegistrationActivity extends BaseCommentsActivity implements RegistrationView {
    @Inject
    RegistrationPresenter presenter;
    @Inject
    Preferences preferences;

    private FrameLayout flProgressBar;
    private RelativeLayout rlRootView;

    private ExtendedEditText name;
    private ExtendedEditText phoneNumber;
    private ExtendedEditText password;

    private TextFieldBoxes tfbNameContainer;
    private TextFieldBoxes tfbPhoneContainer;
    private TextFieldBoxes tfbPasswordContainer;

    private Button btRegistration;

    /**
     * Assigned in initViews after the password editor listener that reads it is registered; that
     * is fine because the lambda reads the field only when an editor action arrives, by which
     * point it is set.
     */
    private AppCompatCheckBox cbApply;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen before setView and initViews, because both dereference the
        // injected presenter and preferences; a new component is built on every onCreate.
        AppComponent appComponent = createAppComponent();
        appComponent.inject(this);
        presenter.setView(this);
        initToolbar();
        initViews();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(com.facebook.ads.R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.registration_title);
        // Marks the result as cancelled before leaving, so a caller waiting for a result sees
        // RESULT_CANCELED rather than any earlier value.
        toolbar.setNavigationOnClickListener(view -> {
            setResult(Activity.RESULT_CANCELED);
            onBackPressed();
        });
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initViews() {
        flProgressBar = (FrameLayout) findViewById(R.id.flProgressBarContainer);
        rlRootView = (RelativeLayout) findViewById(R.id.rlRootView);
        name = (ExtendedEditText) findViewById(R.id.etName);
        phoneNumber = (ExtendedEditText) findViewById(R.id.etPhoneNumber);
        password = (ExtendedEditText) findViewById(R.id.etPassword);
        tfbNameContainer = (TextFieldBoxes) findViewById(R.id.tfbNameContainer);
        tfbPhoneContainer = (TextFieldBoxes) findViewById(R.id.tfbPhoneContainer);
        tfbPasswordContainer = (TextFieldBoxes) findViewById(R.id.tfbPasswordContainer);
        btRegistration = (Button) findViewById(R.id.btRegister);

        tfbNameContainer.setFocusableInTouchMode(true);
        // Action id 5 moves focus to the phone box, and returning true consumes the action so the
        // default editor handling does not also run; any other action falls through with false.
        name.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == 5) {
                tfbPhoneContainer.setHasFocus(true);
                return true;
            }
            return false;
        });

        phoneNumber.setOnEditorActionListener((v1, actionId1, event1) -> {
            if (actionId1 == 5) {
                tfbPasswordContainer.setHasFocus(true);
                return true;
            }
            return false;
        });

        // Action id 6 submits only while the terms box is checked; otherwise it returns false and
        // the editor handles the action as usual.
        password.setOnEditorActionListener((v1, actionId1, event1) -> {
            if (actionId1 == 6 && cbApply.isChecked()) {
                btRegistration.performClick();
                return true;
            }
            return false;
        });

        // The phone text is sent without the "77" prefix, which is added only when the number is
        // stored or forwarded.
        btRegistration.setOnClickListener(v -> {
            presenter.onRegistrationClick(name.getText().toString(), phoneNumber.getText().toString(), password.getText().toString());
            hideKeyboard();
        });

        cbApply = (AppCompatCheckBox) findViewById(R.id.cbApply);
        // Enabled and clickable both follow the checkbox, but only on a change, so until the box
        // is first toggled the button keeps whatever state the layout gives it.
        cbApply.setOnCheckedChangeListener((buttonView, isChecked) -> {
            btRegistration.setEnabled(isChecked);
            btRegistration.setClickable(isChecked);
        });

        TextView tvDescription = (TextView) findViewById(R.id.tvDescription);
        int defaultDescriptionClickableWordStart;
        int defaultDescriptionClickableWordEnd;
        // The clickable range inside the localized text differs for the Kazakh locale
        if (preferences.getCurrentLanguage().getLocale().equals("kk")) {
            defaultDescriptionClickableWordStart = 70;
            defaultDescriptionClickableWordEnd = 91;
        } else {
            defaultDescriptionClickableWordStart = 77;
            defaultDescriptionClickableWordEnd = 99;
        }
        SpannableString ssDescription = new SpannableString(getString(R.string.registration_description));
        ClickableSpan authorizationClickable = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Saves the number in the same "77"-prefixed form used for confirmation, e.g.
                // typed "701234567" becomes "77701234567". It then opens authorization and
                // finishes, so Back does not return to this form.
                preferences.setPhoneNumber("77" + phoneNumber.getText().toString());
                Intent intent = new Intent(RegistrationActivity.this, AuthorizationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        };
        // setSpan needs start ≤ end ≤ text length, so these offsets must fit the localized string
        // or it throws; the end is exclusive, so the default range 77 to 99 covers characters 77
        // through 98, 22 in all.
        ssDescription.setSpan(authorizationClickable, defaultDescriptionClickableWordStart, defaultDescriptionClickableWordEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDescription.setText(ssDescription);
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpan.
        tvDescription.setMovementMethod(LinkMovementMethod.getInstance());

        TextView tvApply = (TextView) findViewById(R.id.tvApply);
        int defaultTermsAndConditionsClickableWordStart = 11;
        int defaultTermsAndConditionsClickableWordEnd = 47;
        // Kazakh replaces the default 11 to 47 range with 10 to 42, the same kind of fixed offsets
        // into registration_apply.
        if (preferences.getCurrentLanguage().getLocale().equals("kk")) {
            defaultTermsAndConditionsClickableWordStart = 10;
            defaultTermsAndConditionsClickableWordEnd = 42;
        }
        SpannableString ssTerms = new SpannableString(getString(R.string.registration_apply));
        ClickableSpan termsClickable = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the bundled terms page without finishing, so Back returns to the form with
                // its entered values intact.
                Intent intent = WebViewActivity.createIntent(RegistrationActivity.this, getString(R.string.web_view_terms_and_conditions), "file:///android_asset/terms.html");
                startActivity(intent);
            }
        };
        ssTerms.setSpan(termsClickable, defaultTermsAndConditionsClickableWordStart, defaultTermsAndConditionsClickableWordEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvApply.setText(ssTerms);
        tvApply.setMovementMethod(LinkMovementMethod.getInstance());

        tfbPasswordContainer.getEndIconImageButton().setOnClickListener(new View.OnClickListener() {
            // True here means the masked password input type is active. The first click flips it
            // to false, shows the plain eye icon and switches to visible-password input; the
            // second click restores masking and the eye-off icon.
            boolean isVisible = true;

            @Override
            public void onClick(View v) {
                isVisible = !isVisible;
                tfbPasswordContainer.setEndIcon(isVisible ? R.drawable.ic_eye_off : R.drawable.ic_eye);
                if (isVisible) {
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // Changing the input type can move the caret, so it is put back at the end of
                    // the current text.
                    password.setSelection(password.getText().length());
                } else {
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    password.setSelection(password.getText().length());
                }
            }
        });

        phoneNumber.setPrefixTextColor(ContextCompat.getColor(this, R.color.black));
        // Limit the phone number (without prefix) to 9 digits
        phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Pasting "1234567890" leaves "123456789" with the caret at 9. The setText call
                // re-enters this method, but the length is then 9, so the truncation does not
                // repeat.
                if (s.length() > 9) {
                    phoneNumber.setText(s.toString().substring(0, 9));
                    phoneNumber.setSelection(9);
                }
            }
        });
    }

    @Override
    public void startConfirmationScreen() {
        Intent intent = new Intent(this, ConfirmationActivity.class);
        // FORWARD_RESULT passes the result slot of whoever started this screen to
        // ConfirmationActivity, and finish removes this screen so confirmation answers the
        // original caller directly.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("phone", "77" + phoneNumber.getText().toString());
        // The password travels as an intent extra alongside the prefixed phone, e.g. "77" +
        // "701234567".
        intent.putExtra("password", password.getText().toString());
        startActivity(intent);
        finish();
    }

    @Override
    public void showErrorNameEmpty() {
        tfbNameContainer.setError(getString(R.string.incorrect_field), false);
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
    public void showErrorIncorrectPhone() {
        tfbPhoneContainer.setError(getString(R.string.incorrect_phone), false);
    }

    @Override
    public void showErrorIncorrectLengthName() {
        tfbNameContainer.setError(getString(R.string.incorrect_name), false);
    }

    @Override
    public void showErrorIncorrectSymbolsName() {
        tfbNameContainer.setError(getString(R.string.registration_incorrect_username), false);
    }

    @Override
    public void showErrorPhoneInUse() {
        // The keyboard is hidden first so it does not sit over the snackbar at the bottom of
        // rlRootView.
        hideKeyboard();
        Snackbar.make(rlRootView, getString(R.string.registration_phone_in_use), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showErrorNameInUse() {
        hideKeyboard();
        Snackbar.make(rlRootView, getString(R.string.registration_name_in_use), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            flProgressBar.setVisibility(View.VISIBLE);
        } else {
            flProgressBar.setVisibility(View.GONE);
        }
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

    private AppComponent createAppComponent() {
        // Fresh module instances go into each build, so objects scoped to this component live only
        // as long as this activity instance holds it.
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
        return R.layout.activity_registration;
    }
}
