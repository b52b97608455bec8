/*
 * Creates LocalBookmarkStore instances for Dagger, giving each the StorIOSQLite handle that the
 * injected provider returns at get() time.
 */
package com.veldavio.android.data.repository.datasource.bookmarks;

import com.pushtorefresh.storio.sqlite.StorIOSQLite;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalBookmarkStore_Factory implements Factory<LocalBookmarkStore> {
  private final Provider<StorIOSQLite> storIOSQLiteProvider;

  public LocalBookmarkStore_Factory(Provider<StorIOSQLite> storIOSQLiteProvider) {
    this.storIOSQLiteProvider = storIOSQLiteProvider;
  }

  @Override
  public LocalBookmarkStore get() {
    // A new store is built on every call; this factory keeps only the provider, not the objects it
    // returns.
    return new LocalBookmarkStore(storIOSQLiteProvider.get());
  }

  public static Factory<LocalBookmarkStore> create(Provider<StorIOSQLite> storIOSQLiteProvider) {
    return new LocalBookmarkStore_Factory(storIOSQLiteProvider);
  }
}
