/*
 * Contract through which the profile screen receives the user's name and phone number.
 */
package com.veldavio.android.presentation.view.activity.comments.profile;

import com.veldavio.android.presentation.core.fragment.BaseView;

public interface ProfileView extends BaseView {

    void setUserData(String userName, String phoneNumber);
}
