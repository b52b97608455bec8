/*
 * Sets the three @Inject fields of BookmarkFragment from providers. injectMembers fills presenter,
 * preferences and analytics in that order, asking each provider once, while each static inject
 * method sets a single field from the provider it is given. The fields are package-private, so
 * this class has to sit in the fragment's package.
 */
package com.veldavio.android.presentation.view.fragment.bookmark.view;

import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.presentation.anlytics.Analytics;
import com.veldavio.android.presentation.view.fragment.bookmark.presenter.BookmarkPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of BookmarkFragment, one value from each provider per injection.
 */
public final class BookmarkFragment_MembersInjector implements MembersInjector<BookmarkFragment> {
  private final Provider<BookmarkPresenter> presenterProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * Only stores the providers; create() passes the same three arguments in the same order.
   */
  public BookmarkFragment_MembersInjector(
      Provider<BookmarkPresenter> presenterProvider,
      Provider<Preferences> preferencesProvider,
      Provider<Analytics> analyticsProvider) {
    this.presenterProvider = presenterProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<BookmarkFragment> create(
      Provider<BookmarkPresenter> presenterProvider,
      Provider<Preferences> preferencesProvider,
      Provider<Analytics> analyticsProvider) {
    return new BookmarkFragment_MembersInjector(
        presenterProvider,
        preferencesProvider,
        analyticsProvider);
  }

  @Override
  public void injectMembers(BookmarkFragment instance) {
    // A null target fails before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers are asked in the order of these assignments. One that throws leaves the fields
    // after it unset.
    instance.presenter = presenterProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.analytics = analyticsProvider.get();
  }

  /**
   * Sets only the presenter. With no null check here, a null instance throws NullPointerException
   * on the assignment, after the provider has already been asked.
   */
  public static void injectPresenter(
      BookmarkFragment instance, Provider<BookmarkPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectPreferences(
      BookmarkFragment instance, Provider<Preferences> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }

  public static void injectAnalytics(
      BookmarkFragment instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }
}
