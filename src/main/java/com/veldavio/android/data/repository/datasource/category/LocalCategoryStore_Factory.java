/*
 * Supplies Dagger with LocalCategoryStore objects, each constructed around the StorIOSQLite handle
 * that the provider returns when get() is called.
 */
package com.veldavio.android.data.repository.datasource.category;

import com.pushtorefresh.storio.sqlite.StorIOSQLite;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalCategoryStore_Factory implements Factory<LocalCategoryStore> {
  private final Provider<StorIOSQLite> storIOSQLiteProvider;

  public LocalCategoryStore_Factory(Provider<StorIOSQLite> storIOSQLiteProvider) {
    this.storIOSQLiteProvider = storIOSQLiteProvider;
  }

  @Override
  public LocalCategoryStore get() {
    // Nothing is cached here, so repeated calls return distinct stores; any sharing depends on the
    // scope of the provider.
    return new LocalCategoryStore(storIOSQLiteProvider.get());
  }

  public static Factory<LocalCategoryStore> create(Provider<StorIOSQLite> storIOSQLiteProvider) {
    return new LocalCategoryStore_Factory(storIOSQLiteProvider);
  }
}
