/*
 * Supplies SelectedCategoriesUseCase instances for Dagger: get() takes a CategoryRepository from
 * the provider, passes it to the constructor, then runs the members injector on the new object and
 * returns it.
 */
package com.veldavio.android.domain.category;

import com.veldavio.android.domain.repository.CategoryRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SelectedCategoriesUseCase_Factory implements Factory<SelectedCategoriesUseCase> {
  private final MembersInjector<SelectedCategoriesUseCase> selectedCategoriesUseCaseMembersInjector;

  /**
   * Consulted per get() call, so instances share a repository only if this provider returns the
   * same one each time.
   */
  private final Provider<CategoryRepository> categoryRepositoryProvider;

  public SelectedCategoriesUseCase_Factory(
      MembersInjector<SelectedCategoriesUseCase> selectedCategoriesUseCaseMembersInjector,
      Provider<CategoryRepository> categoryRepositoryProvider) {
    this.selectedCategoriesUseCaseMembersInjector = selectedCategoriesUseCaseMembersInjector;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
  }

  @Override
  public SelectedCategoriesUseCase get() {
    // Each call creates a separate use case; the factory keeps no reference to what it returns.
    return MembersInjectors.injectMembers(
        selectedCategoriesUseCaseMembersInjector,
        new SelectedCategoriesUseCase(categoryRepositoryProvider.get()));
  }

  public static Factory<SelectedCategoriesUseCase> create(
      MembersInjector<SelectedCategoriesUseCase> selectedCategoriesUseCaseMembersInjector,
      Provider<CategoryRepository> categoryRepositoryProvider) {
    return new SelectedCategoriesUseCase_Factory(
        selectedCategoriesUseCaseMembersInjector, categoryRepositoryProvider);
  }
}
