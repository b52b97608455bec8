/*
 * The calls ConfirmationPresenter makes to show progress, code errors, network or unknown errors,
 * and the final congratulation screen.
 */
package com.veldavio.android.presentation.view.activity.comments.confirmation

import com.veldavio.android.presentation.core.fragment.BaseView

interface ConfirmationView: BaseView {
    fun showProgress(isShowProgress: Boolean)
    fun showCodeNotFoundError()
    fun showCodeExpiredError()
    fun showUnknownError()
    fun showNoInternetError()
    fun showCongratulationScreen()
}
