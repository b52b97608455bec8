package com.veldavio.android.domain.repository

import com.veldavio.android.data.network.response.Either

interface CacheRepository {

    /**
     * Bytes held in the cache directory.
     */
    val cacheSize: Either<Exception, Long>

    /**
     * Returns the bytes left after clearing.
     */
    fun clearCache(): Either<Exception, Long>
}
