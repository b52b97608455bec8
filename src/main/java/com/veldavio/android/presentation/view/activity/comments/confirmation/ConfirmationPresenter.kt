/*
 * Checks an SMS code and, once the code is accepted, signs the user in with the same phone number
 * and password, reporting each stage to the ConfirmationView. Each use case reads a request
 * property, so the presenter sets it before calling execute in a main-thread coroutine. A
 * confirmed code leads to loginUser. A successful login saves the username and token, logs an
 * analytics event and opens the congratulation screen. Each failure hides progress and maps the
 * exception to a view error.
 */
package com.veldavio.android.presentation.view.activity.comments.confirmation

import com.veldavio.android.data.network.exception.NoInternetException
import com.veldavio.android.data.network.request.NurCommentsAuthorizationRequest
import com.veldavio.android.data.network.request.NurVerifySmsCodeRequest
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.data.network.response.NurCommentsAuthorizationResponse
import com.veldavio.android.data.preference.Preferences
import com.veldavio.android.domain.comments.NurCommentsAuthorizationUseCase
import com.veldavio.android.domain.comments.NurConfirmationUseCase
import com.veldavio.android.presentation.anlytics.Analytics
import com.veldavio.android.presentation.core.presenter.BasePresenter
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ConfirmationPresenter @Inject constructor(
    val preferences: Preferences,
    private val confirmationUseCase: NurConfirmationUseCase,
    private val authorizationUseCase: NurCommentsAuthorizationUseCase,
    val analytics: Analytics
) : BasePresenter<ConfirmationView>() {

    private val job = Job()
    private val uiScope = CoroutineScope(Dispatchers.Main + job)
    private val ioScope = CoroutineScope(Dispatchers.IO + job)

    fun onConfirmClick(phoneNumber: String, password: String, smsCode: String) {
        view?.showProgress(true)
        // "77" is added only when missing, so "701234567" becomes "77701234567" and "77701234567"
        // stays the same.
        val confirmedPhone = if(!phoneNumber.startsWith("77")) "77$phoneNumber" else phoneNumber

        confirmationUseCase.verifySmsCodeRequest = NurVerifySmsCodeRequest(confirmedPhone, smsCode)
        uiScope.launch {
            // Login runs only while a view is still attached, and it gets the raw phone number,
            // not confirmedPhone.
            when(val result = confirmationUseCase.execute()) {
                is Either.Value -> if(view != null) loginUser(phoneNumber, password)
                is Either.Error -> onConfirmationFail(result.error)
            }
        }

    }

    private fun loginUser(phoneNumber: String, password: String) {
        // The raw number is passed in, so the same "77" prefixing is applied again here.
        val confirmedPhone = if(!phoneNumber.startsWith("77")) "77$phoneNumber" else phoneNumber
        authorizationUseCase.nurCommentsAuthorizationRequest = NurCommentsAuthorizationRequest("$confirmedPhone", password)
        uiScope.launch {
            when (val result = authorizationUseCase.execute()) {
                is Either.Value -> onAuthorizationSuccess(result.value)
                is Either.Error -> onAuthorizationFail(result.error)
            }
        }
    }

    /**
     * Saves the username and comments token from the response and logs the same success event as
     * the login screen, then shows the congratulation screen.
     */
    private fun onAuthorizationSuccess(authorizationResponse: NurCommentsAuthorizationResponse) {
        with(preferences) {
            userName = authorizationResponse.user.username
            setCommentsToken(authorizationResponse.token)
        }

        analytics.sendAnalyticsEvent(
            "login",
            "login",
            "login_tap_success",
            ""
        )

        view?.showCongratulationScreen()

    }

    /**
     * Login failures after confirmation are split only into network errors and unknown errors.
     */
    private fun onAuthorizationFail(exception: Exception) {
        view?.showProgress(false)
        when {
            exception is IOException || exception is NoInternetException -> view?.showNoInternetError()
            else -> view?.showUnknownError()
        }
    }

    private fun onConfirmationFail(exception: Exception) {
        view?.showProgress(false)
        when {
            // The message checks come before the type checks and must match the server's exact
            // text, for example "Code Expired"; any other text falls through to the network or
            // unknown error.
            exception.message == "Code not Found" -> view?.showCodeNotFoundError()
            exception.message == "Code Expired" -> view?.showCodeExpiredError()
            exception is IOException || exception is NoInternetException -> view?.showNoInternetError()
            else -> view?.showUnknownError()
        }
    }

    override fun onPause() {
    }

    override fun onResume() {
    }
}
