package com.veldavio.android.presentation.remote_config;

import com.veldavio.android.data.network.api.ServerService;
import com.veldavio.android.data.preference.Preferences;

import javax.inject.Inject;

/**
 * Made by UpdateChecker_Factory from the news service and the preferences. Nothing in the program
 * asks it for a check; the update prompts read the configs stored in the preferences.
 */
public class UpdateChecker {

    @Inject
    public UpdateChecker(ServerService serverService, Preferences preferences) {
    }
}
