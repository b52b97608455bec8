package com.veldavio.android.presentation.remote_config;

import com.veldavio.android.data.entity.ConfigItem;
import com.veldavio.android.data.network.api.ServerService;
import com.veldavio.android.data.preference.Preferences;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

/**
 * Fetches the update configs from the server and stores them in the preferences, where
 * needUpdateApplication and needForceUpdateApplication read them. The Application starts one
 * check per start.
 */
public class UpdateChecker {

    private static final String OS_ANDROID = "android";

    private final ServerService serverService;
    private final Preferences preferences;

    @Inject
    public UpdateChecker(ServerService serverService, Preferences preferences) {
        this.serverService = serverService;
        this.preferences = preferences;
    }

    /**
     * A failed request or an empty answer keeps the stored configs.
     */
    public void checkUpdate() {
        serverService.getConfigs(OS_ANDROID + "-5.1.7").enqueue(new Callback<List<ConfigItem>>() {
            @Override
            public void onResponse(Call<List<ConfigItem>> call, Response<List<ConfigItem>> response) {
                List<ConfigItem> configItems = response.body();
                if (configItems != null && !configItems.isEmpty()) {
                    preferences.setConfigs(configItems);
                }
            }

            @Override
            public void onFailure(Call<List<ConfigItem>> call, Throwable t) {
                Timber.e(t);
            }
        });
    }
}
