/*
 * Builds LocalAuthorizationStore instances for Dagger, handing each one a StorIOSQLite handle and
 * the Preferences object, both resolved from providers when get() runs.
 */
package com.veldavio.android.data.repository.datasource.authorization;

import com.veldavio.android.data.preference.Preferences;
import com.pushtorefresh.storio.sqlite.StorIOSQLite;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalAuthorizationStore_Factory implements Factory<LocalAuthorizationStore> {
  private final Provider<StorIOSQLite> storIOSQLiteProvider;

  private final Provider<Preferences> preferencesProvider;

  public LocalAuthorizationStore_Factory(Provider<StorIOSQLite> storIOSQLiteProvider,
      Provider<Preferences> preferencesProvider) {
    this.storIOSQLiteProvider = storIOSQLiteProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalAuthorizationStore get() {
    // The providers are queried on every call, so two calls give two stores, which may still share
    // the same database and preferences objects if those bindings are scoped.
    return new LocalAuthorizationStore(storIOSQLiteProvider.get(), preferencesProvider.get());
  }

  public static Factory<LocalAuthorizationStore> create(
      Provider<StorIOSQLite> storIOSQLiteProvider, Provider<Preferences> preferencesProvider) {
    return new LocalAuthorizationStore_Factory(storIOSQLiteProvider, preferencesProvider);
  }
}
