/*
 * Declares the step navigation and the shared phone, name and mode accessors that the
 * password-flow steps call on their host.
 */
package com.veldavio.android.presentation.view.activity.comments.change_password;

public interface ChangePasswordCallback {

    void showConfirmCodeFragment();

    void showChangePasswordScreen();

    void showCongratulationScreen();

    String getPhoneNumber();

    String getUserName();

    void setPhoneNumber(String phoneNumberFull);

    void setUserName(String name);

    ChangePasswordPresenter.Mode getMode();

}
