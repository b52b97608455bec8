/*
 * Declares an injectable use case typed to a list of ConfigItem, holding the ConfigRepository it
 * receives.
 */
package com.veldavio.android.domain.config

import com.veldavio.android.data.entity.ConfigItem
import com.veldavio.android.domain.core.UseCase
import com.veldavio.android.domain.repository.ConfigRepository

import javax.inject.Inject

class ConfigUseCase @Inject constructor(
        private var configRepository: ConfigRepository
) : UseCase<List<ConfigItem>>()
