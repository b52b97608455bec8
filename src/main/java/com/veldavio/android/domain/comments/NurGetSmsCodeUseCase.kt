/*
 * Asks the repository for an SMS code using getSmsCodeRequest and returns the repository's Either
 * unchanged, with Unit on success.
 */
package com.veldavio.android.domain.comments

import com.veldavio.android.data.network.request.NurGetSmsCodeRequest
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.domain.core.KotlinUseCase
import com.veldavio.android.domain.repository.NurCommentsRepository

import javax.inject.Inject

class NurGetSmsCodeUseCase @Inject constructor(private val commentsRepository: NurCommentsRepository) :
    KotlinUseCase<Either<Exception, Unit>>() {

    /**
     * Must be assigned before execute, because an unset lateinit throws on access.
     */
    lateinit var getSmsCodeRequest: NurGetSmsCodeRequest

    override suspend fun execute() : Either<Exception, Unit> = asyncAwait {
        commentsRepository.getSmsCode(getSmsCodeRequest)
    }

}
