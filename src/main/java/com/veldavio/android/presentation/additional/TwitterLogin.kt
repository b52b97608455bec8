/*
 * Obtains a Twitter guest AppSession as a suspend call wrapped in Either. It reuses the active
 * session when its token exists and has not expired. Otherwise it starts a guest login and
 * suspends until the SDK callback resumes it with the new session or the error.
 */
package com.veldavio.android.presentation.additional

import com.veldavio.android.data.network.response.Either
import com.twitter.sdk.android.core.AppSession
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterException

import kotlinx.coroutines.suspendCancellableCoroutine

import kotlin.coroutines.resume

class TwitterLogin {

    suspend fun loginGuest(): Either<Exception, AppSession> {

        val appSessionManager = TwitterCore.getInstance().appSessionManager
        val activeSession = appSessionManager.activeSession

        // All three checks must pass; a missing session, a missing token or an expired token falls
        // through to a new guest login.
        if (activeSession != null && activeSession.authToken != null && !activeSession.authToken.isExpired) {

            return Either.Value(activeSession)
        } else {

            // Turns the callback-based login into a suspension that ends when one of the callbacks
            // below resumes it.
            return suspendCancellableCoroutine { continuation ->

                TwitterCore.getInstance().logInGuest(object : Callback<AppSession>() {
                    override fun success(result: Result<AppSession>) {
                        // Resuming a continuation that was already cancelled is skipped, so a late
                        // success is dropped.
                        if (continuation.isActive) {
                            continuation.resume(Either.Value(result.data))
                        }
                    }

                    override fun failure(exception: TwitterException) {

                        // On failure the stack trace is printed and the exception is returned as
                        // Either.Error rather than thrown.
                        exception.printStackTrace()
                        continuation.resume(Either.Error(exception))
                    }
                })
            }
        }
    }
}
