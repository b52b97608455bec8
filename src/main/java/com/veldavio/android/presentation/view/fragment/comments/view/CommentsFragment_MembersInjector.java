/*
 * Fills the four @Inject fields of CommentsFragment (presenter, remote config repository,
 * analytics and preferences) from their providers. injectMembers sets all four in one call and
 * rejects a null instance. Each static inject method sets a single field from its provider. All
 * assignments write the fields directly, so those fields cannot be private. The static create
 * method only forwards its four providers to the constructor.
 */
package com.veldavio.android.presentation.view.fragment.comments.view;

import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.data.repository.RemoteConfigDataRepository;
import com.veldavio.android.presentation.anlytics.Analytics;
import com.veldavio.android.presentation.view.fragment.comments.presenter.NurCommentsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentsFragment_MembersInjector implements MembersInjector<CommentsFragment> {
  private final Provider<NurCommentsPresenter> presenterProvider;

  private final Provider<RemoteConfigDataRepository> remoteConfigDataRepositoryProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<Preferences> preferencesProvider;

  public CommentsFragment_MembersInjector(
      Provider<NurCommentsPresenter> presenterProvider,
      Provider<RemoteConfigDataRepository> remoteConfigDataRepositoryProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Preferences> preferencesProvider) {
    this.presenterProvider = presenterProvider;
    this.remoteConfigDataRepositoryProvider = remoteConfigDataRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<CommentsFragment> create(
      Provider<NurCommentsPresenter> presenterProvider,
      Provider<RemoteConfigDataRepository> remoteConfigDataRepositoryProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Preferences> preferencesProvider) {
    return new CommentsFragment_MembersInjector(
        presenterProvider,
        remoteConfigDataRepositoryProvider,
        analyticsProvider,
        preferencesProvider);
  }

  @Override
  public void injectMembers(CommentsFragment instance) {
    // Fails fast with a clear message, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A provider is consulted on every call, so injecting twice may replace the fields with
    // different instances, depending on each binding.
    instance.presenter = presenterProvider.get();
    instance.remoteConfigDataRepository = remoteConfigDataRepositoryProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.preferences = preferencesProvider.get();
  }

  /**
   * Unlike injectMembers, these single-field setters do not check for a null instance.
   */
  public static void injectPresenter(
      CommentsFragment instance, Provider<NurCommentsPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectRemoteConfigDataRepository(
      CommentsFragment instance,
      Provider<RemoteConfigDataRepository> remoteConfigDataRepositoryProvider) {
    instance.remoteConfigDataRepository = remoteConfigDataRepositoryProvider.get();
  }

  public static void injectAnalytics(
      CommentsFragment instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }

  public static void injectPreferences(
      CommentsFragment instance, Provider<Preferences> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }
}
