/*
 * Callbacks a registration view exposes to its presenter: opening confirmation, flagging each
 * validation failure on its field, reporting name or phone conflicts and connection or unknown
 * errors, and toggling the progress display.
 */
package com.veldavio.android.presentation.view.activity.comments.registration;

import com.veldavio.android.presentation.core.fragment.BaseView;

public interface RegistrationView extends BaseView {

    void startConfirmationScreen();

    void showErrorNameEmpty();

    void showErrorPhoneEmpty();

    void showErrorPasswordEmpty();

    void showErrorIncorrectPassword();

    void showErrorIncorrectPhone();

    void showErrorIncorrectLengthName();

    void showErrorIncorrectSymbolsName();

    void showErrorPhoneInUse();

    void showErrorNameInUse();

    void showProgress(boolean show);

    void showNoInternetError();

    void showUnknownError();
}
