/*
 * Exposes DataModule's provideStatisticRepository as the PushStatsRepository binding. get resolves
 * a PushStatsDataRepository through its provider, lets the module turn it into the interface type
 * and returns the result. Code asking for the interface receives whatever the module builds from
 * the concrete class.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.data.repository.PushStatsDataRepository;
import com.veldavio.android.domain.repository.PushStatsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideStatisticRepositoryFactory implements Factory<PushStatsRepository> {
  private final DataModule module;

  private final Provider<PushStatsDataRepository> statisticDataRepositoryProvider;

  public DataModule_ProvideStatisticRepositoryFactory(DataModule module, Provider<PushStatsDataRepository> statisticDataRepositoryProvider) {
    this.module = module;
    this.statisticDataRepositoryProvider = statisticDataRepositoryProvider;
  }

  @Override
  public PushStatsRepository get() {
    // A null result from the module becomes a NullPointerException carrying this message. The
    // result is never cached here, so repeated get calls invoke the module each time.
    return Preconditions.checkNotNull(module.provideStatisticRepository(statisticDataRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator pairing the module with the PushStatsDataRepository provider.
   */
  public static Factory<PushStatsRepository> create(DataModule module, Provider<PushStatsDataRepository> statisticDataRepositoryProvider) {
    return new DataModule_ProvideStatisticRepositoryFactory(module, statisticDataRepositoryProvider);
  }
}
