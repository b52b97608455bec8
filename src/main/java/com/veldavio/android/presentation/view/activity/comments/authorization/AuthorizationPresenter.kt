/*
 * Checks a nine-digit phone number and a password, then signs the user in through the
 * authorization use case and reports the result to the view. onLoginClick returns after showing
 * field errors if validation fails. Otherwise it shows progress, sets a request with "77" before
 * the phone number on the use case, and runs execute in a main-thread coroutine. On success it
 * saves the session to preferences, logs an analytics event and closes the screen. On an error it
 * picks one view message from the exception's type or message text.
 */
package com.veldavio.android.presentation.view.activity.comments.authorization

import com.veldavio.android.data.network.exception.NoInternetException
import com.veldavio.android.data.network.request.NurCommentsAuthorizationRequest
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.data.network.response.NurCommentsAuthorizationResponse
import com.veldavio.android.data.preference.Preferences
import com.veldavio.android.domain.comments.NurCommentsAuthorizationUseCase
import com.veldavio.android.presentation.anlytics.Analytics
import com.veldavio.android.presentation.core.presenter.BasePresenter
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AuthorizationPresenter @Inject constructor(
    private val authorizationUseCase: NurCommentsAuthorizationUseCase,
    private val preferences: Preferences,
    private val analytics: Analytics
) : BasePresenter<AuthorizationView>() {

    /**
     * The lookahead needs at least four characters, so "abc" fails and "abcd" passes.
     */
    private val passwordRegEx: String = "^(?=.{4,}).*$"
    /**
     * Exactly nine digits and nothing else, so "701234567" passes while "+701234567" or an
     * eight-digit input fails.
     */
    private val phoneRegex: String = "^\\d{9}$"

    private val job = Job()
    /**
     * Coroutines run on the main dispatcher so view calls happen on the UI thread, and all of them
     * belong to the one job.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main + job)


    fun onLoginClick(phoneNumber: String, password: String) {
        if (!isFieldsValid(phoneNumber, password))
            return

        view?.showProgress(true)
        // execute reads this request from the shared use case, so it must be set before the
        // launch; input "701234567" is sent as "77701234567".
        authorizationUseCase.nurCommentsAuthorizationRequest =
            NurCommentsAuthorizationRequest("77$phoneNumber", password)
        uiScope.launch {

            when (val result = authorizationUseCase.execute()) {
                is Either.Value -> onAuthorizationSuccess(result.value)
                is Either.Error -> onAuthorizationFail(result.error)
            }
        }

    }


    private fun onAuthorizationSuccess(authorizationResponse: NurCommentsAuthorizationResponse) {
        view?.showProgress(false)
        with(preferences) {
            isRegistrationFinished = true
            userName = authorizationResponse.user.username
            // The stored phone number comes from the response's lowercaseUsername, not from the
            // typed input.
            phoneNumber = authorizationResponse.user.lowercaseUsername
            setCommentsToken(authorizationResponse.token)
        }
        analytics.sendAnalyticsEvent(
            "login",
            "login",
            "login_tap_success",
            ""
        )
        view?.finishScreen()
    }

    private fun onAuthorizationFail(exception: Exception) {
        view?.showProgress(false)
        when {
            // Network failures are checked first, and the two message checks only match the exact
            // server texts; anything else shows the unknown error.
            exception is IOException || exception is NoInternetException -> view?.showNoInternetError()
            exception.message == "User does not have a verified phone number" -> view?.showConfirmationScreen()
            exception.message == "not authorized" -> view?.showErrorPhoneOrPasswordIncorrect()
            else -> view?.showUnknownError()
        }

    }

    /**
     * Validate input fields
     * @param phoneNumber nine-digit number without the "77" prefix
     * @param passwrd String
     * @return false, if phone or password don't pass regular expressions check
     */
    private fun isFieldsValid(phoneNumber: String, passwrd: String): Boolean {
        // Both fields are checked with no early return, so the view can show a phone error and a
        // password error together.
        var isValid = true

        if (phoneNumber.isEmpty()) {
            view?.showErrorPhoneEmpty()
            isValid = false
        } else if (!phoneNumber.matches(phoneRegex.toRegex())) {
            view?.showErrorIncorrectPhone()
            isValid = false
        }


        if (passwrd.isEmpty()) {
            view?.showErrorPasswordEmpty()
            isValid = false
        } else if (!passwrd.matches(passwordRegEx.toRegex())) {
            view?.showErrorIncorrectPassword()
            isValid = false
        }
        return isValid
    }


    override fun onPause() {
    }

    override fun onResume() {
    }

}
