/*
 * Dagger member injection for TimerView: injectMembers writes a Preferences value and an SMS code
 * use case value into the view's non-private fields, preferences first. The two static methods set
 * either one alone.
 */
package com.veldavio.android.presentation.view.activity.comments.timer;

import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.domain.comments.NurGetSmsCodeUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of TimerView, one value from each provider per injection.
 */
public final class TimerView_MembersInjector implements MembersInjector<TimerView> {
  /**
   * Held from construction and queried only when an injection runs.
   */
  private final Provider<Preferences> preferencesProvider;

  private final Provider<NurGetSmsCodeUseCase> getSmsCodeUseCaseProvider;

  /**
   * Providers are not checked; a null one fails at its get() call inside injectMembers.
   */
  public TimerView_MembersInjector(
      Provider<Preferences> preferencesProvider,
      Provider<NurGetSmsCodeUseCase> getSmsCodeUseCaseProvider) {
    this.preferencesProvider = preferencesProvider;
    this.getSmsCodeUseCaseProvider = getSmsCodeUseCaseProvider;
  }

  public static MembersInjector<TimerView> create(
      Provider<Preferences> preferencesProvider,
      Provider<NurGetSmsCodeUseCase> getSmsCodeUseCaseProvider) {
    return new TimerView_MembersInjector(
        preferencesProvider,
        getSmsCodeUseCaseProvider);
  }

  @Override
  public void injectMembers(TimerView instance) {
    // A null target fails before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A throw from the preferences provider leaves getSmsCodeUseCase at its previous value, since
    // the second field is written only after the first.
    instance.preferences = preferencesProvider.get();
    instance.getSmsCodeUseCase = getSmsCodeUseCaseProvider.get();
  }

  public static void injectPreferences(
      TimerView instance, Provider<Preferences> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }

  /**
   * Like the other static setter, it writes without checking the instance for null.
   */
  public static void injectGetSmsCodeUseCase(
      TimerView instance, Provider<NurGetSmsCodeUseCase> getSmsCodeUseCaseProvider) {
    instance.getSmsCodeUseCase = getSmsCodeUseCaseProvider.get();
  }
}
