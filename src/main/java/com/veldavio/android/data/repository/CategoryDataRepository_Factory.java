/*
 * Factory for CategoryDataRepository, which is built from a local category store, a REST category
 * store and Preferences. Each get() draws one value from each of the three providers and
 * constructs a new repository; the factory holds no repository itself.
 */
package com.veldavio.android.data.repository;

import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.data.repository.datasource.category.LocalCategoryStore;
import com.veldavio.android.data.repository.datasource.category.RestCategoryStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryDataRepository_Factory implements Factory<CategoryDataRepository> {
  private final Provider<LocalCategoryStore> localCategoryStoreProvider;

  private final Provider<RestCategoryStore> restCategoryStoreProvider;

  private final Provider<Preferences> preferencesProvider;

  public CategoryDataRepository_Factory(Provider<LocalCategoryStore> localCategoryStoreProvider, Provider<RestCategoryStore> restCategoryStoreProvider, Provider<Preferences> preferencesProvider) {
    this.localCategoryStoreProvider = localCategoryStoreProvider;
    this.restCategoryStoreProvider = restCategoryStoreProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public CategoryDataRepository get() {
    // The argument order (local, REST, Preferences) matches the constructor. The Preferences
    // passed in is the class that holds the forced category reload flag.
    return new CategoryDataRepository(localCategoryStoreProvider.get(), restCategoryStoreProvider.get(), preferencesProvider.get());
  }

  public static Factory<CategoryDataRepository> create(Provider<LocalCategoryStore> localCategoryStoreProvider, Provider<RestCategoryStore> restCategoryStoreProvider, Provider<Preferences> preferencesProvider) {
    return new CategoryDataRepository_Factory(localCategoryStoreProvider, restCategoryStoreProvider, preferencesProvider);
  }
}
