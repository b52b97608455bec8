/*
 * Fills NotificationView's preferences field from a Provider. injectMembers throws on a null
 * instance and otherwise assigns a fresh get() on each call. The static injectPreferences assigns
 * the field the same way without the null check. NotificationView's constructor triggers this
 * injection through the application component.
 */
package com.veldavio.android.presentation.view.notifications;

import com.veldavio.android.data.preference.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationView_MembersInjector implements MembersInjector<NotificationView> {
  private final Provider<Preferences> preferencesProvider;

  public NotificationView_MembersInjector(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<NotificationView> create(
      Provider<Preferences> preferencesProvider) {
    return new NotificationView_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(NotificationView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether notification views share one Preferences object depends on the provider's scope.
    instance.preferences = preferencesProvider.get();
  }

  public static void injectPreferences(
      NotificationView instance, Provider<Preferences> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }
}
