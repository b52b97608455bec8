/*
 * Produces SelectCategoryUseCase objects for Dagger by constructing each one with a
 * CategoryRepository from categoryRepositoryProvider and finishing it with
 * selectCategoryUseCaseMembersInjector. The static create() builds the same factory as the public
 * constructor from the same two arguments.
 */
package com.veldavio.android.domain.category;

import com.veldavio.android.domain.repository.CategoryRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SelectCategoryUseCase_Factory implements Factory<SelectCategoryUseCase> {
  private final MembersInjector<SelectCategoryUseCase> selectCategoryUseCaseMembersInjector;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  public SelectCategoryUseCase_Factory(
      MembersInjector<SelectCategoryUseCase> selectCategoryUseCaseMembersInjector,
      Provider<CategoryRepository> categoryRepositoryProvider) {
    this.selectCategoryUseCaseMembersInjector = selectCategoryUseCaseMembersInjector;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
  }

  @Override
  public SelectCategoryUseCase get() {
    // The object must exist before its members can be injected, and the same injected instance is
    // returned, a new one per call.
    return MembersInjectors.injectMembers(
        selectCategoryUseCaseMembersInjector,
        new SelectCategoryUseCase(categoryRepositoryProvider.get()));
  }

  public static Factory<SelectCategoryUseCase> create(
      MembersInjector<SelectCategoryUseCase> selectCategoryUseCaseMembersInjector,
      Provider<CategoryRepository> categoryRepositoryProvider) {
    return new SelectCategoryUseCase_Factory(
        selectCategoryUseCaseMembersInjector, categoryRepositoryProvider);
  }
}
