/*
 * A Dagger factory that supplies BookmarkRepository by passing a BookmarksDataRepository from its
 * provider through DataModule.provideBookmarkRepository.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.data.repository.BookmarksDataRepository;
import com.veldavio.android.domain.repository.BookmarkRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideBookmarkRepositoryFactory
    implements Factory<BookmarkRepository> {
  private final DataModule module;

  private final Provider<BookmarksDataRepository> bookmarksDataRepositoryProvider;

  public DataModule_ProvideBookmarkRepositoryFactory(
      DataModule module, Provider<BookmarksDataRepository> bookmarksDataRepositoryProvider) {
    this.module = module;
    this.bookmarksDataRepositoryProvider = bookmarksDataRepositoryProvider;
  }

  @Override
  public BookmarkRepository get() {
    // The provider is asked on every call, and the module hands back the same object. Repeated
    // instances therefore depend only on that provider, and a null result throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideBookmarkRepository(bookmarksDataRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BookmarkRepository> create(
      DataModule module, Provider<BookmarksDataRepository> bookmarksDataRepositoryProvider) {
    // Gives the same object as the public constructor.
    return new DataModule_ProvideBookmarkRepositoryFactory(
        module, bookmarksDataRepositoryProvider);
  }
}
