/*
 * Asks the comments repository for the asset id matching publicUrl, which must be set before
 * execute(); the id comes back as the success String of the Either.
 */
package com.veldavio.android.domain.comments

import com.veldavio.android.data.network.response.Either
import com.veldavio.android.domain.core.KotlinUseCase
import com.veldavio.android.domain.repository.NurCommentsRepository
import javax.inject.Inject

class NurGetAssetIdUseCase @Inject constructor(
    private val commentsRepository: NurCommentsRepository
) : KotlinUseCase<Either<Exception, String>>() {

    lateinit var publicUrl: String

    override suspend fun execute(): Either<Exception, String> = asyncAwait {
        commentsRepository.getAssetId(publicUrl)
    }
}
