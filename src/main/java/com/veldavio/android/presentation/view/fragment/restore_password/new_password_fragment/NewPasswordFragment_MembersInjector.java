/*
 * Fills NewPasswordFragment's presenter field from a Provider. injectMembers throws on a null
 * fragment and takes a fresh get() from the provider on each call. The static injectPresenter
 * assigns the field the same way, without the null check.
 */
package com.veldavio.android.presentation.view.fragment.restore_password.new_password_fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewPasswordFragment_MembersInjector implements MembersInjector<NewPasswordFragment> {
  private final Provider<NewPasswordPresenter> presenterProvider;

  public NewPasswordFragment_MembersInjector(Provider<NewPasswordPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NewPasswordFragment> create(
      Provider<NewPasswordPresenter> presenterProvider) {
    return new NewPasswordFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NewPasswordFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether fragments share one presenter depends on the provider's scope, because this class
    // only calls get().
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      NewPasswordFragment instance, Provider<NewPasswordPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
