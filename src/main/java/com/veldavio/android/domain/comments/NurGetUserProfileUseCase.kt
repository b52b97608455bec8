/*
 * Requests the user profile from NurCommentsRepository and returns its Either, which holds a
 * NurCommentsAuthorizationResponse on success. It needs no request field, so execute can run right
 * away.
 */
package com.veldavio.android.domain.comments

import com.veldavio.android.data.network.response.Either
import com.veldavio.android.data.network.response.NurCommentsAuthorizationResponse
import com.veldavio.android.domain.core.KotlinUseCase
import com.veldavio.android.domain.repository.NurCommentsRepository

class NurGetUserProfileUseCase(private val commentsRepository: NurCommentsRepository) :
        KotlinUseCase<Either<Exception, NurCommentsAuthorizationResponse>>() {
    override suspend fun execute(): Either<Exception, NurCommentsAuthorizationResponse> = asyncAwait {
    commentsRepository.getUserProfile()
    }
}
