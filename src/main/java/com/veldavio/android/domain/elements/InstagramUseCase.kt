/*
 * Fetches Instagram data for one URL: the caller sets url, then calls execute, which queries the
 * repository on the IO dispatcher and returns its Either.
 */
package com.veldavio.android.domain.elements

import com.veldavio.android.data.entity.Instagram
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.domain.core.KotlinUseCase
import com.veldavio.android.domain.repository.InstagramRepository

import javax.inject.Inject

class InstagramUseCase @Inject internal constructor(
        private val instagramRepository: InstagramRepository
)
    : KotlinUseCase<Either<Exception, Instagram>>() {

    /**
     * Must be set before execute; reading it unset throws UninitializedPropertyAccessException.
     */
    lateinit var url: String

    override suspend fun execute(): Either<Exception, Instagram> {
        return asyncAwait { instagramRepository.getInstagram(url) }
    }
}
