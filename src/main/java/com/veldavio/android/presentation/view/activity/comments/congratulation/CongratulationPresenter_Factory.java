/*
 * Dagger factory for the registration-screen CongratulationPresenter; its constructor takes no
 * arguments, so the members injector is the only input.
 */
package com.veldavio.android.presentation.view.activity.comments.congratulation;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Builds CongratulationPresenter, which takes no dependencies.
 */
public final class CongratulationPresenter_Factory implements Factory<CongratulationPresenter> {
  /**
   * Applied to each new presenter through MembersInjectors.injectMembers, which returns that same
   * instance after injecting it.
   */
  private final MembersInjector<CongratulationPresenter> congratulationPresenterMembersInjector;

  public CongratulationPresenter_Factory(
      MembersInjector<CongratulationPresenter> congratulationPresenterMembersInjector) {
    // Stored unchecked; a null injector fails on the first get().
    this.congratulationPresenterMembersInjector = congratulationPresenterMembersInjector;
  }

  @Override
  public CongratulationPresenter get() {
    // A new presenter on every get(); member injection runs after its constructor.
    return MembersInjectors.injectMembers(
        congratulationPresenterMembersInjector,
        new CongratulationPresenter());
  }

  /**
   * Wraps the constructor so callers see only the Factory interface.
   */
  public static Factory<CongratulationPresenter> create(
      MembersInjector<CongratulationPresenter> congratulationPresenterMembersInjector) {
    return new CongratulationPresenter_Factory(
        congratulationPresenterMembersInjector);
  }
}
