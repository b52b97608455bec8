/*
 * Declares non-suspending calls that perform, refresh or read stored authorization. Each returns
 * an Either holding an Exception or an AuthorizationEntity.
 */
package com.veldavio.android.domain.repository

import com.veldavio.android.data.entity.AuthorizationEntity
import com.veldavio.android.data.network.request.AuthorizationRequest
import com.veldavio.android.data.network.response.Either

interface AuthorizationRepository {

    fun performAuthorization(authorizationRequest: AuthorizationRequest): Either<Exception, AuthorizationEntity>

    /**
     * Takes the same request type as performAuthorization.
     */
    fun refreshAuthorization(authorizationRequest: AuthorizationRequest): Either<Exception, AuthorizationEntity>

    fun storedAuthorization(): Either<Exception, AuthorizationEntity>
}
