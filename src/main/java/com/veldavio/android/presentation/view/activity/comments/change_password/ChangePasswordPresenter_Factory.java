/*
 * Supplies presenters. Each get call creates a new one with the no-argument constructor, runs the
 * members injector over it to fill its injected fields, and returns that same object.
 */
package com.veldavio.android.presentation.view.activity.comments.change_password;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ChangePasswordPresenter_Factory implements Factory<ChangePasswordPresenter> {
  private final MembersInjector<ChangePasswordPresenter> changePasswordPresenterMembersInjector;

  public ChangePasswordPresenter_Factory(
      MembersInjector<ChangePasswordPresenter> changePasswordPresenterMembersInjector) {
    this.changePasswordPresenterMembersInjector = changePasswordPresenterMembersInjector;
  }

  @Override
  public ChangePasswordPresenter get() {
    // Field injection runs after construction, so injected fields are still unset while the
    // constructor runs.
    return MembersInjectors.injectMembers(
        changePasswordPresenterMembersInjector, new ChangePasswordPresenter());
  }

  public static Factory<ChangePasswordPresenter> create(
      MembersInjector<ChangePasswordPresenter> changePasswordPresenterMembersInjector) {
    return new ChangePasswordPresenter_Factory(changePasswordPresenterMembersInjector);
  }
}
