/*
 * Builds TrendingPostStore instances for dependency injection from a StorIOSQLite provider and a
 * Preferences provider. The constructor or create() only stores the providers, and nothing is
 * resolved until get() is called.
 */
package com.veldavio.android.data.repository.datasource.post;

import com.veldavio.android.data.preference.Preferences;
import com.pushtorefresh.storio.sqlite.StorIOSQLite;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrendingPostStore_Factory implements Factory<TrendingPostStore> {
  private final Provider<StorIOSQLite> storIOSQLiteProvider;

  private final Provider<Preferences> preferencesProvider;

  public TrendingPostStore_Factory(
      Provider<StorIOSQLite> storIOSQLiteProvider, Provider<Preferences> preferencesProvider) {
    this.storIOSQLiteProvider = storIOSQLiteProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public TrendingPostStore get() {
    // Each call resolves both providers and constructs a separate store, passing the database
    // before the preferences as the constructor expects.
    return new TrendingPostStore(storIOSQLiteProvider.get(), preferencesProvider.get());
  }

  public static Factory<TrendingPostStore> create(
      Provider<StorIOSQLite> storIOSQLiteProvider, Provider<Preferences> preferencesProvider) {
    return new TrendingPostStore_Factory(storIOSQLiteProvider, preferencesProvider);
  }
}
