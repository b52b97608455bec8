/*
 * A password entry screen: the user types a new password twice, and the fragment passes both
 * values, plus the phone number from its host activity, to the injected presenter when the action
 * button is clicked. The presenter answers through the NewPasswordView methods, which show field
 * errors, toggle the progress overlay, show snackbars or hand off to the host's congratulation
 * screen. The host is reached through ChangePasswordCallback, which is captured in onAttach and
 * cleared in onDetach. The presenter is bound to this view in onActivityCreated, which then wires
 * the listeners on views that findViews has already looked up.
 */
package com.veldavio.android.presentation.view.fragment.restore_password.new_password_fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;

import com.veldavio.android.R;
import com.veldavio.android.presentation.core.CoreApplication;
import com.veldavio.android.presentation.core.fragment.BaseFragment;
import com.veldavio.android.presentation.di.component.AppComponent;
import com.veldavio.android.presentation.di.component.DaggerAppComponent;
import com.veldavio.android.presentation.di.module.AppModule;
import com.veldavio.android.presentation.di.module.DataModule;
import com.veldavio.android.presentation.di.module.DomainModule;
import com.veldavio.android.presentation.di.module.NetworkModule;
import com.veldavio.android.presentation.di.module.RemoteConfigModule;
import com.veldavio.android.presentation.view.activity.comments.change_password.ChangePasswordCallback;
import com.veldavio.android.presentation.view.custom_view.ExtendedEditText;
import com.veldavio.android.presentation.view.custom_view.TextFieldBoxes;

import javax.inject.Inject;

public class NewPasswordFragment extends BaseFragment implements NewPasswordView {

    @Inject
    NewPasswordPresenter presenter;

    private CoordinatorLayout clRootView;
    private FrameLayout flProgressBar;
    private Button btAction;
    private ExtendedEditText etPassword;
    private ExtendedEditText etRepeatPassword;
    private TextFieldBoxes tfbPasswordContainer;
    private TextFieldBoxes tfbRepeatPasswordContainer;

    /**
     * Non-null only while attached to a host activity that implements ChangePasswordCallback.
     * initViews, the click handler and showCongratulationScreen all read it without a check, so
     * the host must implement that interface.
     */
    private ChangePasswordCallback changePasswordCallback;

    public NewPasswordFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getActivity() instanceof ChangePasswordCallback) {
            this.changePasswordCallback = (ChangePasswordCallback) getActivity();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference on detach keeps the fragment from holding the activity after it
        // is gone.
        this.changePasswordCallback = null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view is set before the listeners are wired, so any click already finds the presenter
        // bound to this fragment.
        presenter.setView(this);
        initViews();
    }

    @Override
    protected void injectFragment(AppComponent component) {
        createAppComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_password;
    }

    @Override
    protected void findViews(View v) {
        btAction = v.findViewById(R.id.btAction_FNP);
        etPassword = v.findViewById(R.id.etPassword_FNP);
        etRepeatPassword = v.findViewById(R.id.etRepeatPassword_FNP);
        tfbPasswordContainer = v.findViewById(R.id.tfbPasswordContainer_FNP);
        tfbRepeatPasswordContainer = v.findViewById(R.id.tfbRepeatPasswordContainer_FNP);
        flProgressBar = v.findViewById(R.id.flProgressBarContainer_FNP);
        clRootView = v.findViewById(R.id.clRootView_FNP);
    }

    private void initViews() {
        // The label depends on the host's mode: ordinal 0 gives the "change" text, and any other
        // ordinal gives the "restore" text.
        btAction.setText(changePasswordCallback.getMode().ordinal() == 0 ?
                R.string.new_password_change : R.string.new_password_restore);
        // Both password fields and the phone number are read at click time, not at setup, so the
        // presenter always gets the current input.
        btAction.setOnClickListener(v -> presenter.onActionClick(changePasswordCallback.getPhoneNumber(),
                etPassword.getText().toString(), etRepeatPassword.getText().toString()));

        // The keyboard's Next action moves focus to the repeat-password box. Returning true
        // consumes the action, so the default focus handling does not also run.
        etPassword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                tfbRepeatPasswordContainer.setHasFocus(true);
                return true;
            }
            return false;
        });

        // The keyboard's Done action goes down the same path as tapping the button, so both submit
        // routes share one validation flow.
        etRepeatPassword.setOnEditorActionListener((v, actionId, event) -> {
           if (actionId == EditorInfo.IME_ACTION_DONE) {
               btAction.performClick();
               return true;
           }
           return false;
        });
    }

    /**
     * Builds a new component graph with fresh module instances on each call. It needs an attached
     * activity whose application is a CoreApplication, because of the cast.
     */
    private AppComponent createAppComponent() {
        return DaggerAppComponent.builder()
                .appModule(new AppModule((CoreApplication) getActivity().getApplication()))
                .dataModule(new DataModule()).domainModule(new DomainModule())
                .networkModule(new NetworkModule()).remoteConfigModule(new RemoteConfigModule()).build();
    }

    @Override
    public void showErrorPasswordEmpty() {
        // Errors are set on the TextFieldBoxes containers, not on the edit texts. Empty and
        // invalid passwords both mark the first field.
        tfbPasswordContainer.setError(getString(R.string.incorrect_field), false);
    }

    @Override
    public void showErrorIncorrectPassword() {
        tfbPasswordContainer.setError(getString(R.string.incorrect_password), false);
    }

    @Override
    public void showErrorNotEqualsPasswords() {
        // A mismatch marks only the repeat field.
        tfbRepeatPasswordContainer.setError(getString(R.string.incorrect_passwords_not_equals), false);
    }

    @Override
    public void showCongratulationScreen() {
        changePasswordCallback.showCongratulationScreen();
    }

    @Override
    public void showProgressBar(boolean isShow) {
        flProgressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNoInternetError() {
        // The soft keyboard is hidden before a long snackbar is shown on the coordinator root.
        // showUnknownError follows the same pattern.
        hideKeyboard();
        Snackbar.make(clRootView, getString(R.string.error_internet_connection), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showUnknownError() {
        hideKeyboard();
        Snackbar.make(clRootView, getString(R.string.unknown_error), Snackbar.LENGTH_LONG).show();
    }
}
