/*
 * Supplies RemoveBookmarkUseCase instances to Dagger, constructing each with a BookmarkRepository
 * from the stored provider and then passing it through the members injector. create() is a static
 * shortcut that returns the same kind of factory as the public constructor.
 */
package com.veldavio.android.domain.bookmarks;

import com.veldavio.android.domain.repository.BookmarkRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RemoveBookmarkUseCase_Factory implements Factory<RemoveBookmarkUseCase> {
  private final MembersInjector<RemoveBookmarkUseCase> removeBookmarkUseCaseMembersInjector;

  private final Provider<BookmarkRepository> bookmarksRepositoryProvider;

  public RemoveBookmarkUseCase_Factory(
      MembersInjector<RemoveBookmarkUseCase> removeBookmarkUseCaseMembersInjector,
      Provider<BookmarkRepository> bookmarksRepositoryProvider) {
    this.removeBookmarkUseCaseMembersInjector = removeBookmarkUseCaseMembersInjector;
    this.bookmarksRepositoryProvider = bookmarksRepositoryProvider;
  }

  @Override
  public RemoveBookmarkUseCase get() {
    // Construction comes first because member injection needs an existing object; that injected
    // instance is what the caller receives, a new one on every call.
    return MembersInjectors.injectMembers(
        removeBookmarkUseCaseMembersInjector,
        new RemoveBookmarkUseCase(bookmarksRepositoryProvider.get()));
  }

  public static Factory<RemoveBookmarkUseCase> create(
      MembersInjector<RemoveBookmarkUseCase> removeBookmarkUseCaseMembersInjector,
      Provider<BookmarkRepository> bookmarksRepositoryProvider) {
    return new RemoveBookmarkUseCase_Factory(
        removeBookmarkUseCaseMembersInjector, bookmarksRepositoryProvider);
  }
}
