/*
 * Refreshes authorization through AuthorizationRepository. The caller sets authorizationRequest
 * and then calls execute(), which calls refreshAuthorization inside KotlinUseCase's asyncAwait.
 * The result is an Either of an Exception or a nullable AuthorizationEntity.
 */
package com.veldavio.android.domain.authorization

import com.veldavio.android.data.entity.AuthorizationEntity
import com.veldavio.android.data.network.request.AuthorizationRequest
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.domain.core.KotlinUseCase
import com.veldavio.android.domain.repository.AuthorizationRepository

import javax.inject.Inject

class RefreshAuthorizationUseCase @Inject constructor(
        private val repository: AuthorizationRepository) : KotlinUseCase<Either<Exception, AuthorizationEntity?>>() {

    /**
     * Must be assigned before execute(), or the lateinit read throws.
     */
    lateinit var authorizationRequest: AuthorizationRequest

    override suspend fun execute() = asyncAwait {
                repository.refreshAuthorization(authorizationRequest)
    }
}
