/*
 * Supplies AuthorizationDataRepository with five dependencies: the local and REST authorization
 * stores, a StorIOSQLite database instance, the Context and Preferences. Each get() asks every
 * provider for a value and constructs a fresh repository; the factory keeps no instance.
 */
package com.veldavio.android.data.repository;

import android.content.Context;

import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.data.repository.datasource.authorization.LocalAuthorizationStore;
import com.veldavio.android.data.repository.datasource.authorization.RestAuthorizationStore;
import com.pushtorefresh.storio.sqlite.StorIOSQLite;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorizationDataRepository_Factory implements Factory<AuthorizationDataRepository> {
  private final Provider<LocalAuthorizationStore> localAuthorizationStoreProvider;

  private final Provider<RestAuthorizationStore> restAuthorizationStoreProvider;

  private final Provider<StorIOSQLite> storIOSQLiteProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Preferences> preferencesProvider;

  /**
   * The providers are only stored here and none is called until get(), so creating the factory
   * builds no dependency.
   */
  public AuthorizationDataRepository_Factory(Provider<LocalAuthorizationStore> localAuthorizationStoreProvider, Provider<RestAuthorizationStore> restAuthorizationStoreProvider, Provider<StorIOSQLite> storIOSQLiteProvider, Provider<Context> contextProvider, Provider<Preferences> preferencesProvider) {
    this.localAuthorizationStoreProvider = localAuthorizationStoreProvider;
    this.restAuthorizationStoreProvider = restAuthorizationStoreProvider;
    this.storIOSQLiteProvider = storIOSQLiteProvider;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AuthorizationDataRepository get() {
    // The arguments follow the repository constructor's parameter order. A swap would be caught by
    // the compiler only where types differ, and all five types here are distinct.
    return new AuthorizationDataRepository(localAuthorizationStoreProvider.get(), restAuthorizationStoreProvider.get(), storIOSQLiteProvider.get(), contextProvider.get(), preferencesProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same providers in the same order.
   */
  public static Factory<AuthorizationDataRepository> create(Provider<LocalAuthorizationStore> localAuthorizationStoreProvider, Provider<RestAuthorizationStore> restAuthorizationStoreProvider, Provider<StorIOSQLite> storIOSQLiteProvider, Provider<Context> contextProvider, Provider<Preferences> preferencesProvider) {
    return new AuthorizationDataRepository_Factory(localAuthorizationStoreProvider, restAuthorizationStoreProvider, storIOSQLiteProvider, contextProvider, preferencesProvider);
  }
}
