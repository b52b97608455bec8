/*
 * Validates the registration form, then sends the name, prefixed phone and password through the
 * registration use case. The request runs on a main-thread coroutine scope, and its result is
 * mapped onto view calls. Validation reports every failing field at once before returning. Nothing
 * is sent unless all fields pass and a view is attached. Errors are told apart first by exact
 * message text, then by exception type, and anything unmatched falls back to a generic message.
 */
package com.veldavio.android.presentation.view.activity.comments.registration

import com.veldavio.android.data.network.exception.NoInternetException
import com.veldavio.android.data.network.request.NurCommentsRegistrationRequest
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.domain.comments.NurCommentsRegistrationUseCase
import com.veldavio.android.presentation.anlytics.Analytics
import com.veldavio.android.presentation.core.presenter.BasePresenter
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RegistrationPresenter @Inject constructor
    (private val registrationUseCase: NurCommentsRegistrationUseCase,
     private val analytics: Analytics)
    : BasePresenter<RegistrationView>() {

    companion object{
        /**
         * The lookahead only demands at least four characters, so "abcd" passes and "abc" fails.
         */
        private var passwordRegEx = "^(?=.{4,}).*$"
        /**
         * Allows two or more of the listed letters, digits or underscores. The 30-character upper
         * bound is checked separately in isFieldsValid.
         */
        private var usernameRegEx = "^[a-zA-Zа-яА-ЯёЁіІїЇєЄӘҒҚҢӨҰҮҺәғқңөұүһ0-9_]{2,}$"


    }

    private val job = Job()
    private val uiScope = CoroutineScope(Dispatchers.Main + job)


    override fun onResume() {
    }

    override fun onPause() {
    }

    fun onRegistrationClick(name: String, phoneNumber: String, passwrd: String) {
        if (isFieldsValid(name, phoneNumber, passwrd) && getView() != null) {
            getView()?.apply {
                showProgress(true)
            }
            // The request is stored on the use case before execute, which takes no arguments. The
            // nine-digit number gets a "77" prefix, so "701234567" is sent as "77701234567".
            registrationUseCase.registrationRequest = (NurCommentsRegistrationRequest(name,
                "77$phoneNumber",
                passwrd))
            uiScope.launch {

                when (val response = registrationUseCase.execute()) {
                    is Either.Value -> {
                        getView()?.apply {
                            showProgress(false)
                            startConfirmationScreen()
                        }
                    }
                    is Either.Error -> {
                        val exception = response.error
                        getView()?.apply {
                            // Progress is hidden before branching, so every error path leaves it
                            // off.
                            showProgress(false)
                        }
                        when {
                            // The message must match these texts exactly; any other wording falls
                            // through to the type checks below.
                            exception.message == "Phone number already in use" -> {
                                getView()?.apply {
                                    showErrorPhoneInUse()
                                }
                            }

                            exception.message == "Username already in use" -> {
                                getView()?.apply {
                                    showErrorNameInUse()
                                }
                            }

                            // Reached only when the message matched neither text.
                            exception is IOException || exception is NoInternetException ->
                                getView()?.apply {
                                    showNoInternetError()
                                }

                            else -> {
                                getView()?.apply {
                                    showUnknownError()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun isFieldsValid(name: String, phoneNumber: String, passwrd: String): Boolean {
        var isValid = true

        // With no view attached this block is skipped and isValid stays true. onRegistrationClick
        // guards that case itself.
        getView()?.apply {
            if (name.isEmpty()) {
                showErrorNameEmpty()
                isValid = false
            } else if (name.length < 2 || name.length > 30) {
                showErrorIncorrectLengthName()
                isValid = false
            } else if (!usernameRegEx.toRegex().matches(name)) {
                showErrorIncorrectSymbolsName()
                isValid = false
            }


            when {
                phoneNumber.isEmpty() -> {
                    showErrorPhoneEmpty();
                    isValid = false
                }
                // Requires exactly nine digits, such as "701234567"; spaces, a plus sign or ten
                // digits fail.
                !"^\\d{9}$".toRegex().matches(phoneNumber) -> {
                    showErrorIncorrectPhone();
                    isValid = false
                }
            }

            when {
                passwrd.isEmpty() -> {
                    showErrorPasswordEmpty(); isValid = false
                }
                !passwordRegEx.toRegex().matches(passwrd) -> {
                    showErrorIncorrectPassword(); isValid = false
                }
            }
        }

        return isValid

    }
}
