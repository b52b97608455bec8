/*
 * Creates ManageCategoryAdapterPresenter instances for Dagger. get pulls a category-selection use
 * case, a category-position use case and an analytics object from their providers and passes them
 * to the presenter's constructor in that order. It then hands the new presenter to the members
 * injector. create builds the factory from the same four dependencies. Every get call asks each
 * provider again, so the providers' scopes decide whether presenters share these objects.
 */
package com.veldavio.android.presentation.view.adapter.category.presenter;

import com.veldavio.android.domain.category.ChangeCategoryPositionUseCase;
import com.veldavio.android.domain.category.SelectCategoryUseCase;
import com.veldavio.android.presentation.anlytics.Analytics;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ManageCategoryAdapterPresenter_Factory
    implements Factory<ManageCategoryAdapterPresenter> {
  private final MembersInjector<ManageCategoryAdapterPresenter>
      manageCategoryAdapterPresenterMembersInjector;

  private final Provider<SelectCategoryUseCase> selectCategoryUseCaseProvider;

  private final Provider<ChangeCategoryPositionUseCase> changeCategoryPositionUseCaseProvider;

  private final Provider<Analytics> analyticsProvider;

  public ManageCategoryAdapterPresenter_Factory(
      MembersInjector<ManageCategoryAdapterPresenter> manageCategoryAdapterPresenterMembersInjector,
      Provider<SelectCategoryUseCase> selectCategoryUseCaseProvider,
      Provider<ChangeCategoryPositionUseCase> changeCategoryPositionUseCaseProvider,
      Provider<Analytics> analyticsProvider) {
    this.manageCategoryAdapterPresenterMembersInjector =
        manageCategoryAdapterPresenterMembersInjector;
    this.selectCategoryUseCaseProvider = selectCategoryUseCaseProvider;
    this.changeCategoryPositionUseCaseProvider = changeCategoryPositionUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ManageCategoryAdapterPresenter get() {
    // The injector runs after construction, so any injected fields are not yet set while the
    // constructor body runs.
    return MembersInjectors.injectMembers(
        manageCategoryAdapterPresenterMembersInjector,
        new ManageCategoryAdapterPresenter(
            selectCategoryUseCaseProvider.get(),
            changeCategoryPositionUseCaseProvider.get(),
            analyticsProvider.get()));
  }

  /**
   * Takes the same four arguments, in the same order, as the constructor it calls.
   */
  public static Factory<ManageCategoryAdapterPresenter> create(
      MembersInjector<ManageCategoryAdapterPresenter> manageCategoryAdapterPresenterMembersInjector,
      Provider<SelectCategoryUseCase> selectCategoryUseCaseProvider,
      Provider<ChangeCategoryPositionUseCase> changeCategoryPositionUseCaseProvider,
      Provider<Analytics> analyticsProvider) {
    return new ManageCategoryAdapterPresenter_Factory(
        manageCategoryAdapterPresenterMembersInjector,
        selectCategoryUseCaseProvider,
        changeCategoryPositionUseCaseProvider,
        analyticsProvider);
  }
}
