package com.veldavio.android.presentation.view.activity.main;

import com.veldavio.android.data.network.response.ProfileModel;
import com.veldavio.android.presentation.core.fragment.BaseView;

/**
 * View of MainPresenter and InterstitialPresenter. The profile is null when nobody is signed in.
 */
public interface MainView extends BaseView {

    void showProfile(ProfileModel profile);
}
