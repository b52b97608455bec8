/*
 * Builds a GetBannerAdUseCase for injection. get() takes an AdRepository from the stored provider,
 * hands it to DomainModule.providesGetBannerAdUseCase and returns that method's result. The
 * factory keeps no instance of its own, so any reuse depends only on the module method and the
 * provider. create() only wraps the constructor.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.domain.ad.GetBannerAdUseCase;
import com.veldavio.android.domain.repository.AdRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies GetBannerAdUseCase through DomainModule.providesGetBannerAdUseCase.
 */
public final class DomainModule_ProvidesGetBannerAdUseCaseFactory implements Factory<GetBannerAdUseCase> {
  /**
   * Supplied by the caller; this factory never builds a DomainModule itself.
   */
  private final DomainModule module;

  /**
   * Kept unresolved, so no AdRepository is requested until get() runs.
   */
  private final Provider<AdRepository> adRepositoryProvider;

  public DomainModule_ProvidesGetBannerAdUseCaseFactory(DomainModule module,
      Provider<AdRepository> adRepositoryProvider) {
    this.module = module;
    this.adRepositoryProvider = adRepositoryProvider;
  }

  @Override
  public GetBannerAdUseCase get() {
    // The module is called again on every get(); a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.providesGetBannerAdUseCase(adRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GetBannerAdUseCase> create(DomainModule module,
      Provider<AdRepository> adRepositoryProvider) {
    return new DomainModule_ProvidesGetBannerAdUseCaseFactory(module, adRepositoryProvider);
  }
}
