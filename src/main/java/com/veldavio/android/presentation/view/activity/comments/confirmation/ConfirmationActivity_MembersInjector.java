/*
 * Fills the activity's presenter and preferences fields from two providers. injectMembers throws a
 * NullPointerException for a null activity, then sets both fields, presenter first. The static
 * injectPresenter and injectPreferences each set a single field without that check. Each
 * assignment calls its provider's get, so whether the object is shared with others depends on the
 * provider.
 */
package com.veldavio.android.presentation.view.activity.comments.confirmation;

import com.veldavio.android.data.preference.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmationActivity_MembersInjector implements MembersInjector<ConfirmationActivity> {
  private final Provider<ConfirmationPresenter> presenterProvider;

  private final Provider<Preferences> preferencesProvider;

  public ConfirmationActivity_MembersInjector(
      Provider<ConfirmationPresenter> presenterProvider,
      Provider<Preferences> preferencesProvider) {
    this.presenterProvider = presenterProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<ConfirmationActivity> create(
      Provider<ConfirmationPresenter> presenterProvider,
      Provider<Preferences> preferencesProvider) {
    return new ConfirmationActivity_MembersInjector(presenterProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(ConfirmationActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    // Both fields are set here in one call, before onCreate uses either of them.
    instance.preferences = preferencesProvider.get();
  }

  public static void injectPresenter(
      ConfirmationActivity instance, Provider<ConfirmationPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectPreferences(
      ConfirmationActivity instance, Provider<Preferences> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }
}
