/*
 * Helpers to build and transform Either values, with JvmName naming the Java class EitherKt. map
 * and flatMap pass an Error through unchanged, mapError passes a Value through, and fold turns
 * either case into one result, so value(2).map { it * 3 } gives Value(6).
 */
@file:JvmName("EitherKt")

package com.veldavio.android.data.network.response

fun <V> value(value: V): Either<Nothing, V> = Either.Value(value)

fun <E> error(error: E): Either<E, Nothing> = Either.Error(error)

fun <E, V, V2> Either<E, V>.map(f: (V) -> V2): Either<E, V2> = when(this) {
    is Either.Error -> this
    is Either.Value -> Either.Value(f(this.value))
}

fun <E, V, V2> Either<E, V>.flatMap(f: (V) -> Either<E, V2>): Either<E, V2> = when(this) {
    is Either.Error -> this
    is Either.Value -> f(this.value)
}

fun <E, E2, V> Either<E, V>.mapError(f: (E) -> E2): Either<E2, V> = when(this) {
    is Either.Error -> Either.Error(f(this.error))
    is Either.Value -> this
}

fun <E, V, A> Either<E, V>.fold(e: (E) -> A, v: (V) -> A): A = when(this) {
    is Either.Error -> e(this.error)
    is Either.Value -> v(this.value)
}
