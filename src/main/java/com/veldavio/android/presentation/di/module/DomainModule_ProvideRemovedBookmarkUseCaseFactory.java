/*
 * Builds a RemoveBookmarkUseCase for injection. get() takes a BookmarkRepository from the stored
 * provider, hands it to DomainModule.provideRemovedBookmarkUseCase and returns that method's
 * result. The factory keeps no instance of its own, so any reuse of the use case or the repository
 * depends only on the module method and the provider. create() only wraps the constructor.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.domain.bookmarks.RemoveBookmarkUseCase;
import com.veldavio.android.domain.repository.BookmarkRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies RemoveBookmarkUseCase through DomainModule.provideRemovedBookmarkUseCase.
 */
public final class DomainModule_ProvideRemovedBookmarkUseCaseFactory implements Factory<RemoveBookmarkUseCase> {
  /**
   * Supplied by the caller; this factory never builds a DomainModule itself.
   */
  private final DomainModule module;

  /**
   * Kept unresolved, so no BookmarkRepository is requested until get() runs.
   */
  private final Provider<BookmarkRepository> bookmarksProvider;

  public DomainModule_ProvideRemovedBookmarkUseCaseFactory(DomainModule module,
      Provider<BookmarkRepository> bookmarksProvider) {
    this.module = module;
    this.bookmarksProvider = bookmarksProvider;
  }

  @Override
  public RemoveBookmarkUseCase get() {
    // The module is called again on every get(); a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideRemovedBookmarkUseCase(bookmarksProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RemoveBookmarkUseCase> create(DomainModule module,
      Provider<BookmarkRepository> bookmarksProvider) {
    return new DomainModule_ProvideRemovedBookmarkUseCaseFactory(module, bookmarksProvider);
  }
}
