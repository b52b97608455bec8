/*
 * Exposes DomainModule's provideAddBookmarkUseCase through Dagger's Factory interface. get pulls a
 * BookmarkRepository from its provider, passes it to the module and returns the new
 * AddBookmarkUseCase. The factory stores only the module and provider, so each call builds a fresh
 * use case.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.domain.bookmarks.AddBookmarkUseCase;
import com.veldavio.android.domain.repository.BookmarkRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideAddBookmarkUseCaseFactory implements Factory<AddBookmarkUseCase> {
  private final DomainModule module;

  private final Provider<BookmarkRepository> bookmarksRepositoryProvider;

  public DomainModule_ProvideAddBookmarkUseCaseFactory(DomainModule module, Provider<BookmarkRepository> bookmarksRepositoryProvider) {
    this.module = module;
    this.bookmarksRepositoryProvider = bookmarksRepositoryProvider;
  }

  @Override
  public AddBookmarkUseCase get() {
    // Preconditions.checkNotNull turns a null module result into a NullPointerException carrying
    // this message.
    return Preconditions.checkNotNull(module.provideAddBookmarkUseCase(bookmarksRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator pairing the module with the bookmark repository provider.
   */
  public static Factory<AddBookmarkUseCase> create(DomainModule module, Provider<BookmarkRepository> bookmarksRepositoryProvider) {
    return new DomainModule_ProvideAddBookmarkUseCaseFactory(module, bookmarksRepositoryProvider);
  }
}
