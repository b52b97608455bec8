/*
 * Creates GetCategoriesUseCase instances for a Dagger graph: get() obtains a CategoryRepository,
 * passes it to the constructor, and returns the object after members injection.
 */
package com.veldavio.android.domain.category;

import com.veldavio.android.domain.repository.CategoryRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GetCategoriesUseCase_Factory implements Factory<GetCategoriesUseCase> {
  private final MembersInjector<GetCategoriesUseCase> getCategoriesUseCaseMembersInjector;

  /**
   * Resolved on each get() call rather than stored as a repository, so the repository's lifetime
   * follows this provider's scope, not the factory's.
   */
  private final Provider<CategoryRepository> categoryRepositoryProvider;

  public GetCategoriesUseCase_Factory(
      MembersInjector<GetCategoriesUseCase> getCategoriesUseCaseMembersInjector,
      Provider<CategoryRepository> categoryRepositoryProvider) {
    this.getCategoriesUseCaseMembersInjector = getCategoriesUseCaseMembersInjector;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
  }

  @Override
  public GetCategoriesUseCase get() {
    // injectMembers returns the same instance it receives, so the caller gets the constructed
    // object with its members injected.
    return MembersInjectors.injectMembers(
        getCategoriesUseCaseMembersInjector,
        new GetCategoriesUseCase(categoryRepositoryProvider.get()));
  }

  public static Factory<GetCategoriesUseCase> create(
      MembersInjector<GetCategoriesUseCase> getCategoriesUseCaseMembersInjector,
      Provider<CategoryRepository> categoryRepositoryProvider) {
    return new GetCategoriesUseCase_Factory(
        getCategoriesUseCaseMembersInjector, categoryRepositoryProvider);
  }
}
