/*
 * Sets up Firebase Remote Config for the dependency graph and wraps it in a
 * RemoteConfigDataRepository. provideRemoteConfig takes the shared FirebaseRemoteConfig instance
 * and installs in-app defaults and settings. provideRemoteConfigRepository then receives that
 * configured instance as its argument. Both methods are singleton-scoped, so within one component
 * the configuration step runs once and every consumer shares the same repository.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.data.repository.RemoteConfigDataRepository;
import com.veldavio.android.domain.repository.RemoteConfigRepository;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import dagger.Module;
import dagger.Provides;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Singleton;

@Module
public class RemoteConfigModule {
    @Provides
    @Singleton
    FirebaseRemoteConfig provideRemoteConfig() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // Developer mode is switched off, which keeps the library's normal fetch throttling in
        // place.
        final FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();

        // Until fetched values are activated, lookups for the keys in this map return these
        // defaults.
        remoteConfig.setDefaults(createDefaults());
        remoteConfig.setConfigSettings(configSettings);

        return remoteConfig;
    }

    @Provides
    @Singleton
    RemoteConfigRepository provideRemoteConfigRepository(FirebaseRemoteConfig remoteConfig) {
        return new RemoteConfigDataRepository(remoteConfig);
    }

    /**
     * Builds a new mutable map on each call. The two domain keys hold host names, and the two
     * update keys share the same value.
     */
    private Map<String, Object> createDefaults() {
        Map<String, Object> defaults = new HashMap<>();

        defaults.put("api_domain", "app.news-portal.example");
        defaults.put("comments_api_domain", "comments.news-portal.example");
        defaults.put("soft_update", "0.0.0");
        defaults.put("hard_update", "0.0.0");
        defaults.put("subscription_icon", "");
        defaults.put("native_button", "0,,,,,,,,,");

        return defaults;
    }
}
