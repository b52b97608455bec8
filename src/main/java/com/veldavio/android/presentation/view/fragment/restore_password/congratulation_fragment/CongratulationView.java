/*
 * Marker view type for the success screen; it adds nothing to BaseView.
 */
package com.veldavio.android.presentation.view.fragment.restore_password.congratulation_fragment;

import com.veldavio.android.presentation.core.fragment.BaseView;

public interface CongratulationView extends BaseView {
}
