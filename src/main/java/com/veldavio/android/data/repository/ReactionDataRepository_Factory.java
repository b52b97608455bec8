/*
 * Supplies ReactionDataRepository objects to Dagger by combining a remote reaction store and a
 * local reaction store, both obtained from their providers each time get() runs. The static create
 * method wraps existing providers without resolving them.
 */
package com.veldavio.android.data.repository;

import com.veldavio.android.data.repository.datasource.reactions.LocalReactionStore;
import com.veldavio.android.data.repository.datasource.reactions.RestReactionsStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReactionDataRepository_Factory implements Factory<ReactionDataRepository> {
  private final Provider<RestReactionsStore> restReactionsStoreProvider;

  private final Provider<LocalReactionStore> localReactionStoreProvider;

  public ReactionDataRepository_Factory(Provider<RestReactionsStore> restReactionsStoreProvider,
      Provider<LocalReactionStore> localReactionStoreProvider) {
    this.restReactionsStoreProvider = restReactionsStoreProvider;
    this.localReactionStoreProvider = localReactionStoreProvider;
  }

  @Override
  public ReactionDataRepository get() {
    // Argument order must match the repository constructor, with the remote store first and the
    // local store second; each provider is resolved anew on every call.
    return new ReactionDataRepository(restReactionsStoreProvider.get(), localReactionStoreProvider.get());
  }

  public static Factory<ReactionDataRepository> create(
      Provider<RestReactionsStore> restReactionsStoreProvider,
      Provider<LocalReactionStore> localReactionStoreProvider) {
    return new ReactionDataRepository_Factory(restReactionsStoreProvider, localReactionStoreProvider);
  }
}
