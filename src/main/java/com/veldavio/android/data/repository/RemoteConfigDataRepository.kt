/*
 * Reads string settings from Firebase Remote Config under fixed keys. fetch turns the
 * callback-based fetch into a suspend call and activates the fetched values when the fetch
 * succeeds. The getters return whichever values are active at call time, so they show new values
 * only after a successful fetch has completed.
 */
package com.veldavio.android.data.repository

import com.veldavio.android.domain.repository.RemoteConfigRepository
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber
import javax.inject.Inject
import kotlin.coroutines.resume

class RemoteConfigDataRepository @Inject constructor(private val config: FirebaseRemoteConfig) : RemoteConfigRepository {

    /**
     * Suspends until the fetch task finishes and then resumes with true whatever the outcome.
     * Activation runs only when the task succeeded and the coroutine is still active.
     */
    override suspend fun fetch(): Boolean = suspendCancellableCoroutine { cont ->
                config.fetch()
                .addOnCompleteListener {
                    Timber.d("task.isSuccessful() %s", it.isSuccessful)
                    if (it.isSuccessful && cont.isActive) {
                        config.activateFetched()
                    }
                    cont.resume(true)
                }

    }

    override fun getRemoteConfigSync(): String {
        return config.getString("api_domain")
    }

    override fun getRemoteCommentsDomainSync(): String {
        return config.getString("comments_api_domain")
    }

    override fun getRemoveAdIcon(): String {
        return config.getString("subscription_icon")
    }

    /**
     * Reads the api_domain value and discards it, so the effect that remains is the fetch and
     * activation done by fetch.
     */
    override suspend fun getRemoteConfig() {
        if (fetch()) {
            getRemoteConfigSync()
        }
    }

    override fun getSoftUpdateVersion(): String {
        return config.getString("soft_update")
    }

    override fun getHardUpdateVersion(): String {
        return config.getString("hard_update")
    }

    override fun getCommentMessage(): String {
        return config.getString("disable_comments_msg2")
    }

    override fun getNativeButtonConfig(): String {
        return config.getString("native_button")
    }

}
