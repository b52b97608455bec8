package com.veldavio.android.domain.core

/**
 * Base of the use cases that run on the caller's coroutine, without switching to the IO
 * dispatcher as KotlinUseCase.asyncAwait does.
 */
abstract class SyncUseCase<RESULT> {

    abstract suspend fun execute(): RESULT
}
