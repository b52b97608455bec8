/*
 * Dagger factory for IsNewPostsPresentUseCase. Each get call pulls a PostRepository from its
 * provider, constructs the use case with it, and runs the members injector on the result.
 */
package com.veldavio.android.domain.posts;

import com.veldavio.android.domain.repository.PostRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class IsNewPostsPresentUseCase_Factory implements Factory<IsNewPostsPresentUseCase> {
  private final MembersInjector<IsNewPostsPresentUseCase> isNewPostsPresentUseCaseMembersInjector;

  private final Provider<PostRepository> postRepositoryProvider;

  public IsNewPostsPresentUseCase_Factory(
      MembersInjector<IsNewPostsPresentUseCase> isNewPostsPresentUseCaseMembersInjector,
      Provider<PostRepository> postRepositoryProvider) {
    this.isNewPostsPresentUseCaseMembersInjector = isNewPostsPresentUseCaseMembersInjector;
    this.postRepositoryProvider = postRepositoryProvider;
  }

  @Override
  public IsNewPostsPresentUseCase get() {
    // Nothing is cached, so every call yields a separate use case. Whether they share one
    // repository depends on how that provider is scoped.
    return MembersInjectors.injectMembers(
        isNewPostsPresentUseCaseMembersInjector, new IsNewPostsPresentUseCase(postRepositoryProvider.get()));
  }

  /**
   * Wraps the same two inputs as the constructor. The provider is not touched until get.
   */
  public static Factory<IsNewPostsPresentUseCase> create(
      MembersInjector<IsNewPostsPresentUseCase> isNewPostsPresentUseCaseMembersInjector,
      Provider<PostRepository> postRepositoryProvider) {
    return new IsNewPostsPresentUseCase_Factory(isNewPostsPresentUseCaseMembersInjector, postRepositoryProvider);
  }
}
