/*
 * Gets the app's authorization record and keeps it cached, reusing a stored one while it is fresh
 * and otherwise registering or updating through the REST store. Both entry points read the local
 * store first and attach the current Firebase push token to the request when needed. Every result
 * then goes through saveAuthorization, which writes a successful entity to SQLite and records its
 * token and registration date in preferences. isAuthorizationEntityValid judges freshness against
 * TOKEN_VALID_DAYS.
 */
package com.veldavio.android.data.repository

import android.content.Context

import com.veldavio.android.data.entity.AuthorizationEntity
import com.veldavio.android.data.network.request.AuthorizationRequest
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.data.preference.Preferences
import com.veldavio.android.data.repository.datasource.authorization.LocalAuthorizationStore
import com.veldavio.android.data.repository.datasource.authorization.RestAuthorizationStore
import com.veldavio.android.domain.repository.AuthorizationRepository
import com.google.firebase.iid.FirebaseInstanceId
import com.pushtorefresh.storio.sqlite.StorIOSQLite

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AuthorizationDataRepository @Inject constructor(
        private val localAuthorizationStore: LocalAuthorizationStore,
        private val restAuthorizationStore: RestAuthorizationStore,
        private val storIOSQLite: StorIOSQLite,
        private val context:Context,
        private val preferences: Preferences) : AuthorizationRepository {

    private fun getFirebasePushToken(): String? {
        var instance = FirebaseInstanceId.getInstance()

        return instance.token
    }

    /**
     * With no stored record, this registers from scratch with a fresh push token. With a stale
     * record, it calls the update endpoint without fetching a new token. With a fresh record, it
     * returns that record after writing it again through saveAuthorization.
     */
    override fun performAuthorization(authorizationRequest: AuthorizationRequest): Either<Exception, AuthorizationEntity> {
        val storedAuthE = localAuthorizationStore.authorizationData()
        if (storedAuthE == null) {
            val pushToken = getFirebasePushToken()
            // Only an empty token stops here with an Error. A null token passes this check and is
            // still stored and sent.
            if (pushToken != null && pushToken.length == 0) {
                return Either.Error(Exception("can't receive token"))
            }
            println("getPushToken new token ---------")
            preferences.setPushToken(pushToken)
            authorizationRequest.setPushToken(pushToken)
            val response = restAuthorizationStore.authorizationData(authorizationRequest)
            return saveAuthorization(response)
        } else {
            // A record is stale when its token is missing or empty, or when its registration date
            // is older than TOKEN_VALID_DAYS.
            if (!isAuthorizationEntityValid(storedAuthE)) {
                val response = restAuthorizationStore.authorizationUpdate(authorizationRequest)
                return saveAuthorization(response)

            }
        }
        return saveAuthorization(Either.Value(storedAuthE))

    }

    /**
     * Unlike performAuthorization, this fetches the push token first. Unless the token is empty,
     * it always contacts the server: a new registration when nothing is stored, otherwise an
     * update, whatever the stored record's age.
     */
    override fun refreshAuthorization(authorizationRequest: AuthorizationRequest): Either<Exception, AuthorizationEntity> {
        val entity = localAuthorizationStore.authorizationData()
        val pushToken = getFirebasePushToken()
        if (pushToken != null && pushToken.length == 0) {
            return Either.Error(Exception("can't receive token"))
        }
        preferences.setPushToken(pushToken)
        authorizationRequest.setPushToken(pushToken)
        if (entity == null) {
            val response = restAuthorizationStore.authorizationData(authorizationRequest)
            return saveAuthorization(response)
        }
        val response = restAuthorizationStore.authorizationUpdate(authorizationRequest)
        return saveAuthorization(response)
    }

    /**
     * Reads only the local store. A missing record yields an Error holding an Exception with no
     * message.
     */
    override fun storedAuthorization(): Either<Exception, AuthorizationEntity> {
        val loadedEntity = localAuthorizationStore.authorizationData()
        return if (loadedEntity == null) {
            Either.Error(Exception())
        } else Either.Value(loadedEntity)
    }

    private fun saveAuthorization(response: Either<out Exception, out AuthorizationEntity>): Either<Exception, AuthorizationEntity> {

        when (response) {
             is Either.Value -> {
                val authorizationEntity = response.value
                storIOSQLite
                        .put()
                        .`object`(authorizationEntity)
                        .prepare()
                        .executeAsBlocking()
                // The token and date come from the saved entity, not from the request.
                preferences.setTimeOfUpdateRegId(authorizationEntity.pushToken, authorizationEntity.registrationDate)
            }
             is Either.Error -> {
                return response
            }
        }
        return response
    }

    fun isAuthorizationEntityValid(authorizationEntity: AuthorizationEntity?): Boolean {
        // Example: a record registered 8 days ago exceeds the 7-day limit, so this returns false.
        // One registered 6 days ago with a non-empty token returns true.
        return if (authorizationEntity != null && authorizationEntity.pushToken != null && authorizationEntity.pushToken.length != 0 &&
                System.currentTimeMillis() - authorizationEntity.registrationDate <= TimeUnit.DAYS.toMillis(AuthorizationDataRepository.TOKEN_VALID_DAYS.toLong())) {
             true
        } else {
            false
        }
    }

    companion object {
        val TOKEN_VALID_DAYS = 7
    }
}
