/*
 * Builds a GetBookmarksUseCase for injection: each get call takes a BookmarkRepository from the
 * stored provider and hands it to DomainModule.provideBookmarkReceiveUseCase, whose result is
 * returned unchanged once checked.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.domain.bookmarks.GetBookmarksUseCase;
import com.veldavio.android.domain.repository.BookmarkRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideBookmarkReceiveUseCaseFactory implements Factory<GetBookmarksUseCase> {
  private final DomainModule module;

  /**
   * Read only inside get and never in the constructor, so the repository is not resolved until a
   * use case is actually requested.
   */
  private final Provider<BookmarkRepository> bookmarksRepositoryProvider;

  public DomainModule_ProvideBookmarkReceiveUseCaseFactory(DomainModule module,
      Provider<BookmarkRepository> bookmarksRepositoryProvider) {
    this.module = module;
    this.bookmarksRepositoryProvider = bookmarksRepositoryProvider;
  }

  @Override
  public GetBookmarksUseCase get() {
    return Preconditions.checkNotNull(
        module.provideBookmarkReceiveUseCase(bookmarksRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut that wraps the same module and provider in a new factory.
   */
  public static Factory<GetBookmarksUseCase> create(DomainModule module,
      Provider<BookmarkRepository> bookmarksRepositoryProvider) {
    return new DomainModule_ProvideBookmarkReceiveUseCaseFactory(module, bookmarksRepositoryProvider);
  }
}
