/*
 * Base class for suspending use cases that return RESULT from execute.
 */
package com.veldavio.android.domain.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class KotlinUseCase<RESULT> {

    abstract suspend fun execute(): RESULT

    /**
     * Runs block on Dispatchers.IO and suspends the caller until block returns its value.
     */
    suspend fun <T> asyncAwait(block: () -> T): T = withContext(Dispatchers.IO) { block() }
}
