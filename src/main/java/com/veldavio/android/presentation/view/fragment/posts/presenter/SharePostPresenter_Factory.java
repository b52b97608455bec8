package com.veldavio.android.presentation.view.fragment.posts.presenter;

import com.veldavio.android.presentation.anlytics.Analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds SharePostPresenter from Analytics; there are no members to inject.
 */
public final class SharePostPresenter_Factory implements Factory<SharePostPresenter> {
  private final Provider<Analytics> analyticsProvider;

  public SharePostPresenter_Factory(
      Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SharePostPresenter get() {
    // Each call builds a new instance from the providers' current values.
    return new SharePostPresenter(
        analyticsProvider.get());
  }

  public static Factory<SharePostPresenter> create(
      Provider<Analytics> analyticsProvider) {
    return new SharePostPresenter_Factory(
        analyticsProvider);
  }
}
