/*
 * Supplies RestReactionsStore instances for dependency injection: the ServerService provider is
 * stored once, and every get() resolves it and wraps the result in a new store.
 */
package com.veldavio.android.data.repository.datasource.reactions;

import com.veldavio.android.data.network.api.ServerService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestReactionsStore_Factory implements Factory<RestReactionsStore> {
  private final Provider<ServerService> serverServiceProvider;

  public RestReactionsStore_Factory(Provider<ServerService> serverServiceProvider) {
    this.serverServiceProvider = serverServiceProvider;
  }

  @Override
  public RestReactionsStore get() {
    return new RestReactionsStore(serverServiceProvider.get());
  }

  public static Factory<RestReactionsStore> create(Provider<ServerService> serverServiceProvider) {
    // Same effect as the public constructor, offered as a static factory method.
    return new RestReactionsStore_Factory(serverServiceProvider);
  }
}
