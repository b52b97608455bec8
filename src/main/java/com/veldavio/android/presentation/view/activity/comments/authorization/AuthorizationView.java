/*
 * Callbacks a presenter uses to drive the login screen: a progress toggle, per-field error
 * messages, two general error messages, and moving on to confirmation or closing the screen.
 */
package com.veldavio.android.presentation.view.activity.comments.authorization;

import com.veldavio.android.presentation.core.fragment.BaseView;

public interface AuthorizationView extends BaseView {

    void showProgress(boolean isVisible);

    void showNoInternetError();

    void showUnknownError();

    void finishScreen();

    void showErrorPhoneEmpty();

    void showErrorPasswordEmpty();

    void showErrorIncorrectPassword();

    void showErrorPhoneOrPasswordIncorrect();

    void showErrorIncorrectPhone();

    void showConfirmationScreen();

}
