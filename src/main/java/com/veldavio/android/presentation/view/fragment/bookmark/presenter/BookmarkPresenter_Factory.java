/*
 * Builds BookmarkPresenter instances for dependency injection. Each get call pulls values from the
 * three use case providers, passes them to the constructor, then runs the members injector over
 * the new presenter before returning it. The static create method wires the providers into a
 * factory. Whether each get receives new or shared use cases depends on the providers given.
 */
package com.veldavio.android.presentation.view.fragment.bookmark.presenter;

import com.veldavio.android.domain.bookmarks.AddBookmarkUseCase;
import com.veldavio.android.domain.bookmarks.GetBookmarksUseCase;
import com.veldavio.android.domain.bookmarks.RemoveBookmarkUseCase;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BookmarkPresenter_Factory implements Factory<BookmarkPresenter> {
  private final MembersInjector<BookmarkPresenter> bookmarkPresenterMembersInjector;

  private final Provider<AddBookmarkUseCase> addBookmarkUseCaseProvider;

  private final Provider<RemoveBookmarkUseCase> removeBookmarkUseCaseProvider;

  private final Provider<GetBookmarksUseCase> getBookmarksUseCaseProvider;

  public BookmarkPresenter_Factory(
      MembersInjector<BookmarkPresenter> bookmarkPresenterMembersInjector,
      Provider<AddBookmarkUseCase> addBookmarkUseCaseProvider,
      Provider<RemoveBookmarkUseCase> removeBookmarkUseCaseProvider,
      Provider<GetBookmarksUseCase> getBookmarksUseCaseProvider) {
    this.bookmarkPresenterMembersInjector = bookmarkPresenterMembersInjector;
    this.addBookmarkUseCaseProvider = addBookmarkUseCaseProvider;
    this.removeBookmarkUseCaseProvider = removeBookmarkUseCaseProvider;
    this.getBookmarksUseCaseProvider = getBookmarksUseCaseProvider;
  }

  @Override
  public BookmarkPresenter get() {
    // Constructor injection happens first and member injection second, so injected fields are not
    // yet set while the BookmarkPresenter constructor runs.
    return MembersInjectors.injectMembers(
        bookmarkPresenterMembersInjector,
        new BookmarkPresenter(
            addBookmarkUseCaseProvider.get(),
            removeBookmarkUseCaseProvider.get(),
            getBookmarksUseCaseProvider.get()));
  }

  /**
   * Takes the same four arguments as the constructor, in the same order.
   */
  public static Factory<BookmarkPresenter> create(
      MembersInjector<BookmarkPresenter> bookmarkPresenterMembersInjector,
      Provider<AddBookmarkUseCase> addBookmarkUseCaseProvider,
      Provider<RemoveBookmarkUseCase> removeBookmarkUseCaseProvider,
      Provider<GetBookmarksUseCase> getBookmarksUseCaseProvider) {
    return new BookmarkPresenter_Factory(
        bookmarkPresenterMembersInjector,
        addBookmarkUseCaseProvider,
        removeBookmarkUseCaseProvider,
        getBookmarksUseCaseProvider);
  }
}
