/*
 * Either an Error or a Value, and Nothing lets each case fit any Either.
 */
package com.veldavio.android.data.network.response

sealed class Either<out E, out V> {
    data class Error<out E>(val error: E) : Either<E, Nothing>()
    data class Value<out V>(val value: V) : Either<Nothing, V>()
}
