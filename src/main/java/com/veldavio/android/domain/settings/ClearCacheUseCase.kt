/*
 * Clears the stored posts and then the cache inside asyncAwait, returning the Either that the
 * cache repository's clearCache() produces.
 */
package com.veldavio.android.domain.settings

import com.veldavio.android.data.network.response.Either
import com.veldavio.android.domain.core.KotlinUseCase
import com.veldavio.android.domain.repository.CacheRepository
import com.veldavio.android.domain.repository.PostRepository

import javax.inject.Inject

class ClearCacheUseCase @Inject constructor(
        private val cacheRepository: CacheRepository,
        private val postRepository: PostRepository
) : KotlinUseCase<Either<Exception, Long>>() {

    suspend override fun execute(): Either<Exception, Long> = asyncAwait {

        postRepository.clearAll(true)
        // As the lambda's last expression, this call's Either is the use case's result, and it
        // runs only after clearAll has returned.
        cacheRepository.clearCache()
    }
}
