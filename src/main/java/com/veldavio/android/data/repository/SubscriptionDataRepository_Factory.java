/*
 * Produces SubscriptionDataRepository objects for Dagger from an Android Context and the
 * Preferences object, both fetched from their providers only when get() is called.
 */
package com.veldavio.android.data.repository;

import android.content.Context;

import com.veldavio.android.data.preference.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionDataRepository_Factory implements Factory<SubscriptionDataRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<Preferences> preferencesProvider;

  public SubscriptionDataRepository_Factory(Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SubscriptionDataRepository get() {
    // Context comes first and Preferences second, matching the constructor. A new repository is
    // built per call, so any single shared instance has to come from scoping applied to the
    // provider that supplies this factory.
    return new SubscriptionDataRepository(contextProvider.get(), preferencesProvider.get());
  }

  public static Factory<SubscriptionDataRepository> create(Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider) {
    return new SubscriptionDataRepository_Factory(contextProvider, preferencesProvider);
  }
}
