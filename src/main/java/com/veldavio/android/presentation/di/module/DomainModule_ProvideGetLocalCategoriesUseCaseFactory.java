/*
 * Produces a GetManageCategoriesUseCase from DomainModule.provideGetLocalCategoriesUseCase, which
 * receives a CategoryRepository pulled from the provider on each get call.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.domain.category.GetManageCategoriesUseCase;
import com.veldavio.android.domain.repository.CategoryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Bound to GetManageCategoriesUseCase, not to a type named after local categories, so trace uses
 * through that return type.
 */
public final class DomainModule_ProvideGetLocalCategoriesUseCaseFactory implements Factory<GetManageCategoriesUseCase> {
  private final DomainModule module;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  public DomainModule_ProvideGetLocalCategoriesUseCaseFactory(DomainModule module,
      Provider<CategoryRepository> categoryRepositoryProvider) {
    this.module = module;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
  }

  @Override
  public GetManageCategoriesUseCase get() {
    // A null from the module ends in a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideGetLocalCategoriesUseCase(categoryRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GetManageCategoriesUseCase> create(DomainModule module,
      Provider<CategoryRepository> categoryRepositoryProvider) {
    return new DomainModule_ProvideGetLocalCategoriesUseCaseFactory(module, categoryRepositoryProvider);
  }
}
