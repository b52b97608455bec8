/*
 * Registers through the comments repository: set registrationRequest, then call execute(), which
 * hands it to register inside asyncAwait and returns the Either.
 */
package com.veldavio.android.domain.comments

import com.veldavio.android.data.network.request.NurCommentsRegistrationRequest
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.data.network.response.NurCommentsRegistrationResponse
import com.veldavio.android.domain.core.KotlinUseCase
import com.veldavio.android.domain.repository.NurCommentsRepository
import javax.inject.Inject

class NurCommentsRegistrationUseCase @Inject constructor(
    private val commentsRepository: NurCommentsRepository
) : KotlinUseCase<Either<Exception, NurCommentsRegistrationResponse>>() {

    lateinit var registrationRequest: NurCommentsRegistrationRequest

    /**
     * registrationRequest is read when the asyncAwait block runs, so it must be set by then or
     * UninitializedPropertyAccessException is thrown.
     */
    override suspend fun execute(): Either<Exception, NurCommentsRegistrationResponse> = asyncAwait {
        commentsRepository.register(registrationRequest)
    }

}
