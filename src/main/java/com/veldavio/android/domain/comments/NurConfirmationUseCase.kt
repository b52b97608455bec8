/*
 * Confirms an SMS code: set verifySmsCodeRequest, then call execute(), which passes it to the
 * repository's confirm inside asyncAwait and returns the Either holding the verify response.
 */
package com.veldavio.android.domain.comments

import com.veldavio.android.data.network.request.NurVerifySmsCodeRequest
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.data.network.response.NurVerifySmsCodeResponse
import com.veldavio.android.domain.core.KotlinUseCase
import com.veldavio.android.domain.repository.NurCommentsRepository
import javax.inject.Inject

class NurConfirmationUseCase @Inject constructor(
    private val commentsRepository: NurCommentsRepository
) : KotlinUseCase<Either<Exception, NurVerifySmsCodeResponse>>() {

    /**
     * Read only inside the asyncAwait block; if unset, it throws
     * UninitializedPropertyAccessException there.
     */
    lateinit var verifySmsCodeRequest: NurVerifySmsCodeRequest

    override suspend fun execute(): Either<Exception, NurVerifySmsCodeResponse> = asyncAwait {
        commentsRepository.confirm(verifySmsCodeRequest)
    }
}
