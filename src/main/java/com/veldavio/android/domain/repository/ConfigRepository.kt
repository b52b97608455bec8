package com.veldavio.android.domain.repository

/**
 * Binds the config data repository; it declares no operation of its own.
 */
interface ConfigRepository
