/*
 * Passes getUserRequest to the repository's restorePassword call and returns the resulting Either,
 * which holds a NurUserResponse on success.
 */
package com.veldavio.android.domain.comments

import com.veldavio.android.data.network.request.NurGetUserRequest
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.data.network.response.NurUserResponse
import com.veldavio.android.domain.core.KotlinUseCase
import com.veldavio.android.domain.repository.NurCommentsRepository

class NurGetUserUseCase(private val commentsRepository: NurCommentsRepository) :
    KotlinUseCase<Either<Exception, NurUserResponse>>() {

    /**
     * Assign this before calling execute, since execute reads the lateinit field.
     */
    lateinit var getUserRequest: NurGetUserRequest

    override suspend fun execute(): Either<Exception, NurUserResponse> = asyncAwait {
        commentsRepository.restorePassword(getUserRequest)
    }

}
