/*
 * Yields the Preference bound by DataModule: get pulls a Context from its provider, hands it to
 * provideSharedPreferences and returns the result. If the module returns null, get throws
 * NullPointerException instead. Nothing is kept between calls.
 */
package com.veldavio.android.presentation.di.module;

import android.content.Context;
import android.preference.Preference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideSharedPreferencesFactory implements Factory<Preference> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public DataModule_ProvideSharedPreferencesFactory(DataModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Preference get() {
    // The Context is resolved at call time, so whatever the context binding supplies on that call
    // is what the module receives.
    return Preconditions.checkNotNull(module.provideSharedPreferences(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds the factory from a module and a Context provider.
   */
  public static Factory<Preference> create(DataModule module, Provider<Context> contextProvider) {
    return new DataModule_ProvideSharedPreferencesFactory(module, contextProvider);
  }
}
