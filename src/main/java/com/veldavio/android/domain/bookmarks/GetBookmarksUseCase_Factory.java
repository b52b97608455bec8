/*
 * Builds GetBookmarksUseCase instances for Dagger: the constructor gets a BookmarkRepository from
 * bookmarksRepositoryProvider, then getBookmarksUseCaseMembersInjector completes injection on the
 * new object.
 */
package com.veldavio.android.domain.bookmarks;

import com.veldavio.android.domain.repository.BookmarkRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GetBookmarksUseCase_Factory implements Factory<GetBookmarksUseCase> {
  private final MembersInjector<GetBookmarksUseCase> getBookmarksUseCaseMembersInjector;

  /**
   * Read inside get(), not in the constructor, so the repository is resolved only when a use case
   * is actually requested.
   */
  private final Provider<BookmarkRepository> bookmarksRepositoryProvider;

  public GetBookmarksUseCase_Factory(
      MembersInjector<GetBookmarksUseCase> getBookmarksUseCaseMembersInjector,
      Provider<BookmarkRepository> bookmarksRepositoryProvider) {
    this.getBookmarksUseCaseMembersInjector = getBookmarksUseCaseMembersInjector;
    this.bookmarksRepositoryProvider = bookmarksRepositoryProvider;
  }

  @Override
  public GetBookmarksUseCase get() {
    // No caching: two get() calls yield two separate use cases, which share a repository only if
    // the provider returns the same one.
    return MembersInjectors.injectMembers(
        getBookmarksUseCaseMembersInjector, new GetBookmarksUseCase(bookmarksRepositoryProvider.get()));
  }

  public static Factory<GetBookmarksUseCase> create(
      MembersInjector<GetBookmarksUseCase> getBookmarksUseCaseMembersInjector,
      Provider<BookmarkRepository> bookmarksRepositoryProvider) {
    return new GetBookmarksUseCase_Factory(
        getBookmarksUseCaseMembersInjector, bookmarksRepositoryProvider);
  }
}
