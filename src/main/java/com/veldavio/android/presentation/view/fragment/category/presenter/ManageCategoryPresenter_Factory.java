/*
 * Supplies ManageCategoryPresenter instances. Each get() takes one use case from its provider,
 * builds the presenter with it and runs the members injector on the new object before returning
 * it. create() builds the factory from the same two arguments.
 */
package com.veldavio.android.presentation.view.fragment.category.presenter;

import com.veldavio.android.domain.category.GetManageCategoriesUseCase;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds ManageCategoryPresenter from the manage-categories use case.
 */
public final class ManageCategoryPresenter_Factory implements Factory<ManageCategoryPresenter> {
  /**
   * Applied after the constructor, so the presenter's injected fields are still unset while its
   * constructor runs.
   */
  private final MembersInjector<ManageCategoryPresenter> manageCategoryPresenterMembersInjector;

  /**
   * Asked once per get(), so each presenter gets whatever this provider returns at that moment.
   */
  private final Provider<GetManageCategoriesUseCase> getCategoriesUseCaseProvider;

  public ManageCategoryPresenter_Factory(
      MembersInjector<ManageCategoryPresenter> manageCategoryPresenterMembersInjector,
      Provider<GetManageCategoriesUseCase> getCategoriesUseCaseProvider) {
    this.manageCategoryPresenterMembersInjector = manageCategoryPresenterMembersInjector;
    this.getCategoriesUseCaseProvider = getCategoriesUseCaseProvider;
  }

  @Override
  public ManageCategoryPresenter get() {
    // A new presenter on every get(); member injection runs after its constructor.
    return MembersInjectors.injectMembers(
        manageCategoryPresenterMembersInjector,
        new ManageCategoryPresenter(
            getCategoriesUseCaseProvider.get()));
  }

  public static Factory<ManageCategoryPresenter> create(
      MembersInjector<ManageCategoryPresenter> manageCategoryPresenterMembersInjector,
      Provider<GetManageCategoriesUseCase> getCategoriesUseCaseProvider) {
    return new ManageCategoryPresenter_Factory(
        manageCategoryPresenterMembersInjector,
        getCategoriesUseCaseProvider);
  }
}
