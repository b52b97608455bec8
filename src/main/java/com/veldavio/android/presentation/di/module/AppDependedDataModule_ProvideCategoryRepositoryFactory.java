/*
 * A Dagger factory for CategoryRepository. Each get obtains a CategoryDataRepository from its
 * provider and passes it through AppDependedDataModule.provideCategoryRepository.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.data.repository.CategoryDataRepository;
import com.veldavio.android.domain.repository.CategoryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppDependedDataModule_ProvideCategoryRepositoryFactory
    implements Factory<CategoryRepository> {
  private final AppDependedDataModule module;

  private final Provider<CategoryDataRepository> categoryDataRepositoryProvider;

  public AppDependedDataModule_ProvideCategoryRepositoryFactory(
      AppDependedDataModule module,
      Provider<CategoryDataRepository> categoryDataRepositoryProvider) {
    this.module = module;
    this.categoryDataRepositoryProvider = categoryDataRepositoryProvider;
  }

  @Override
  public CategoryRepository get() {
    // The provider is read on every call, so whether instances repeat depends on that provider and
    // the module. A null from the module fails here with NullPointerException.
    return Preconditions.checkNotNull(
        module.provideCategoryRepository(categoryDataRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CategoryRepository> create(
      AppDependedDataModule module,
      Provider<CategoryDataRepository> categoryDataRepositoryProvider) {
    // Gives the same result as the public constructor, for callers that hold only the module and
    // the provider.
    return new AppDependedDataModule_ProvideCategoryRepositoryFactory(
        module, categoryDataRepositoryProvider);
  }
}
