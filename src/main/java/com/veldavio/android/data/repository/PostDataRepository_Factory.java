/*
 * Factory for PostDataRepository, the widest set of dependencies here: REST, local and trending
 * post stores, RepositoryPreferences, and the category and bookmark repositories. Each get() asks
 * all six providers for a value and constructs a new repository; the factory caches nothing.
 */
package com.veldavio.android.data.repository;

import com.veldavio.android.data.preference.RepositoryPreferences;
import com.veldavio.android.data.repository.datasource.post.LocalPostStore;
import com.veldavio.android.data.repository.datasource.post.RestPostStore;
import com.veldavio.android.data.repository.datasource.post.TrendingPostStore;
import com.veldavio.android.domain.repository.BookmarkRepository;
import com.veldavio.android.domain.repository.CategoryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostDataRepository_Factory implements Factory<PostDataRepository> {
  private final Provider<RestPostStore> restPostStoreProvider;

  private final Provider<LocalPostStore> localPostStoreProvider;

  private final Provider<TrendingPostStore> trendingPostStoreProvider;

  /**
   * RepositoryPreferences is the class that keeps per-category news load times, and it is the only
   * preferences type this repository receives.
   */
  private final Provider<RepositoryPreferences> repositoryPreferencesProvider;

  /**
   * These two are typed by domain interfaces, so the providers yield whatever implementations the
   * component binds to CategoryRepository and BookmarkRepository.
   */
  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private final Provider<BookmarkRepository> bookmarkRepositoryProvider;

  public PostDataRepository_Factory(Provider<RestPostStore> restPostStoreProvider, Provider<LocalPostStore> localPostStoreProvider, Provider<TrendingPostStore> trendingPostStoreProvider, Provider<RepositoryPreferences> repositoryPreferencesProvider, Provider<CategoryRepository> categoryRepositoryProvider, Provider<BookmarkRepository> bookmarkRepositoryProvider) {
    this.restPostStoreProvider = restPostStoreProvider;
    this.localPostStoreProvider = localPostStoreProvider;
    this.trendingPostStoreProvider = trendingPostStoreProvider;
    this.repositoryPreferencesProvider = repositoryPreferencesProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.bookmarkRepositoryProvider = bookmarkRepositoryProvider;
  }

  @Override
  public PostDataRepository get() {
    // The six arguments must stay in the constructor's order. The three post stores have distinct
    // types, so swapping them fails to compile rather than wiring the wrong store.
    return new PostDataRepository(restPostStoreProvider.get(), localPostStoreProvider.get(), trendingPostStoreProvider.get(), repositoryPreferencesProvider.get(), categoryRepositoryProvider.get(), bookmarkRepositoryProvider.get());
  }

  public static Factory<PostDataRepository> create(Provider<RestPostStore> restPostStoreProvider, Provider<LocalPostStore> localPostStoreProvider, Provider<TrendingPostStore> trendingPostStoreProvider, Provider<RepositoryPreferences> repositoryPreferencesProvider, Provider<CategoryRepository> categoryRepositoryProvider, Provider<BookmarkRepository> bookmarkRepositoryProvider) {
    return new PostDataRepository_Factory(restPostStoreProvider, localPostStoreProvider, trendingPostStoreProvider, repositoryPreferencesProvider, categoryRepositoryProvider, bookmarkRepositoryProvider);
  }
}
