/*
 * Provides ChangeCategoryPositionUseCase objects for Dagger by constructing each with a
 * CategoryRepository from categoryRepositoryProvider and then running the members injector on it.
 * Both dependencies are final and set once, and every get() repeats the same two steps.
 */
package com.veldavio.android.domain.category;

import com.veldavio.android.domain.repository.CategoryRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ChangeCategoryPositionUseCase_Factory
    implements Factory<ChangeCategoryPositionUseCase> {
  /**
   * Run against each freshly built use case after its constructor, so members it sets are
   * unavailable during construction.
   */
  private final MembersInjector<ChangeCategoryPositionUseCase>
      changeCategoryPositionUseCaseMembersInjector;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  public ChangeCategoryPositionUseCase_Factory(
      MembersInjector<ChangeCategoryPositionUseCase> changeCategoryPositionUseCaseMembersInjector,
      Provider<CategoryRepository> categoryRepositoryProvider) {
    this.changeCategoryPositionUseCaseMembersInjector =
        changeCategoryPositionUseCaseMembersInjector;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
  }

  @Override
  public ChangeCategoryPositionUseCase get() {
    // A new instance per call; the repository provider is consulted each time.
    return MembersInjectors.injectMembers(
        changeCategoryPositionUseCaseMembersInjector,
        new ChangeCategoryPositionUseCase(categoryRepositoryProvider.get()));
  }

  public static Factory<ChangeCategoryPositionUseCase> create(
      MembersInjector<ChangeCategoryPositionUseCase> changeCategoryPositionUseCaseMembersInjector,
      Provider<CategoryRepository> categoryRepositoryProvider) {
    return new ChangeCategoryPositionUseCase_Factory(
        changeCategoryPositionUseCaseMembersInjector, categoryRepositoryProvider);
  }
}
