/*
 * A view type for the password flow that adds nothing to BaseView.
 */
package com.veldavio.android.presentation.view.activity.comments.change_password;

import com.veldavio.android.presentation.core.fragment.BaseView;

public interface ChangePasswordView extends BaseView {

}
