/*
 * Changes the password through the comments repository: set changePasswordRequest, then call
 * execute(), which runs changePassword in asyncAwait and returns its Either.
 */
package com.veldavio.android.domain.comments

import com.veldavio.android.data.network.request.NurChangePasswordRequest
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.data.network.response.NurUserResponse
import com.veldavio.android.domain.core.KotlinUseCase
import com.veldavio.android.domain.repository.NurCommentsRepository

class NurChangePasswordUseCase(
    private val commentsRepository: NurCommentsRepository
) : KotlinUseCase<Either<Exception, NurUserResponse>>() {

    lateinit var changePasswordRequest: NurChangePasswordRequest

    override suspend fun execute(): Either<Exception, NurUserResponse> = asyncAwait {
        commentsRepository.changePassword(changePasswordRequest)
    }
}
