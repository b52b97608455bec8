/*
 * Creates ManageCategoryAdapter instances for Dagger. get takes a presenter from its provider,
 * builds the adapter with it and then runs the members injector on the new instance. create is the
 * static way to build the factory from both dependencies. Each get asks the provider again, so
 * whether adapters share a presenter depends on how that provider is scoped.
 */
package com.veldavio.android.presentation.view.adapter.category;

import com.veldavio.android.presentation.view.adapter.category.presenter.ManageCategoryAdapterPresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ManageCategoryAdapter_Factory implements Factory<ManageCategoryAdapter> {
  private final MembersInjector<ManageCategoryAdapter> manageCategoryAdapterMembersInjector;

  private final Provider<ManageCategoryAdapterPresenter> manageCategoryAdapterPresenterProvider;

  public ManageCategoryAdapter_Factory(
      MembersInjector<ManageCategoryAdapter> manageCategoryAdapterMembersInjector,
      Provider<ManageCategoryAdapterPresenter> manageCategoryAdapterPresenterProvider) {
    this.manageCategoryAdapterMembersInjector = manageCategoryAdapterMembersInjector;
    this.manageCategoryAdapterPresenterProvider = manageCategoryAdapterPresenterProvider;
  }

  @Override
  public ManageCategoryAdapter get() {
    // Members are injected only after the constructor returns, so the constructor's presenter
    // registration happens before any field injection.
    return MembersInjectors.injectMembers(
        manageCategoryAdapterMembersInjector,
        new ManageCategoryAdapter(manageCategoryAdapterPresenterProvider.get()));
  }

  public static Factory<ManageCategoryAdapter> create(
      MembersInjector<ManageCategoryAdapter> manageCategoryAdapterMembersInjector,
      Provider<ManageCategoryAdapterPresenter> manageCategoryAdapterPresenterProvider) {
    return new ManageCategoryAdapter_Factory(
        manageCategoryAdapterMembersInjector, manageCategoryAdapterPresenterProvider);
  }
}
