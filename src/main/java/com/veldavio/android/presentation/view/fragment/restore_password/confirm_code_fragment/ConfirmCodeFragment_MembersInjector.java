/*
 * Sets the presenter and preferences fields of a ConfirmCodeFragment from two javax.inject
 * providers, as a Dagger MembersInjector. create wraps the providers in an injector. Its
 * injectMembers rejects a null fragment, then fills the presenter and then the preferences. The
 * static injectPresenter and injectPreferences each set one field and have no null check.
 */
package com.veldavio.android.presentation.view.fragment.restore_password.confirm_code_fragment;

import com.veldavio.android.data.preference.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of ConfirmCodeFragment, one value from each provider per injection.
 */
public final class ConfirmCodeFragment_MembersInjector implements MembersInjector<ConfirmCodeFragment> {
  /**
   * Asked once per injection; whether each call returns a new or a shared presenter is up to the
   * provider.
   */
  private final Provider<ConfirmCodePresenter> presenterProvider;

  private final Provider<Preferences> preferencesProvider;

  public ConfirmCodeFragment_MembersInjector(
      Provider<ConfirmCodePresenter> presenterProvider,
      Provider<Preferences> preferencesProvider) {
    this.presenterProvider = presenterProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<ConfirmCodeFragment> create(
      Provider<ConfirmCodePresenter> presenterProvider,
      Provider<Preferences> preferencesProvider) {
    return new ConfirmCodeFragment_MembersInjector(
        presenterProvider,
        preferencesProvider);
  }

  @Override
  public void injectMembers(ConfirmCodeFragment instance) {
    // A null target fails before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are written directly, so ConfirmCodeFragment must declare them non-private for
    // this class to reach them.
    instance.presenter = presenterProvider.get();
    instance.preferences = preferencesProvider.get();
  }

  /**
   * Unlike injectMembers it has no null check, so a null instance fails only after
   * presenterProvider.get() has already run.
   */
  public static void injectPresenter(
      ConfirmCodeFragment instance, Provider<ConfirmCodePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectPreferences(
      ConfirmCodeFragment instance, Provider<Preferences> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }
}
