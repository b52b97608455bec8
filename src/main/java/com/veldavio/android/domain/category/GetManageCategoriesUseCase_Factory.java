/*
 * Supplies GetManageCategoriesUseCase instances to Dagger. Each get() builds a new use case around
 * a CategoryRepository taken from the provider, then applies the members injector before the
 * object is returned.
 */
package com.veldavio.android.domain.category;

import com.veldavio.android.domain.repository.CategoryRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GetManageCategoriesUseCase_Factory
    implements Factory<GetManageCategoriesUseCase> {
  /**
   * Fixed when the factory is created and applied to every instance this factory produces.
   */
  private final MembersInjector<GetManageCategoriesUseCase> getManageCategoriesUseCaseMembersInjector;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  public GetManageCategoriesUseCase_Factory(
      MembersInjector<GetManageCategoriesUseCase> getManageCategoriesUseCaseMembersInjector,
      Provider<CategoryRepository> categoryRepositoryProvider) {
    this.getManageCategoriesUseCaseMembersInjector = getManageCategoriesUseCaseMembersInjector;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
  }

  @Override
  public GetManageCategoriesUseCase get() {
    // Nothing is cached: repeated calls give distinct use cases and fetch the repository from the
    // provider again each time.
    return MembersInjectors.injectMembers(
        getManageCategoriesUseCaseMembersInjector,
        new GetManageCategoriesUseCase(categoryRepositoryProvider.get()));
  }

  public static Factory<GetManageCategoriesUseCase> create(
      MembersInjector<GetManageCategoriesUseCase> getManageCategoriesUseCaseMembersInjector,
      Provider<CategoryRepository> categoryRepositoryProvider) {
    return new GetManageCategoriesUseCase_Factory(
        getManageCategoriesUseCaseMembersInjector, categoryRepositoryProvider);
  }
}
