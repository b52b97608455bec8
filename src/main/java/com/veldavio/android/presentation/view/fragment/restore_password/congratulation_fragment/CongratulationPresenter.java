/*
 * Presenter for the success screen with no behaviour of its own. The constructor exists only so
 * Dagger can create it, and the resume and pause hooks do nothing.
 */
package com.veldavio.android.presentation.view.fragment.restore_password.congratulation_fragment;

import com.veldavio.android.presentation.core.presenter.BasePresenter;

import javax.inject.Inject;

public class CongratulationPresenter extends BasePresenter<CongratulationView> {

    @Inject
    public CongratulationPresenter() {
    }

    @Override
    protected void onResume() {

    }

    @Override
    protected void onPause() {

    }
}
