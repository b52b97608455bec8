/*
 * Factory for BookmarksDataRepository, which is built from a local bookmark store and a local post
 * store. Every get() pulls one value from each provider and builds a new repository from them.
 */
package com.veldavio.android.data.repository;

import com.veldavio.android.data.repository.datasource.bookmarks.LocalBookmarkStore;
import com.veldavio.android.data.repository.datasource.post.LocalPostStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookmarksDataRepository_Factory implements Factory<BookmarksDataRepository> {
  private final Provider<LocalBookmarkStore> localBookmarkStoreProvider;

  private final Provider<LocalPostStore> localPostStoreProvider;

  public BookmarksDataRepository_Factory(Provider<LocalBookmarkStore> localBookmarkStoreProvider, Provider<LocalPostStore> localPostStoreProvider) {
    this.localBookmarkStoreProvider = localBookmarkStoreProvider;
    this.localPostStoreProvider = localPostStoreProvider;
  }

  @Override
  public BookmarksDataRepository get() {
    // The bookmark store comes first and the post store second, matching the constructor. Whether
    // the stores are shared instances depends on how their providers are scoped.
    return new BookmarksDataRepository(localBookmarkStoreProvider.get(), localPostStoreProvider.get());
  }

  public static Factory<BookmarksDataRepository> create(Provider<LocalBookmarkStore> localBookmarkStoreProvider, Provider<LocalPostStore> localPostStoreProvider) {
    return new BookmarksDataRepository_Factory(localBookmarkStoreProvider, localPostStoreProvider);
  }
}
