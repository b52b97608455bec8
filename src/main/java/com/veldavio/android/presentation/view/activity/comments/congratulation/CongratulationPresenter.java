package com.veldavio.android.presentation.view.activity.comments.congratulation;

import javax.inject.Inject;

/**
 * The closing screen of registration shares the stateless presenter of the password flow's
 * closing step.
 */
public class CongratulationPresenter extends com.veldavio.android.presentation.view.fragment.restore_password.congratulation_fragment.CongratulationPresenter {

    @Inject
    public CongratulationPresenter() {
    }
}
