/*
 * Sets the two @Inject fields of ManageCategoryFragment from providers. injectMembers fills
 * presenter, then adapter, asking each provider once, and each static inject method sets one
 * field. The fields are package-private, so this class has to sit in the fragment's package.
 */
package com.veldavio.android.presentation.view.fragment.category.view;

import com.veldavio.android.presentation.view.adapter.category.ManageCategoryAdapter;
import com.veldavio.android.presentation.view.fragment.category.presenter.ManageCategoryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of ManageCategoryFragment, one value from each provider per injection.
 */
public final class ManageCategoryFragment_MembersInjector implements MembersInjector<ManageCategoryFragment> {
  private final Provider<ManageCategoryPresenter> presenterProvider;

  private final Provider<ManageCategoryAdapter> adapterProvider;

  public ManageCategoryFragment_MembersInjector(
      Provider<ManageCategoryPresenter> presenterProvider,
      Provider<ManageCategoryAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<ManageCategoryFragment> create(
      Provider<ManageCategoryPresenter> presenterProvider,
      Provider<ManageCategoryAdapter> adapterProvider) {
    return new ManageCategoryFragment_MembersInjector(
        presenterProvider,
        adapterProvider);
  }

  @Override
  public void injectMembers(ManageCategoryFragment instance) {
    // A null target fails before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is set before the adapter; if the adapter provider throws, the presenter stays
    // set and the adapter does not.
    instance.presenter = presenterProvider.get();
    instance.adapter = adapterProvider.get();
  }

  /**
   * With no null check here, unlike injectMembers, a null instance throws NullPointerException on
   * the assignment, after the provider has been asked.
   */
  public static void injectPresenter(
      ManageCategoryFragment instance, Provider<ManageCategoryPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectAdapter(
      ManageCategoryFragment instance, Provider<ManageCategoryAdapter> adapterProvider) {
    instance.adapter = adapterProvider.get();
  }
}
