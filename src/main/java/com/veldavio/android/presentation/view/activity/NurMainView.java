/*
 * MainActivity answers its one call by opening the profile or the sign-in screen.
 */
package com.veldavio.android.presentation.view.activity;

import com.veldavio.android.presentation.core.fragment.BaseView;

/**
 * View of MainActivityPresenter.
 */
public interface NurMainView extends BaseView {

    void startLoginScreen();
}
