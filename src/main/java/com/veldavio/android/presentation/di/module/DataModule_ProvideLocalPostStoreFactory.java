/*
 * A Dagger factory that builds a LocalPostStore by handing a StorIOSQLite and a Preferences from
 * two providers to DataModule.provideLocalPostStore.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.data.repository.datasource.post.LocalPostStore;
import com.pushtorefresh.storio.sqlite.StorIOSQLite;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideLocalPostStoreFactory implements Factory<LocalPostStore> {
  private final DataModule module;

  private final Provider<StorIOSQLite> storIOSQLiteProvider;

  private final Provider<Preferences> preferencesProvider;

  public DataModule_ProvideLocalPostStoreFactory(
      DataModule module,
      Provider<StorIOSQLite> storIOSQLiteProvider,
      Provider<Preferences> preferencesProvider) {
    this.module = module;
    this.storIOSQLiteProvider = storIOSQLiteProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalPostStore get() {
    // Both providers are read on each call, StorIOSQLite first and Preferences second, and the
    // module constructs a new LocalPostStore from them. Each get therefore returns a new store,
    // and a null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideLocalPostStore(storIOSQLiteProvider.get(), preferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocalPostStore> create(
      DataModule module,
      Provider<StorIOSQLite> storIOSQLiteProvider,
      Provider<Preferences> preferencesProvider) {
    // Gives the same object as the public constructor, with the providers in the same order.
    return new DataModule_ProvideLocalPostStoreFactory(
        module, storIOSQLiteProvider, preferencesProvider);
  }
}
