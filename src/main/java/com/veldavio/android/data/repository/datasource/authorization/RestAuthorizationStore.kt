/*
 * Sends a device's push registration to PushSystemsApi, either as a new registration or as an
 * edit, using synchronous Retrofit calls that block the calling thread. Both methods send the same
 * five request fields. On success they return the request itself mapped to an AuthorizationEntity,
 * not data read from the response body. Other statuses and network IOExceptions become
 * Either.Error.
 */
package com.veldavio.android.data.repository.datasource.authorization

import com.veldavio.android.data.entity.AuthorizationEntity
import com.veldavio.android.data.entity.mapper.AuthorizationEntityMapper
import com.veldavio.android.data.network.api.MailFireApi
import com.veldavio.android.data.network.api.PushSystemsApi
import com.veldavio.android.data.network.request.AuthorizationRequest
import com.veldavio.android.data.network.response.Either
import java.io.IOException
import javax.inject.Inject

class RestAuthorizationStore @Inject constructor(private val restApi: PushSystemsApi, private val mailFireApi: MailFireApi, private val authorizationEntityMapper: AuthorizationEntityMapper) {


    fun authorizationData(authorizationRequest: AuthorizationRequest): Either<Exception, AuthorizationEntity> {
        return try {
            val response = restApi.sendRegistration(authorizationRequest.projectId, authorizationRequest.deviceType, authorizationRequest.pushToken, authorizationRequest.lang, authorizationRequest.timeZone).execute()

            // Any status below 300 counts as success: for example 200 or 204 yields a Value, while
            // 301 or 404 yields an Error.
            if (response.code() < 300) {
                Either.Value(authorizationEntityMapper.transform(authorizationRequest))
            } else {
                Either.Error(Exception())
            }
        } catch (exception: IOException) {
            Either.Error(Exception())
        }
    }

    fun authorizationUpdate(authorizationRequest: AuthorizationRequest): Either<Exception, AuthorizationEntity> {
        return try {
            // Same flow as authorizationData, but it calls editRegistration to change an existing
            // registration.
            val response = restApi.editRegistration(authorizationRequest.projectId, authorizationRequest.deviceType, authorizationRequest.pushToken, authorizationRequest.lang, authorizationRequest.timeZone).execute()

            if (response.code() < 300) {
                Either.Value(authorizationEntityMapper.transform(authorizationRequest))
            } else {
                Either.Error(Exception())
            }
        } catch (exception: IOException) {
            Either.Error(Exception())
        }
    }
}
