/*
 * Builds a StatisticUseCase for injection. get() resolves a PushStatsRepository from its provider,
 * passes it to DomainModule.provideStatisticUseCase and returns the result. Nothing is cached in
 * the factory, so sharing of the use case or the repository is decided by the module method and
 * the provider alone. create() only wraps the constructor.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.domain.repository.PushStatsRepository;
import com.veldavio.android.domain.statistic.StatisticUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies StatisticUseCase through DomainModule.provideStatisticUseCase.
 */
public final class DomainModule_ProvideStatisticUseCaseFactory implements Factory<StatisticUseCase> {
  /**
   * Supplied by the caller; this factory never builds a DomainModule itself.
   */
  private final DomainModule module;

  /**
   * Kept unresolved, so no PushStatsRepository is requested until get() runs.
   */
  private final Provider<PushStatsRepository> statisticRepositoryProvider;

  public DomainModule_ProvideStatisticUseCaseFactory(DomainModule module,
      Provider<PushStatsRepository> statisticRepositoryProvider) {
    this.module = module;
    this.statisticRepositoryProvider = statisticRepositoryProvider;
  }

  @Override
  public StatisticUseCase get() {
    // The module is called again on every get(); a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideStatisticUseCase(statisticRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StatisticUseCase> create(DomainModule module,
      Provider<PushStatsRepository> statisticRepositoryProvider) {
    return new DomainModule_ProvideStatisticUseCaseFactory(module, statisticRepositoryProvider);
  }
}
