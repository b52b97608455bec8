/*
 * Builds an InstagramUseCase for injection. get() takes an InstagramRepository from the stored
 * provider, hands it to DomainModule.providesInstaUseCase and returns that method's result. The
 * factory keeps no instance of its own, so any reuse of the use case or the repository depends
 * only on the module method and the provider. create() only wraps the constructor.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.domain.elements.InstagramUseCase;
import com.veldavio.android.domain.repository.InstagramRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies InstagramUseCase through DomainModule.providesInstaUseCase.
 */
public final class DomainModule_ProvidesInstaUseCaseFactory implements Factory<InstagramUseCase> {
  /**
   * Supplied by the caller; this factory never builds a DomainModule itself.
   */
  private final DomainModule module;

  /**
   * Kept unresolved, so no InstagramRepository is requested until get() runs.
   */
  private final Provider<InstagramRepository> instagramRepositoryProvider;

  public DomainModule_ProvidesInstaUseCaseFactory(DomainModule module,
      Provider<InstagramRepository> instagramRepositoryProvider) {
    this.module = module;
    this.instagramRepositoryProvider = instagramRepositoryProvider;
  }

  @Override
  public InstagramUseCase get() {
    // The module is called again on every get(); a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.providesInstaUseCase(instagramRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InstagramUseCase> create(DomainModule module,
      Provider<InstagramRepository> instagramRepositoryProvider) {
    return new DomainModule_ProvidesInstaUseCaseFactory(module, instagramRepositoryProvider);
  }
}
