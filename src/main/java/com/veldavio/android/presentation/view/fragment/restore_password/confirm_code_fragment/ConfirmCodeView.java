package com.veldavio.android.presentation.view.fragment.restore_password.confirm_code_fragment;

import com.veldavio.android.presentation.core.fragment.BaseView;

/**
 * Code step of the password flow; ConfirmCodePresenter calls these from main-dispatcher
 * coroutines.
 */
public interface ConfirmCodeView extends BaseView {

    void showProgress(boolean isShowProgress);

    void showChangePasswordScreen();

    void showCodeNotFoundError();

    void showCodeExpiredError();

    void showNoInternetError();

    void showUnknownError();
}
