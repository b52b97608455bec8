/*
 * Builds PushStatsDataRepository instances for Dagger by pulling a RestStatsStore from the
 * injected provider on each request and passing it to the repository constructor.
 */
package com.veldavio.android.data.repository;

import com.veldavio.android.data.repository.datasource.pushStats.RestStatsStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushStatsDataRepository_Factory implements Factory<PushStatsDataRepository> {
  private final Provider<RestStatsStore> statsStoreProvider;

  public PushStatsDataRepository_Factory(Provider<RestStatsStore> statsStoreProvider) {
    this.statsStoreProvider = statsStoreProvider;
  }

  @Override
  public PushStatsDataRepository get() {
    // Each call asks the provider again and returns a fresh repository, because this factory
    // caches no instance.
    return new PushStatsDataRepository(statsStoreProvider.get());
  }

  public static Factory<PushStatsDataRepository> create(Provider<RestStatsStore> statsStoreProvider) {
    return new PushStatsDataRepository_Factory(statsStoreProvider);
  }
}
