/*
 * Supplies the ReactionRepository binding for Dagger: get asks the reaction data-repository
 * provider for an instance, passes it to DataModule's provideReactionRepository and returns the
 * result. The result is not stored, so each get call reaches the module again.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.data.repository.ReactionDataRepository;
import com.veldavio.android.domain.repository.ReactionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideReactionRepositoryFactory implements Factory<ReactionRepository> {
  private final DataModule module;

  private final Provider<ReactionDataRepository> reactionDataRepositoryProvider;

  public DataModule_ProvideReactionRepositoryFactory(DataModule module, Provider<ReactionDataRepository> reactionDataRepositoryProvider) {
    this.module = module;
    this.reactionDataRepositoryProvider = reactionDataRepositoryProvider;
  }

  @Override
  public ReactionRepository get() {
    // The data repository is fetched before the module method runs. If the module returns null,
    // checkNotNull throws NullPointerException with this message, so callers never receive a null
    // ReactionRepository.
    return Preconditions.checkNotNull(module.provideReactionRepository(reactionDataRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that wires a module and a provider into a new factory. The constructor does
   * no other work.
   */
  public static Factory<ReactionRepository> create(DataModule module, Provider<ReactionDataRepository> reactionDataRepositoryProvider) {
    return new DataModule_ProvideReactionRepositoryFactory(module, reactionDataRepositoryProvider);
  }
}
