/*
 * Sends a phone number and SMS code for checking during password restore and turns the result into
 * view calls. onConfirmClick normalises the number, stores a request on the use case, then runs
 * the use case in a coroutine on the main dispatcher, so the result can update the view directly.
 * Errors are sorted first by exact message text, then by exception type.
 */
package com.veldavio.android.presentation.view.fragment.restore_password.confirm_code_fragment

import com.veldavio.android.data.network.exception.NoInternetException
import com.veldavio.android.data.network.request.NurVerifySmsCodeRequest
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.domain.comments.NurConfirmationUseCase
import com.veldavio.android.presentation.core.presenter.BasePresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.IOException
import javax.inject.Inject

class ConfirmCodePresenter @Inject constructor(private val confirmationUseCase: NurConfirmationUseCase) : BasePresenter<ConfirmCodeView>() {

    private val job = Job()
    /**
     * The main dispatcher plus the shared job means coroutines launched here run on the UI thread
     * as children of job.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main + job)

    override fun onResume() {}

    override fun onPause() {}

    fun onConfirmClick(phoneNumber: String, smsCode: String) {
        view?.showProgress(true)
        // A number that already starts with 77 is kept; anything else gets 77 in front, so
        // 7011234567 becomes 777011234567 while 77011234567 is left alone.
        val phone: String =
                if (!phoneNumber.startsWith("77")) {
                    "77$phoneNumber"
                } else {
                    phoneNumber
                }

        // The request is stored on the use case rather than passed to execute, so it has to be set
        // before execute is called.
        confirmationUseCase.verifySmsCodeRequest = NurVerifySmsCodeRequest(phone, smsCode)
        uiScope.launch {
            when (val result = confirmationUseCase.execute()) {
                is Either.Value -> {
                    // Only the error branch calls showProgress(false); this branch moves on
                    // without hiding the progress indicator.
                    view?.showChangePasswordScreen()
                }
                is Either.Error -> {
                    if (view != null) {
                        val e = result.error
                        view?.showProgress(false)
                        // Messages are compared exactly, so any other wording or letter case falls
                        // through to the exception type checks below.
                        if (e.message == "Code not Found") {
                            view?.showCodeNotFoundError()
                        } else if (e.message == "Code Expired") {
                            view?.showCodeExpiredError()
                        } else {
                            // IOException and NoInternetException both map to the no-internet
                            // message; every other error is shown as unknown.
                            when (e) {
                                is IOException, is NoInternetException -> {
                                    view?.showNoInternetError()
                                }
                                else -> {
                                    view?.showUnknownError()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
