/*
 * Dagger factory for PostDetailsUseCase. get builds it from the PostRepository its provider
 * returns at that moment, then applies field injection to it.
 */
package com.veldavio.android.domain.posts;

import com.veldavio.android.domain.repository.PostRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PostDetailsUseCase_Factory implements Factory<PostDetailsUseCase> {
  private final MembersInjector<PostDetailsUseCase> postDetailsUseCaseMembersInjector;

  private final Provider<PostRepository> postRepositoryProvider;

  public PostDetailsUseCase_Factory(
      MembersInjector<PostDetailsUseCase> postDetailsUseCaseMembersInjector,
      Provider<PostRepository> postRepositoryProvider) {
    this.postDetailsUseCaseMembersInjector = postDetailsUseCaseMembersInjector;
    this.postRepositoryProvider = postRepositoryProvider;
  }

  @Override
  public PostDetailsUseCase get() {
    // The instance is constructed before injectMembers runs on it, since fields can only be
    // injected into an existing object. A new instance comes from each call.
    return MembersInjectors.injectMembers(
        postDetailsUseCaseMembersInjector, new PostDetailsUseCase(postRepositoryProvider.get()));
  }

  public static Factory<PostDetailsUseCase> create(
      MembersInjector<PostDetailsUseCase> postDetailsUseCaseMembersInjector,
      Provider<PostRepository> postRepositoryProvider) {
    // Resolves nothing itself. It only keeps both inputs for later get calls.
    return new PostDetailsUseCase_Factory(postDetailsUseCaseMembersInjector, postRepositoryProvider);
  }
}
