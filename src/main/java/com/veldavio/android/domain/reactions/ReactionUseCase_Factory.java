/*
 * Supplies ReactionUseCase objects to the dependency graph. create() stores a members injector and
 * a ReactionRepository provider, and get() builds each use case from them. No instance is cached:
 * every get() call constructs a new ReactionUseCase and asks the provider for a repository again.
 */
package com.veldavio.android.domain.reactions;

import com.veldavio.android.domain.repository.ReactionRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ReactionUseCase_Factory implements Factory<ReactionUseCase> {
  private final MembersInjector<ReactionUseCase> reactionUseCaseMembersInjector;

  private final Provider<ReactionRepository> reactionRepositoryProvider;

  public ReactionUseCase_Factory(
      MembersInjector<ReactionUseCase> reactionUseCaseMembersInjector,
      Provider<ReactionRepository> reactionRepositoryProvider) {
    this.reactionUseCaseMembersInjector = reactionUseCaseMembersInjector;
    this.reactionRepositoryProvider = reactionRepositoryProvider;
  }

  @Override
  public ReactionUseCase get() {
    // The repository must be ready before the object exists, so the constructor receives it first.
    // injectMembers then fills any field or method injection points on that same object and
    // returns it, so callers get a fully injected use case.
    return MembersInjectors.injectMembers(
        reactionUseCaseMembersInjector,
        new ReactionUseCase(reactionRepositoryProvider.get()));
  }

  public static Factory<ReactionUseCase> create(
      MembersInjector<ReactionUseCase> reactionUseCaseMembersInjector,
      Provider<ReactionRepository> reactionRepositoryProvider) {
    return new ReactionUseCase_Factory(reactionUseCaseMembersInjector, reactionRepositoryProvider);
  }
}
