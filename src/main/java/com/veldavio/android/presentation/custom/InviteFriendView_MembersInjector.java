package com.veldavio.android.presentation.custom;

import com.veldavio.android.presentation.anlytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of InviteFriendView, one value from each provider per injection.
 */
public final class InviteFriendView_MembersInjector implements MembersInjector<InviteFriendView> {
  private final Provider<Analytics> analyticsProvider;

  public InviteFriendView_MembersInjector(
      Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<InviteFriendView> create(
      Provider<Analytics> analyticsProvider) {
    return new InviteFriendView_MembersInjector(
        analyticsProvider);
  }

  @Override
  public void injectMembers(InviteFriendView instance) {
    // A null target fails before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analytics = analyticsProvider.get();
  }

  public static void injectAnalytics(
      InviteFriendView instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }
}
