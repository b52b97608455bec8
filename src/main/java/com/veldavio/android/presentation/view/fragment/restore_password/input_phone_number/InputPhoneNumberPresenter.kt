/*
 * Looks up a user by phone number as the first step of password restore. onActionClick validates
 * the input, builds a request with a 77 prefix and runs the lookup use case in a coroutine on the
 * main dispatcher. On success it saves the returned names on the view and moves to the code
 * confirmation screen; on failure it shows a connection or generic error. onDestroy cancels the
 * job that all these coroutines share.
 */
package com.veldavio.android.presentation.view.fragment.restore_password.input_phone_number

import com.veldavio.android.data.network.exception.NoInternetException
import com.veldavio.android.data.network.request.NurGetUserRequest
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.domain.comments.NurGetUserUseCase
import com.veldavio.android.presentation.core.presenter.BasePresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.IOException
import javax.inject.Inject

class InputPhoneNumberPresenter @Inject constructor(private val getUserUseCase: NurGetUserUseCase) : BasePresenter<InputPhoneNumberView>() {

    private val job = Job()
    private val uiScope = CoroutineScope(Dispatchers.Main + job)

    /**
     * The pattern accepts exactly nine digits with no prefix or symbols: 701234567 passes, while
     * 7701234567 and 70123456a fail.
     */
    val regex: String = "^\\d{9}$"

    override fun onResume() {}

    override fun onPause() {}

    override fun onDestroy() {
        // Cancelling the job stops any lookup still running in uiScope before the base class
        // finishes destruction.
        job.cancel()
        super.onDestroy()
    }

    fun onActionClick(phoneNumber: String) {
        val isValid = isFieldsValid(phoneNumber)
        if (!isValid) {
            return
        }
        if (view != null) {
            view!!.showProgressBar(true)
        }
        // The prefix is always added here, so nine validated digits become an eleven-digit number
        // starting with 77.
        getUserUseCase.getUserRequest = NurGetUserRequest("77$phoneNumber")
        uiScope.launch {
            when (val result = getUserUseCase.execute()) {
                is Either.Value -> {
                    val value = result.value
                    view?.showProgressBar(false)
                    // Both names are saved before showConfirmCodeFragment is called, so they are
                    // stored by the time navigation happens.
                    view?.saveUserData(value.username, value.lowercaseUsername)
                    view?.showConfirmCodeFragment()
                }
                is Either.Error -> {
                    val exception = result.error
                    view?.showProgressBar(false)
                    when (exception) {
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

    private fun isFieldsValid(phoneNumber: String): Boolean {
        // The checks and their error messages run only while a view is attached; with no view the
        // method returns true and the lookup goes ahead.
        if (view != null) {
            // Emptiness is checked before the pattern, so an empty field gets its own message
            // instead of the format error.
            if (phoneNumber.isEmpty()) {
                view!!.showErrorPhoneEmpty()
                return false
            }
            if (!regex.toRegex().matches(phoneNumber)) {
                view!!.showErrorIncorrectPhone()
                return false
            }
        }
        return true
    }

}
