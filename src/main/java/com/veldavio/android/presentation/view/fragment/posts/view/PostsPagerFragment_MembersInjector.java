/*
 * Sets the four injected fields of a PostsPagerFragment: the pager presenter, the share presenter,
 * analytics and preferences. injectMembers rejects a null target and then writes each field from
 * its provider in declaration order. The static inject methods each write one field. Every method
 * assigns the fields directly, so those fields must stay visible to this class in the same
 * package.
 */
package com.veldavio.android.presentation.view.fragment.posts.view;

import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.presentation.anlytics.Analytics;
import com.veldavio.android.presentation.view.fragment.posts.presenter.PostsPagerPresenter;
import com.veldavio.android.presentation.view.fragment.posts.presenter.SharePostPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of PostsPagerFragment, one value from each provider per injection.
 */
public final class PostsPagerFragment_MembersInjector implements MembersInjector<PostsPagerFragment> {
  private final Provider<PostsPagerPresenter> presenterProvider;

  private final Provider<SharePostPresenter> sharePostPresenterProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<Preferences> preferencesProvider;

  /**
   * Only stores the providers. Nothing is requested from them until an injection runs.
   */
  public PostsPagerFragment_MembersInjector(
      Provider<PostsPagerPresenter> presenterProvider,
      Provider<SharePostPresenter> sharePostPresenterProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Preferences> preferencesProvider) {
    this.presenterProvider = presenterProvider;
    this.sharePostPresenterProvider = sharePostPresenterProvider;
    this.analyticsProvider = analyticsProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<PostsPagerFragment> create(
      Provider<PostsPagerPresenter> presenterProvider,
      Provider<SharePostPresenter> sharePostPresenterProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Preferences> preferencesProvider) {
    return new PostsPagerFragment_MembersInjector(
        presenterProvider,
        sharePostPresenterProvider,
        analyticsProvider,
        preferencesProvider);
  }

  /**
   * If a provider throws partway through, the fields written before it keep their new values and
   * the rest keep their old ones.
   */
  @Override
  public void injectMembers(PostsPagerFragment instance) {
    // A null target fails before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    // A fresh get() is made per injection. Whether the pager and its pages end up sharing one
    // share presenter depends on this provider.
    instance.sharePostPresenter = sharePostPresenterProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.preferences = preferencesProvider.get();
  }

  /**
   * These static setters do no null check. A null instance fails at the field write, after the
   * provider has already been called.
   */
  public static void injectPresenter(
      PostsPagerFragment instance, Provider<PostsPagerPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectSharePostPresenter(
      PostsPagerFragment instance, Provider<SharePostPresenter> sharePostPresenterProvider) {
    instance.sharePostPresenter = sharePostPresenterProvider.get();
  }

  public static void injectAnalytics(
      PostsPagerFragment instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }

  public static void injectPreferences(
      PostsPagerFragment instance, Provider<Preferences> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }
}
