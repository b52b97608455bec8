/*
 * A Dagger factory for PostRepository. Each get obtains a PostDataRepository from its provider and
 * passes it through AppDependedDataModule.provideRemovedPostsRepository.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.data.repository.PostDataRepository;
import com.veldavio.android.domain.repository.PostRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppDependedDataModule_ProvideRemovedPostsRepositoryFactory
    implements Factory<PostRepository> {
  private final AppDependedDataModule module;

  private final Provider<PostDataRepository> removedPostsDataRepositoryProvider;

  public AppDependedDataModule_ProvideRemovedPostsRepositoryFactory(
      AppDependedDataModule module,
      Provider<PostDataRepository> removedPostsDataRepositoryProvider) {
    this.module = module;
    this.removedPostsDataRepositoryProvider = removedPostsDataRepositoryProvider;
  }

  @Override
  public PostRepository get() {
    // The provider and the module are consulted again on each call, so nothing is cached in this
    // class. A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideRemovedPostsRepository(removedPostsDataRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PostRepository> create(
      AppDependedDataModule module,
      Provider<PostDataRepository> removedPostsDataRepositoryProvider) {
    // Gives the same result as the public constructor, for callers that hold only the module and
    // the provider.
    return new AppDependedDataModule_ProvideRemovedPostsRepositoryFactory(
        module, removedPostsDataRepositoryProvider);
  }
}
