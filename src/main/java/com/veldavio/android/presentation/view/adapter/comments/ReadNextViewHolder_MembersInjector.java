/*
 * Fills the injected Preferences field of ReadNextViewHolder from a provider. injectMembers
 * rejects a null holder with NullPointerException. The static injectPreferences sets the field
 * without that check.
 */
package com.veldavio.android.presentation.view.adapter.comments;

import com.veldavio.android.data.preference.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReadNextViewHolder_MembersInjector
    implements MembersInjector<ReadNextViewHolder> {
  private final Provider<Preferences> preferencesProvider;

  public ReadNextViewHolder_MembersInjector(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<ReadNextViewHolder> create(
      Provider<Preferences> preferencesProvider) {
    return new ReadNextViewHolder_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(ReadNextViewHolder instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Asks the provider on every injection, so the provider's scope decides whether holders share
    // one Preferences.
    instance.preferences = preferencesProvider.get();
  }

  public static void injectPreferences(
      ReadNextViewHolder instance, Provider<Preferences> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }
}
