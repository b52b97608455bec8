/*
 * Collects a phone number and hands it to the presenter. The presenter answers through
 * InputPhoneNumberView to show progress, field errors or snackbars, or to save the user and move
 * on to the confirmation code step. Input is capped at nine characters, and both the button and
 * the keyboard's Done key go to presenter.onActionClick. The host activity, captured in onAttach
 * as a ChangePasswordCallback, supplies the mode; the mode picks the button text and decides
 * whether the registration and sign-in links appear. The host also receives the user data and the
 * navigation requests.
 */
package com.veldavio.android.presentation.view.fragment.restore_password.input_phone_number;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veldavio.android.R;
import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.presentation.core.CoreApplication;
import com.veldavio.android.presentation.core.fragment.BaseFragment;
import com.veldavio.android.presentation.di.component.AppComponent;
import com.veldavio.android.presentation.di.component.DaggerAppComponent;
import com.veldavio.android.presentation.di.module.AppModule;
import com.veldavio.android.presentation.di.module.DataModule;
import com.veldavio.android.presentation.di.module.DomainModule;
import com.veldavio.android.presentation.di.module.NetworkModule;
import com.veldavio.android.presentation.di.module.RemoteConfigModule;
import com.veldavio.android.presentation.view.activity.comments.authorization.AuthorizationActivity;
import com.veldavio.android.presentation.view.activity.comments.change_password.ChangePasswordCallback;
import com.veldavio.android.presentation.view.activity.comments.registration.RegistrationActivity;
import com.veldavio.android.presentation.view.custom_view.ExtendedEditText;
import com.veldavio.android.presentation.view.custom_view.TextFieldBoxes;

import javax.inject.Inject;

public class InputPhoneNumberFragment extends BaseFragment implements InputPhoneNumberView {

    @Inject
    InputPhoneNumberPresenter presenter;

    @Inject
    Preferences preferences;

    private Button btAction;
    private ExtendedEditText etPhoneNumber;
    private TextFieldBoxes tfbPhoneContainer;
    private FrameLayout flProgressBar;
    private CoordinatorLayout clRootView;
    private ChangePasswordCallback changePasswordCallback;
    private TextView tvRegistration;
    private TextView tvSignIn;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof ChangePasswordCallback)
            changePasswordCallback = (ChangePasswordCallback) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        changePasswordCallback = null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.setView(this);
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down first, while the view it may call back into is still intact.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_input_phone;
    }

    private AppComponent createAppComponent(){
        return DaggerAppComponent.builder()
                .appModule(new AppModule((CoreApplication) getActivity().getApplication()))
                .dataModule(new DataModule())
                .domainModule(new DomainModule())
                .networkModule(new NetworkModule())
                .remoteConfigModule(new RemoteConfigModule())
                .build();
    }

    @Override
    public void injectFragment(AppComponent appComponent) {
        // Fields come from the component that createAppComponent builds; the appComponent argument
        // is not read.
        createAppComponent().inject(this);
    }

    @Override
    protected void findViews(View view) {
        btAction = view.findViewById(R.id.btAction_FIP);
        etPhoneNumber = view.findViewById(R.id.etPhoneNumber_FIP);
        tfbPhoneContainer = view.findViewById(R.id.tfbPhoneContainer_FIP);
        flProgressBar = view.findViewById(R.id.flProgressBarContainer_FIP);
        clRootView = view.findViewById(R.id.clRootView_FIP);
        tvRegistration = view.findViewById(R.id.tvRegistration_FIP);
        tvSignIn = view.findViewById(R.id.tvSignIn_FIP);
    }

    private void initViews() {
        // Reads the mode from the callback set in onAttach, so the host activity must implement
        // ChangePasswordCallback before the view is created.
        btAction.setText(changePasswordCallback.getMode().ordinal() == 0 ? R.string.input_phone_change :
                R.string.input_phone_restore);
        etPhoneNumber.setPrefixTextColor(ContextCompat.getColor(getActivity(), R.color.black));
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // limit the number to 9 digits
                if (s.length() > 9) {
                    etPhoneNumber.setText(s.toString().substring(0, 9));
                    etPhoneNumber.setSelection(9);
                }
            }
        });

        // The raw text goes to the presenter unchecked. Validation results come back through
        // showErrorPhoneEmpty or showErrorIncorrectPhone.
        btAction.setOnClickListener(v -> presenter.onActionClick(etPhoneNumber.getText().toString()));

        etPhoneNumber.setOnEditorActionListener((v, actionId, event) -> {
            // The Done key reuses the button, so both paths submit in the same way. Returning true
            // consumes the event; any other action falls through to default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                btAction.performClick();
                return true;
            }
            return false;
        });

        // Only mode ordinal 1 shows the links; in other modes the two text views keep the
        // visibility set by the layout.
        if (changePasswordCallback.getMode().ordinal() == 1) {
            tvRegistration.setVisibility(View.VISIBLE);
            tvSignIn.setVisibility(View.VISIBLE);

            // link ranges inside the localized strings
            int registrationStart = 22;
            int registrationEnd = 33;

            // The locale is compared as an exact string, so only "kk" switches ranges; every other
            // language uses the defaults.
            if (preferences.getCurrentLanguage().getLocale().equals("kk")) {
                registrationStart = 19;
                registrationEnd = 26;
            }

            SpannableString registrationText = new SpannableString(getString(R.string.input_phone_registration));
            registrationText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Opens registration and then finishes this activity, so the phone entry
                    // screen is not left beneath it.
                    startActivity(new Intent(getActivity(), RegistrationActivity.class));
                    getActivity().finish();
                }
            }, registrationStart, registrationEnd, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvRegistration.setText(registrationText);
            // LinkMovementMethod is what passes taps to the ClickableSpan; without it, onClick is
            // never reached.
            tvRegistration.setMovementMethod(LinkMovementMethod.getInstance());

            // The default range covers characters 25 to 29 (5 characters), and "kk" covers 17 to
            // 20 (4 characters).
            int signInStart = 25;
            int signInEnd = 30;

            if (preferences.getCurrentLanguage().getLocale().equals("kk")) {
                signInStart = 17;
                signInEnd = 21;
            }

            SpannableString signInText = new SpannableString(getString(R.string.input_phone_sign_in));
            signInText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    startActivity(new Intent(getActivity(), AuthorizationActivity.class));
                    getActivity().finish();
                }
            }, signInStart, signInEnd, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvSignIn.setText(signInText);
            tvSignIn.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public void showConfirmCodeFragment() {
        // Navigation belongs to the host activity; the fragment only forwards the request.
        changePasswordCallback.showConfirmCodeFragment();
    }

    @Override
    public void saveUserData(String fullName, String phoneNumber) {
        // The values are stored on the host activity, not in the fragment. The interface calls the
        // first parameter userName, and here it is fullName.
        changePasswordCallback.setPhoneNumber(phoneNumber);
        changePasswordCallback.setUserName(fullName);
    }

    @Override
    public void showProgressBar(boolean isShow) {
        flProgressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showErrorPhoneEmpty() {
        // Field errors appear on the text field container itself, unlike network and unknown
        // failures, which use a snackbar.
        tfbPhoneContainer.setError(getString(R.string.incorrect_field), false);
    }

    @Override
    public void showErrorIncorrectPhone() {
        tfbPhoneContainer.setError(getString(R.string.incorrect_phone), false);
    }

    @Override
    public void showNoInternetError() {
        // The keyboard is hidden first so it does not cover the long snackbar shown at the bottom
        // of the root layout.
        hideKeyboard();
        Snackbar.make(clRootView, getString(R.string.error_internet_connection), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showUnknownError() {
        hideKeyboard();
        Snackbar.make(clRootView, getString(R.string.unknown_error), Snackbar.LENGTH_LONG).show();
    }
}
