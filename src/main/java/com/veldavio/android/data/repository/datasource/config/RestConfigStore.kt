/*
 * Holds an injected ServerService as one shared singleton instance; the class declares no members
 * of its own.
 */
package com.veldavio.android.data.repository.datasource.config

import com.veldavio.android.data.network.api.ServerService

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RestConfigStore @Inject constructor(private val serverService: ServerService)
