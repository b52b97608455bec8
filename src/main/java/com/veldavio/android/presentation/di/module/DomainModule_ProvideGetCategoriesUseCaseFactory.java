/*
 * Yields a GetCategoriesUseCase by taking a CategoryRepository from its provider and passing it to
 * DomainModule.provideGetCategoriesUseCase each time get is called.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.domain.category.GetCategoriesUseCase;
import com.veldavio.android.domain.repository.CategoryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideGetCategoriesUseCaseFactory implements Factory<GetCategoriesUseCase> {
  private final DomainModule module;

  /**
   * Same repository type the category position factory depends on; each factory keeps its own
   * provider reference.
   */
  private final Provider<CategoryRepository> categoryRepositoryProvider;

  public DomainModule_ProvideGetCategoriesUseCaseFactory(DomainModule module,
      Provider<CategoryRepository> categoryRepositoryProvider) {
    this.module = module;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
  }

  @Override
  public GetCategoriesUseCase get() {
    // Null from the module stops here with a NullPointerException and this message.
    return Preconditions.checkNotNull(
        module.provideGetCategoriesUseCase(categoryRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor.
   */
  public static Factory<GetCategoriesUseCase> create(DomainModule module,
      Provider<CategoryRepository> categoryRepositoryProvider) {
    return new DomainModule_ProvideGetCategoriesUseCaseFactory(module, categoryRepositoryProvider);
  }
}
