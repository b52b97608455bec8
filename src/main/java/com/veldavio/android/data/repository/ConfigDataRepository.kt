/*
 * Wraps the REST config store as the singleton config repository. The class has no body, so it
 * adds no members.
 */
package com.veldavio.android.data.repository

import com.veldavio.android.data.repository.datasource.config.RestConfigStore
import com.veldavio.android.domain.repository.ConfigRepository

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConfigDataRepository @Inject constructor(private val restConfigStore: RestConfigStore) : ConfigRepository
