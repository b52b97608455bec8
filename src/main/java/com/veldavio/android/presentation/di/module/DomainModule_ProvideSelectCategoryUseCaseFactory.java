/*
 * Builds a SelectCategoryUseCase for injection. get() resolves a CategoryRepository from its
 * provider, passes it to DomainModule.provideSelectCategoryUseCase and returns the result. Nothing
 * is cached in the factory, so sharing of the use case or the repository is decided by the module
 * method and the provider alone. create() only wraps the constructor.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.domain.category.SelectCategoryUseCase;
import com.veldavio.android.domain.repository.CategoryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies SelectCategoryUseCase through DomainModule.provideSelectCategoryUseCase.
 */
public final class DomainModule_ProvideSelectCategoryUseCaseFactory implements Factory<SelectCategoryUseCase> {
  /**
   * Supplied by the caller; this factory never builds a DomainModule itself.
   */
  private final DomainModule module;

  /**
   * Kept unresolved, so no CategoryRepository is requested until get() runs.
   */
  private final Provider<CategoryRepository> categoriesRepositoryProvider;

  public DomainModule_ProvideSelectCategoryUseCaseFactory(DomainModule module,
      Provider<CategoryRepository> categoriesRepositoryProvider) {
    this.module = module;
    this.categoriesRepositoryProvider = categoriesRepositoryProvider;
  }

  @Override
  public SelectCategoryUseCase get() {
    // The module is called again on every get(); a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideSelectCategoryUseCase(categoriesRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SelectCategoryUseCase> create(DomainModule module,
      Provider<CategoryRepository> categoriesRepositoryProvider) {
    return new DomainModule_ProvideSelectCategoryUseCaseFactory(module, categoriesRepositoryProvider);
  }
}
