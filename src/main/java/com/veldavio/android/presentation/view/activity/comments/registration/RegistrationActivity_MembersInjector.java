/*
 * Fills RegistrationActivity's presenter and preferences fields from two Dagger providers.
 * injectMembers throws NullPointerException for a null activity, then calls get() on each provider
 * once per injection, so the activity receives whatever instance the provider hands out at that
 * moment. The two static helpers do the same for one field each and have no null check.
 */
package com.veldavio.android.presentation.view.activity.comments.registration;

import com.veldavio.android.data.preference.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationActivity_MembersInjector implements MembersInjector<RegistrationActivity> {
  private final Provider<RegistrationPresenter> presenterProvider;

  private final Provider<Preferences> preferencesProvider;

  public RegistrationActivity_MembersInjector(Provider<RegistrationPresenter> presenterProvider,
      Provider<Preferences> preferencesProvider) {
    this.presenterProvider = presenterProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<RegistrationActivity> create(
      Provider<RegistrationPresenter> presenterProvider, Provider<Preferences> preferencesProvider) {
    return new RegistrationActivity_MembersInjector(presenterProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(RegistrationActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.preferences = preferencesProvider.get();
  }

  public static void injectPresenter(
      RegistrationActivity instance, Provider<RegistrationPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectPreferences(
      RegistrationActivity instance, Provider<Preferences> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }
}
