/*
 * Supplies a ReactionUseCase by taking a ReactionRepository from its provider and passing it to
 * DomainModule.providesReactionUseCase. The module and the provider are fixed at construction.
 * Each get() call asks the provider again and calls the module again, so any reuse of instances
 * depends on what is passed in.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.domain.reactions.ReactionUseCase;
import com.veldavio.android.domain.repository.ReactionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvidesReactionUseCaseFactory implements Factory<ReactionUseCase> {
  private final DomainModule module;

  private final Provider<ReactionRepository> reactionRepositoryProvider;

  public DomainModule_ProvidesReactionUseCaseFactory(DomainModule module,
      Provider<ReactionRepository> reactionRepositoryProvider) {
    this.module = module;
    this.reactionRepositoryProvider = reactionRepositoryProvider;
  }

  @Override
  public ReactionUseCase get() {
    // A null result from the module is not returned; it raises a NullPointerException carrying
    // this message.
    return Preconditions.checkNotNull(
        module.providesReactionUseCase(reactionRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReactionUseCase> create(DomainModule module,
      Provider<ReactionRepository> reactionRepositoryProvider) {
    return new DomainModule_ProvidesReactionUseCaseFactory(module, reactionRepositoryProvider);
  }
}
