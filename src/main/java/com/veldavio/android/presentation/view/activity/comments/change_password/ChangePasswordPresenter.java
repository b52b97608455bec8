package com.veldavio.android.presentation.view.activity.comments.change_password;

import com.veldavio.android.presentation.core.presenter.BasePresenter;

import javax.inject.Inject;

/**
 * Keeps what the steps of the password flow share: the mode, and the phone number and user name
 * found in the first step.
 */
public class ChangePasswordPresenter extends BasePresenter<ChangePasswordView> {

    private Mode mode = Mode.RESTORE;
    private String phoneNumber;
    private String userName;

    @Inject
    public ChangePasswordPresenter() {
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    protected void onResume() {
    }

    @Override
    protected void onPause() {
    }

    /**
     * The ordinal travels as the "mode" extra, so the order of the constants is part of it.
     */
    public enum Mode {
        RESTORE,
        CHANGE;

        /**
         * An ordinal outside the enum gives RESTORE.
         */
        public static Mode getModeByValue(int value) {
            for (Mode mode : values()) {
                if (mode.ordinal() == value) {
                    return mode;
                }
            }
            return RESTORE;
        }
    }
}
