/*
 * The contract the presenter uses to drive the new-password screen: field errors, the progress
 * overlay, network and unknown error messages, and the success screen.
 */
package com.veldavio.android.presentation.view.fragment.restore_password.new_password_fragment;

import com.veldavio.android.presentation.core.fragment.BaseView;

public interface NewPasswordView extends BaseView {

    void showErrorPasswordEmpty();

    void showErrorIncorrectPassword();

    void showErrorNotEqualsPasswords();

    void showCongratulationScreen();

    /**
     * In the fragment, true shows the progress overlay and false removes it from the layout.
     */
    void showProgressBar(boolean isShow);

    void showNoInternetError();

    void showUnknownError();
}
