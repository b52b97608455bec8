package com.veldavio.android.domain.core

/**
 * Base of the use cases that declare no execute of their own; it holds nothing but the result
 * type.
 */
abstract class UseCase<RESULT>
