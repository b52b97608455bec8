/*
 * Factory whose get() builds a new RepositoryPreferences from the Context provider on every call;
 * the factory caches nothing itself, and create() is a static form of the constructor.
 */
package com.veldavio.android.data.preference;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryPreferences_Factory implements Factory<RepositoryPreferences> {
  private final Provider<Context> contextProvider;

  public RepositoryPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RepositoryPreferences get() {
    return new RepositoryPreferences(contextProvider.get());
  }

  public static Factory<RepositoryPreferences> create(Provider<Context> contextProvider) {
    return new RepositoryPreferences_Factory(contextProvider);
  }
}
