/*
 * Factory that builds a fresh ConfigDataRepository on every get() from the RestConfigStore its
 * provider returns. The provider is not called until get() runs, so creating the factory builds
 * nothing.
 */
package com.veldavio.android.data.repository;

import com.veldavio.android.data.repository.datasource.config.RestConfigStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigDataRepository_Factory implements Factory<ConfigDataRepository> {
  private final Provider<RestConfigStore> restConfigStoreProvider;

  public ConfigDataRepository_Factory(Provider<RestConfigStore> restConfigStoreProvider) {
    this.restConfigStoreProvider = restConfigStoreProvider;
  }

  @Override
  public ConfigDataRepository get() {
    return new ConfigDataRepository(restConfigStoreProvider.get());
  }

  public static Factory<ConfigDataRepository> create(Provider<RestConfigStore> restConfigStoreProvider) {
    return new ConfigDataRepository_Factory(restConfigStoreProvider);
  }
}
