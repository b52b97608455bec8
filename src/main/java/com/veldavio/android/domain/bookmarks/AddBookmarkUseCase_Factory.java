/*
 * Creates AddBookmarkUseCase objects for Dagger by passing a BookmarkRepository from its provider
 * to the constructor and then applying the members injector to the result. The factory holds only
 * these two final dependencies and no per-call state, so get() can be called repeatedly.
 */
package com.veldavio.android.domain.bookmarks;

import com.veldavio.android.domain.repository.BookmarkRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AddBookmarkUseCase_Factory implements Factory<AddBookmarkUseCase> {
  private final MembersInjector<AddBookmarkUseCase> addBookmarkUseCaseMembersInjector;

  private final Provider<BookmarkRepository> bookmarksRepositoryProvider;

  public AddBookmarkUseCase_Factory(
      MembersInjector<AddBookmarkUseCase> addBookmarkUseCaseMembersInjector,
      Provider<BookmarkRepository> bookmarksRepositoryProvider) {
    this.addBookmarkUseCaseMembersInjector = addBookmarkUseCaseMembersInjector;
    this.bookmarksRepositoryProvider = bookmarksRepositoryProvider;
  }

  @Override
  public AddBookmarkUseCase get() {
    // Every call returns a distinct instance; injectMembers hands back the same object it was
    // given, after injection.
    return MembersInjectors.injectMembers(
        addBookmarkUseCaseMembersInjector, new AddBookmarkUseCase(bookmarksRepositoryProvider.get()));
  }

  public static Factory<AddBookmarkUseCase> create(
      MembersInjector<AddBookmarkUseCase> addBookmarkUseCaseMembersInjector,
      Provider<BookmarkRepository> bookmarksRepositoryProvider) {
    return new AddBookmarkUseCase_Factory(
        addBookmarkUseCaseMembersInjector, bookmarksRepositoryProvider);
  }
}
