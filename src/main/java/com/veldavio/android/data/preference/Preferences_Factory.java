/*
 * Builds a new Preferences from the current value of the Context provider, then runs the members
 * injector on it before returning it.
 */
package com.veldavio.android.data.preference;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class Preferences_Factory implements Factory<Preferences> {
  private final MembersInjector<Preferences> preferencesMembersInjector;
  private final Provider<Context> contextProvider;

  public Preferences_Factory(MembersInjector<Preferences> preferencesMembersInjector, Provider<Context> contextProvider) {
    this.preferencesMembersInjector = preferencesMembersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public Preferences get() {
    // Member injection runs only after the constructor returns, so any injected fields are still
    // unset while the Preferences constructor executes.
    return MembersInjectors.injectMembers(preferencesMembersInjector, new Preferences(contextProvider.get()));
  }

  public static Factory<Preferences> create(MembersInjector<Preferences> preferencesMembersInjector, Provider<Context> contextProvider) {
    return new Preferences_Factory(preferencesMembersInjector, contextProvider);
  }
}
