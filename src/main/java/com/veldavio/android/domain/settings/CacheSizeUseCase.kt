package com.veldavio.android.domain.settings

import com.veldavio.android.data.network.response.Either
import com.veldavio.android.domain.core.KotlinUseCase
import com.veldavio.android.domain.repository.CacheRepository

import javax.inject.Inject

class CacheSizeUseCase @Inject constructor(
        private val cacheRepository: CacheRepository
) : KotlinUseCase<Either<Exception, Long>>() {

    /**
     * Runs the lookup through asyncAwait; the Either from cacheSize becomes the result.
     */
    suspend override fun execute(): Either<Exception, Long> = asyncAwait {
        cacheRepository.cacheSize
    }
}
