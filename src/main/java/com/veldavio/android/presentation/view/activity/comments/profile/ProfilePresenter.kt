/*
 * Supplies the profile screen with a user name and phone number. If both are already cached in
 * preferences they go straight to the view. Otherwise the profile is fetched through the use case
 * on a main-thread coroutine scope, cached, and then pushed to the view. Logout clears the token
 * and both cached values, so the next load fetches again.
 */
package com.veldavio.android.presentation.view.activity.comments.profile

import com.veldavio.android.data.network.response.Either
import com.veldavio.android.data.network.response.NurCommentsAuthorizationResponse
import com.veldavio.android.data.preference.Preferences
import com.veldavio.android.domain.comments.NurGetUserProfileUseCase
import com.veldavio.android.presentation.core.presenter.BasePresenter
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ProfilePresenter @Inject constructor(
    private val preferences: Preferences,
    private val getUserProfileUseCase: NurGetUserProfileUseCase) : BasePresenter<ProfileView>() {

    private val job = Job()
    private val uiScope = CoroutineScope(Dispatchers.Main + job)


    override fun onResume() {
    }

    override fun onPause() {
    }


    fun loadUserData(){
        val userName = preferences.userName
        val phoneNumber = preferences.phoneNumber

        // Both values must be non-empty to skip the network. If either one is empty, both are
        // refetched and overwritten.
        if (userName.isNotEmpty()&& phoneNumber.isNotEmpty()){
            getView()?.setUserData(userName, phoneNumber)
        }else{
            uiScope.launch {
                // Only a successful result updates preferences and the view. Any other result is
                // ignored silently.
                when (val response = getUserProfileUseCase.execute()) {
                    is Either.Value -> {
                        preferences.userName = response.value.user.username
                        preferences.phoneNumber = response.value.user.lowercaseUsername
                        getView()?.setUserData(response.value.user.username, response.value.user.lowercaseUsername)
                    }
                    else -> {}
                }
            }
        }

    }

    fun onLogoutClick() {
        // The empty name and phone are what make loadUserData take the fetch path next time.
        preferences.setCommentsToken("")
        preferences.userName = ""
        preferences.phoneNumber = ""
    }

}
