/*
 * Handles the new-password step of password recovery. It validates the two entered passwords,
 * sends the phone number and password through the change-password use case on a main-thread
 * coroutine, and passes the result to the view. The request is set on the use case before execute
 * is called, because execute takes no arguments.
 */
package com.veldavio.android.presentation.view.fragment.restore_password.new_password_fragment

import com.veldavio.android.data.network.exception.NoInternetException
import com.veldavio.android.data.network.request.NurChangePasswordRequest
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.domain.comments.NurChangePasswordUseCase
import com.veldavio.android.presentation.core.presenter.BasePresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.IOException
import javax.inject.Inject

class NewPasswordPresenter @Inject constructor(
    private val changePasswordUseCase: NurChangePasswordUseCase
) : BasePresenter<NewPasswordView>() {

    private val job = Job()
    /**
     * Runs on the main dispatcher so that the view callbacks inside the launched block happen on
     * the UI thread.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main + job)

    override fun onResume() {
        //empty body
    }

    override fun onPause() {
        //empty body
    }

    fun onActionClick(phoneNumber: String, password: String, repeatPassword: String) {
        // Validation runs first, so its error messages still reach the view.
        if (!isFieldsValid(password, repeatPassword) || getView() == null) return

        getView()?.showProgressBar(true)
        // The use case reads this field inside execute, so it must be assigned before the launch
        // below.
        changePasswordUseCase.changePasswordRequest = (
            NurChangePasswordRequest(phoneNumber, password)
        )
        uiScope.launch {
            when (val either = changePasswordUseCase.execute()) {
                is Either.Value -> {
                    getView()?.showProgressBar(false)
                    getView()?.showCongratulationScreen()
                }
                is Either.Error -> {
                    val error = either.error
                    getView()?.showProgressBar(false)
                    // IOException and NoInternetException both show the no-internet message; any
                    // other error shows the generic one.
                    when (error) {
                        is IOException, is NoInternetException -> {
                            getView()?.showNoInternetError()
                        }
                        else -> {
                            getView()?.showUnknownError()
                        }
                    }
                }
            }
        }
    }

    private fun isFieldsValid(password: String, repeatPassword: String): Boolean {
        // Checks run in order and stop at the first failure, so the view shows only one error at a
        // time.
        return when {
            password.isEmpty() -> {
                getView()?.showErrorPasswordEmpty()
                false
            }
            !passwordRegEx.toRegex().matches(password) -> {
                getView()?.showErrorIncorrectPassword()
                false
            }
            password != repeatPassword -> {
                getView()?.showErrorNotEqualsPasswords()
                false
            }
            else -> true
        }
    }

    companion object {
        /**
         * The lookahead only requires at least four characters: "abc" fails and "abcd" passes.
         */
        private var passwordRegEx = "^(?=.{4,}).*\$"
    }
}
