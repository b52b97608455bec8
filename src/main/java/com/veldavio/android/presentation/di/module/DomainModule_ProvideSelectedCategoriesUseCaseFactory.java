/*
 * Builds a SelectedCategoriesUseCase for injection. get() takes a CategoryRepository from the
 * stored provider, hands it to DomainModule.provideSelectedCategoriesUseCase and returns that
 * method's result. The factory keeps no instance of its own, so any reuse of the use case or the
 * repository depends only on the module method and the provider. create() only wraps the
 * constructor.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.domain.category.SelectedCategoriesUseCase;
import com.veldavio.android.domain.repository.CategoryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies SelectedCategoriesUseCase through DomainModule.provideSelectedCategoriesUseCase.
 */
public final class DomainModule_ProvideSelectedCategoriesUseCaseFactory implements Factory<SelectedCategoriesUseCase> {
  /**
   * Supplied by the caller; this factory never builds a DomainModule itself.
   */
  private final DomainModule module;

  /**
   * Kept unresolved, so no CategoryRepository is requested until get() runs.
   */
  private final Provider<CategoryRepository> categoriesRepositoryProvider;

  public DomainModule_ProvideSelectedCategoriesUseCaseFactory(DomainModule module,
      Provider<CategoryRepository> categoriesRepositoryProvider) {
    this.module = module;
    this.categoriesRepositoryProvider = categoriesRepositoryProvider;
  }

  @Override
  public SelectedCategoriesUseCase get() {
    // The module is called again on every get(); a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideSelectedCategoriesUseCase(categoriesRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SelectedCategoriesUseCase> create(DomainModule module,
      Provider<CategoryRepository> categoriesRepositoryProvider) {
    return new DomainModule_ProvideSelectedCategoriesUseCaseFactory(module, categoriesRepositoryProvider);
  }
}
