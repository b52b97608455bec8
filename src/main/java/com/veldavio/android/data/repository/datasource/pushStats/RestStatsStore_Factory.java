/*
 * Supplies RestStatsStore instances for dependency injection: it keeps the PushSystemsApi provider
 * and, on each get(), builds a store around the API client that provider returns.
 */
package com.veldavio.android.data.repository.datasource.pushStats;

import com.veldavio.android.data.network.api.PushSystemsApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestStatsStore_Factory implements Factory<RestStatsStore> {
  private final Provider<PushSystemsApi> pushSystemsApiProvider;

  public RestStatsStore_Factory(Provider<PushSystemsApi> pushSystemsApiProvider) {
    this.pushSystemsApiProvider = pushSystemsApiProvider;
  }

  @Override
  public RestStatsStore get() {
    return new RestStatsStore(pushSystemsApiProvider.get());
  }

  /**
   * Static entry point, equivalent to calling the constructor.
   */
  public static Factory<RestStatsStore> create(Provider<PushSystemsApi> pushSystemsApiProvider) {
    return new RestStatsStore_Factory(pushSystemsApiProvider);
  }
}
