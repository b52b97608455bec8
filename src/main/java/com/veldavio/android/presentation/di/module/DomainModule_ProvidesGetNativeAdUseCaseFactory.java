/*
 * Builds a GetNativeAdUseCase for injection. get() resolves an AdRepository from its provider,
 * passes it to DomainModule.providesGetNativeAdUseCase and returns the result. Nothing is cached
 * in the factory, so sharing of the use case or the repository is decided by the module method and
 * the provider alone. create() only wraps the constructor.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.domain.ad.GetNativeAdUseCase;
import com.veldavio.android.domain.repository.AdRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies GetNativeAdUseCase through DomainModule.providesGetNativeAdUseCase.
 */
public final class DomainModule_ProvidesGetNativeAdUseCaseFactory implements Factory<GetNativeAdUseCase> {
  /**
   * Supplied by the caller; this factory never builds a DomainModule itself.
   */
  private final DomainModule module;

  /**
   * Kept unresolved, so no AdRepository is requested until get() runs.
   */
  private final Provider<AdRepository> adRepositoryProvider;

  public DomainModule_ProvidesGetNativeAdUseCaseFactory(DomainModule module,
      Provider<AdRepository> adRepositoryProvider) {
    this.module = module;
    this.adRepositoryProvider = adRepositoryProvider;
  }

  @Override
  public GetNativeAdUseCase get() {
    // The module is called again on every get(); a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.providesGetNativeAdUseCase(adRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GetNativeAdUseCase> create(DomainModule module,
      Provider<AdRepository> adRepositoryProvider) {
    return new DomainModule_ProvidesGetNativeAdUseCaseFactory(module, adRepositoryProvider);
  }
}
