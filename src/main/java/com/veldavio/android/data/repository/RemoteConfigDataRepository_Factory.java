/*
 * Creates RemoteConfigDataRepository instances for Dagger from a FirebaseRemoteConfig provider,
 * which is resolved only when get() is called and not when the factory is built.
 */
package com.veldavio.android.data.repository;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteConfigDataRepository_Factory implements Factory<RemoteConfigDataRepository> {
  private final Provider<FirebaseRemoteConfig> configProvider;

  public RemoteConfigDataRepository_Factory(Provider<FirebaseRemoteConfig> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public RemoteConfigDataRepository get() {
    // Every call yields a new repository object; whether the FirebaseRemoteConfig is shared
    // depends on how the provider is bound.
    return new RemoteConfigDataRepository(configProvider.get());
  }

  public static Factory<RemoteConfigDataRepository> create(Provider<FirebaseRemoteConfig> configProvider) {
    return new RemoteConfigDataRepository_Factory(configProvider);
  }
}
