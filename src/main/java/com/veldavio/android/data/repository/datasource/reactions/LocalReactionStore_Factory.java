/*
 * Supplies LocalReactionStore instances for dependency injection, keeping a StorIOSQLite provider
 * and resolving it on each get() call to build a new store.
 */
package com.veldavio.android.data.repository.datasource.reactions;

import com.pushtorefresh.storio.sqlite.StorIOSQLite;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalReactionStore_Factory implements Factory<LocalReactionStore> {
  private final Provider<StorIOSQLite> storIOSQLiteProvider;

  public LocalReactionStore_Factory(Provider<StorIOSQLite> storIOSQLiteProvider) {
    this.storIOSQLiteProvider = storIOSQLiteProvider;
  }

  @Override
  public LocalReactionStore get() {
    // Nothing is cached here, so two get() calls yield two distinct store objects.
    return new LocalReactionStore(storIOSQLiteProvider.get());
  }

  public static Factory<LocalReactionStore> create(Provider<StorIOSQLite> storIOSQLiteProvider) {
    return new LocalReactionStore_Factory(storIOSQLiteProvider);
  }
}
