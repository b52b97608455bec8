/*
 * Hands out a ChangeCategoryPositionUseCase whose only input is a CategoryRepository; get pulls
 * that repository from the provider and delegates construction to
 * DomainModule.provideChangeCategoryPositionUseCase.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.domain.category.ChangeCategoryPositionUseCase;
import com.veldavio.android.domain.repository.CategoryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Keeps no cached instance, so two get calls make two module calls and may return different
 * objects depending on what the module does.
 */
public final class DomainModule_ProvideChangeCategoryPositionUseCaseFactory implements Factory<ChangeCategoryPositionUseCase> {
  private final DomainModule module;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  public DomainModule_ProvideChangeCategoryPositionUseCaseFactory(DomainModule module,
      Provider<CategoryRepository> categoryRepositoryProvider) {
    this.module = module;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
  }

  @Override
  public ChangeCategoryPositionUseCase get() {
    // A null from the module is reported as a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideChangeCategoryPositionUseCase(categoryRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChangeCategoryPositionUseCase> create(DomainModule module,
      Provider<CategoryRepository> categoryRepositoryProvider) {
    return new DomainModule_ProvideChangeCategoryPositionUseCaseFactory(module, categoryRepositoryProvider);
  }
}
