/*
 * Dagger factory that builds a NativeDialogsProvider from a Preferences provider and a Context
 * provider. The static create method is the same as calling the constructor.
 */
package com.veldavio.android.presentation.native_dialogs;

import android.content.Context;

import com.veldavio.android.data.preference.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NativeDialogsProvider_Factory implements Factory<NativeDialogsProvider> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<Context> contextProvider;

  public NativeDialogsProvider_Factory(
      Provider<Preferences> preferencesProvider, Provider<Context> contextProvider) {
    this.preferencesProvider = preferencesProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call resolves both providers and builds a new NativeDialogsProvider. This factory caches
   * nothing, so any reuse comes from the scope of the enclosing component.
   */
  @Override
  public NativeDialogsProvider get() {
    return new NativeDialogsProvider(preferencesProvider.get(), contextProvider.get());
  }

  public static Factory<NativeDialogsProvider> create(
      Provider<Preferences> preferencesProvider, Provider<Context> contextProvider) {
    return new NativeDialogsProvider_Factory(preferencesProvider, contextProvider);
  }
}
