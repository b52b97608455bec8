/*
 * Reads the phone number from the host activity and shows it in the description. When OK is
 * pressed, or the keyboard's done action fires, it sends that number and the typed code to
 * ConfirmCodePresenter. A TimerView is given the same number and this fragment as its callback.
 * The view methods either toggle the progress overlay, pass control to the host's
 * showChangePasswordScreen, or show an error as a long snackbar. The host callback is taken in
 * onAttach and dropped in onDetach. The presenter gets this view in onActivityCreated and is
 * released in onDestroy.
 */
package com.veldavio.android.presentation.view.fragment.restore_password.confirm_code_fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veldavio.android.R;
import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.presentation.core.fragment.BaseFragment;
import com.veldavio.android.presentation.di.component.AppComponent;
import com.veldavio.android.presentation.view.activity.comments.change_password.ChangePasswordCallback;
import com.veldavio.android.presentation.view.activity.comments.timer.TimerCallback;
import com.veldavio.android.presentation.view.activity.comments.timer.TimerView;
import com.veldavio.android.presentation.view.custom_view.ExtendedEditText;

import javax.inject.Inject;

/**
 * Code step of the password flow: the SMS code sent to the phone number of the first step, with
 * the resend countdown. It needs a host that implements ChangePasswordCallback.
 */
public class ConfirmCodeFragment extends BaseFragment implements ConfirmCodeView, TimerCallback {

    @Inject
    ConfirmCodePresenter presenter;

    @Inject
    Preferences preferences;

    private CoordinatorLayout clRootView;
    private TextView tvDescription;
    private ExtendedEditText etSmsCode;
    private Button btOk;
    private TimerView timerView;
    private FrameLayout flProgressBar;
    private ChangePasswordCallback changePasswordCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof ChangePasswordCallback)
            changePasswordCallback = (ChangePasswordCallback) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a detached fragment keeps no reference to the activity.
        changePasswordCallback = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_confirm_code;
    }

    @Override
    protected void injectFragment(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected void findViews(View view) {
        clRootView = view.findViewById(R.id.clRootView_FCC);
        tvDescription = view.findViewById(R.id.tvDescription_FCC);
        etSmsCode = view.findViewById(R.id.etSmsCode_FCC);
        btOk = view.findViewById(R.id.btOk_FCC);
        timerView = view.findViewById(R.id.timerView_FCC);
        flProgressBar = view.findViewById(R.id.flProgressBarContainer_FCC);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Captured once by the click listener, so the code is always confirmed against the number
        // read when the view was created.
        final String phone = changePasswordCallback.getPhoneNumber();
        tvDescription.setText(getString(R.string.confirmation_description, phone));

        // The code text is read at click time, not when the listener is set.
        btOk.setOnClickListener(v -> presenter.onConfirmClick(phone, etSmsCode.getText().toString()));
        etSmsCode.setOnEditorActionListener((v, actionId, event) -> {
            // The done action follows the same path as tapping OK. Any other action returns false,
            // so the editor handles it as usual.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                btOk.performClick();
                return true;
            }
            return false;
        });

        // The countdown sends the code unless one was asked for in the last minutes.
        timerView.setPhoneNumber(phone);
        timerView.setTimerCallback(this);
        timerView.initTimer();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called after onViewCreated, so the listeners already exist when the presenter receives
        // this view. onDestroy releases it.
        presenter.setView(this);
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showProgress(boolean isShowProgress) {
        flProgressBar.setVisibility(isShowProgress ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showChangePasswordScreen() {
        // The overlay is hidden before control passes to the host.
        showProgress(false);
        changePasswordCallback.showChangePasswordScreen();
    }

    @Override
    public void showCodeNotFoundError() {
        // The error methods leave the progress overlay as it is. Hiding it requires a separate
        // showProgress(false) call.
        showSnackbar(R.string.error_code_not_found);
    }

    @Override
    public void showCodeExpiredError() {
        showSnackbar(R.string.error_code_expired);
    }

    @Override
    public void showNoInternetError() {
        showSnackbar(R.string.error_internet_connection);
    }

    @Override
    public void showUnknownError() {
        showSnackbar(R.string.unknown_error);
    }

    /**
     * The keyboard is hidden first so it does not cover the snackbar.
     */
    private void showSnackbar(int messageId) {
        hideKeyboard();
        Snackbar.make(clRootView, getString(messageId), Snackbar.LENGTH_LONG).show();
    }
}
