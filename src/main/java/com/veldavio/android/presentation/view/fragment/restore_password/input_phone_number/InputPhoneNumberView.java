/*
 * Callbacks through which the phone entry presenter drives the fragment: navigation, saving the
 * found user, progress display, and field, network or unknown errors.
 */
package com.veldavio.android.presentation.view.fragment.restore_password.input_phone_number;

import com.veldavio.android.presentation.core.fragment.BaseView;

public interface InputPhoneNumberView extends BaseView {

    void showConfirmCodeFragment();

    void saveUserData(String userName, String phoneNumber);

    void showProgressBar(boolean isShow);

    void showErrorPhoneEmpty();

    void showErrorIncorrectPhone();

    void showNoInternetError();

    void showUnknownError();
}
