/*
 * Drives the main screen. On creation it puts a device-based authorization request on the refresh
 * use case, then, on the main-thread scope, runs the refresh followed by a guest login through
 * TwitterLogin. Each resume passes the stored profile to the attached view. Push-open statistics
 * are sent by loading an entity into the statistic use case and executing it in the same scope.
 * Both use cases take their input through fields that are assigned before execute is called.
 */
package com.veldavio.android.presentation.view.activity.main

import com.veldavio.android.data.Device
import com.veldavio.android.data.entity.PushStatisticEntity
import com.veldavio.android.data.network.request.AuthorizationRequest
import com.veldavio.android.data.preference.Preferences
import com.veldavio.android.domain.authorization.RefreshAuthorizationUseCase
import com.veldavio.android.domain.statistic.StatisticUseCase
import com.veldavio.android.presentation.additional.TwitterLogin
import com.veldavio.android.presentation.core.presenter.BasePresenter
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MainPresenter @Inject constructor(private val device: Device,
                                        private val preferences: Preferences,
                                        private val refreshAuthorizationUseCase: RefreshAuthorizationUseCase,
                                        private val statisticUseCase: StatisticUseCase) : BasePresenter<MainView>() {
    private val job: Job = Job()
    /**
     * Coroutines launched here run on the main dispatcher as children of job.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main + job)

    init {
        val authorizationRequest = AuthorizationRequest.Builder().create(device)
        refreshAuthorizationUseCase.authorizationRequest = authorizationRequest
        // The guest login starts only after execute returns, so it always follows the
        // authorization refresh.
        uiScope.launch {
            refreshAuthorizationUseCase.execute()
            val login = TwitterLogin()
            login.loginGuest()
        }
    }

    public override fun onPause() {

    }

    public override fun onResume() {
        showProfile()
    }

    fun postPushOpened(pushId: Long, postId: Long) {
        // 7 is the device type reported with push statistics
        val criteria = PushStatisticEntity.newEntity(pushId, "type_push_opened", postId, 7)
        statisticUseCase.entity = criteria
        uiScope.launch { statisticUseCase.execute() }
    }

    private fun showProfile() {
        // The safe call skips the update when no view is attached.
        view?.showProfile(preferences.getProfile())
    }

}
