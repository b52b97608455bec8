/*
 * Presents the main activity. It keeps a device-based authorization request on the refresh use
 * case and, on request, reruns the refresh with a chosen locale. Refreshes run in a main-thread
 * scope tied to a job that onDestroy cancels, and a successful result clears the stored
 * token-expired flag.
 */
package com.veldavio.android.presentation.view.activity.presenter

import com.veldavio.android.data.Device
import com.veldavio.android.data.network.request.AuthorizationRequest
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.data.preference.Preferences
import com.veldavio.android.domain.authorization.RefreshAuthorizationUseCase
import com.veldavio.android.presentation.core.presenter.BasePresenter
import com.veldavio.android.presentation.view.activity.NurMainView
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MainActivityPresenter @Inject constructor(private val preferences: Preferences,
                                                private val refreshAuthorizationUseCase: RefreshAuthorizationUseCase,
                                                private val device: Device)
    : BasePresenter<NurMainView>() {
    private val job: Job
    private val uiScope: CoroutineScope

    init {
        val authorizationRequest = AuthorizationRequest.Builder().create(device)
        refreshAuthorizationUseCase.authorizationRequest = authorizationRequest
        // job must exist before uiScope is built, because the scope's context includes it.
        job = Job()
        uiScope = CoroutineScope(Dispatchers.Main + job)
    }

    override fun onPause() {

    }

    override fun onResume() {
    }

    override fun onDestroy() {
        // Cancelling the job stops any refresh still in flight, so its result cannot update
        // preferences after the presenter is destroyed.
        job.cancel()
        super.onDestroy()
    }

    fun refreshAuthorizationData(locale: String) {
        val authorizationRequest = AuthorizationRequest.Builder().create(device)
        // A new request is built on every call, so the locale applies only to this refresh and
        // replaces the request set in init.
        authorizationRequest.setLang(locale)
        refreshAuthorizationUseCase.authorizationRequest = authorizationRequest
        uiScope.launch {
            val either = refreshAuthorizationUseCase.execute()
            // Only a Value result clears the flag; any other result leaves it unchanged.
            if (either is Either.Value) {
                preferences.setTokenExpired(false)
            }
        }
    }

    fun onLoginClick() {
        view?.startLoginScreen()
    }
}
