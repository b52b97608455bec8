/*
 * Authorizes with the comments repository: the caller assigns nurCommentsAuthorizationRequest,
 * then calls execute(), which passes it to authorize inside asyncAwait and returns the resulting
 * Either unchanged.
 */
package com.veldavio.android.domain.comments

import com.veldavio.android.data.network.request.NurCommentsAuthorizationRequest
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.data.network.response.NurCommentsAuthorizationResponse
import com.veldavio.android.domain.core.KotlinUseCase
import com.veldavio.android.domain.repository.NurCommentsRepository
import javax.inject.Inject

class NurCommentsAuthorizationUseCase @Inject constructor(
    val repository: NurCommentsRepository
) : KotlinUseCase<Either<Exception, NurCommentsAuthorizationResponse>>() {

    /**
     * Must be set before execute(); reading an unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var nurCommentsAuthorizationRequest: NurCommentsAuthorizationRequest

    override suspend fun execute(): Either<Exception, NurCommentsAuthorizationResponse> = asyncAwait {
        repository.authorize(nurCommentsAuthorizationRequest)
    }

}
