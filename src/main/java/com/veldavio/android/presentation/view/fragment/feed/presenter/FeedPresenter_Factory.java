/*
 * Supplies FeedPresenter instances. It stores a members injector and ten providers. Each get()
 * asks every provider once, in constructor order, passes the ten values to a new FeedPresenter and
 * runs the members injector on it before returning it. create() builds the same factory from the
 * same eleven arguments. Nothing is cached here, so whether two presenters share a use case or the
 * Analytics object depends only on what each provider returns.
 */
package com.veldavio.android.presentation.view.fragment.feed.presenter;

import com.veldavio.android.data.network.request.RequestParamsBuilder;
import com.veldavio.android.data.preference.AnalyticsPreferences;
import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.domain.bookmarks.AddBookmarkUseCase;
import com.veldavio.android.domain.bookmarks.RemoveBookmarkUseCase;
import com.veldavio.android.domain.posts.GetFeedUseCase;
import com.veldavio.android.domain.posts.IsNewPostsPresentUseCase;
import com.veldavio.android.domain.posts.RefreshFeedUseCase;
import com.veldavio.android.presentation.anlytics.Analytics;
import com.veldavio.android.presentation.native_dialogs.NativeDialogsProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds FeedPresenter; the ten providers follow its constructor order.
 */
public final class FeedPresenter_Factory implements Factory<FeedPresenter> {
  /**
   * Applied to each new presenter after construction, so its injected fields are unset while its
   * constructor runs and are set by the time get() returns.
   */
  private final MembersInjector<FeedPresenter> feedPresenterMembersInjector;

  /**
   * Each provider field pairs with one FeedPresenter constructor parameter, and the ten are passed
   * in the order they are declared here.
   */
  private final Provider<GetFeedUseCase> getFeedUseCaseProvider;

  private final Provider<RefreshFeedUseCase> refreshFeedUseCaseProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsPreferences> analyticsPreferencesProvider;

  private final Provider<RequestParamsBuilder> requestParamsBuilderProvider;

  private final Provider<AddBookmarkUseCase> addBookmarkUseCaseProvider;

  private final Provider<RemoveBookmarkUseCase> removeBookmarkUseCaseProvider;

  private final Provider<IsNewPostsPresentUseCase> isNewPostsPresentUseCaseProvider;

  /**
   * A Provider of NativeDialogsProvider; its get() yields the object the presenter receives.
   */
  private final Provider<NativeDialogsProvider> nativeDialogsProviderProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * Only stores references; no provider is asked for a value here, so building the factory has no
   * effect on the providers.
   */
  public FeedPresenter_Factory(
      MembersInjector<FeedPresenter> feedPresenterMembersInjector,
      Provider<GetFeedUseCase> getFeedUseCaseProvider,
      Provider<RefreshFeedUseCase> refreshFeedUseCaseProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsPreferences> analyticsPreferencesProvider,
      Provider<RequestParamsBuilder> requestParamsBuilderProvider,
      Provider<AddBookmarkUseCase> addBookmarkUseCaseProvider,
      Provider<RemoveBookmarkUseCase> removeBookmarkUseCaseProvider,
      Provider<IsNewPostsPresentUseCase> isNewPostsPresentUseCaseProvider,
      Provider<NativeDialogsProvider> nativeDialogsProviderProvider,
      Provider<Analytics> analyticsProvider) {
    this.feedPresenterMembersInjector = feedPresenterMembersInjector;
    this.getFeedUseCaseProvider = getFeedUseCaseProvider;
    this.refreshFeedUseCaseProvider = refreshFeedUseCaseProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsPreferencesProvider = analyticsPreferencesProvider;
    this.requestParamsBuilderProvider = requestParamsBuilderProvider;
    this.addBookmarkUseCaseProvider = addBookmarkUseCaseProvider;
    this.removeBookmarkUseCaseProvider = removeBookmarkUseCaseProvider;
    this.isNewPostsPresentUseCaseProvider = isNewPostsPresentUseCaseProvider;
    this.nativeDialogsProviderProvider = nativeDialogsProviderProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Java evaluates the arguments left to right, so the feed use case provider is asked first and
   * analytics last. A provider that throws stops the build, and no presenter is returned or
   * injected.
   */
  @Override
  public FeedPresenter get() {
    // A new presenter on every get(); member injection runs after its constructor.
    return MembersInjectors.injectMembers(
        feedPresenterMembersInjector,
        new FeedPresenter(
            getFeedUseCaseProvider.get(),
            refreshFeedUseCaseProvider.get(),
            preferencesProvider.get(),
            analyticsPreferencesProvider.get(),
            requestParamsBuilderProvider.get(),
            addBookmarkUseCaseProvider.get(),
            removeBookmarkUseCaseProvider.get(),
            isNewPostsPresentUseCaseProvider.get(),
            nativeDialogsProviderProvider.get(),
            analyticsProvider.get()));
  }

  /**
   * Static counterpart of the constructor with the same eleven arguments in the same order,
   * returning the factory typed as Factory<FeedPresenter>.
   */
  public static Factory<FeedPresenter> create(
      MembersInjector<FeedPresenter> feedPresenterMembersInjector,
      Provider<GetFeedUseCase> getFeedUseCaseProvider,
      Provider<RefreshFeedUseCase> refreshFeedUseCaseProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsPreferences> analyticsPreferencesProvider,
      Provider<RequestParamsBuilder> requestParamsBuilderProvider,
      Provider<AddBookmarkUseCase> addBookmarkUseCaseProvider,
      Provider<RemoveBookmarkUseCase> removeBookmarkUseCaseProvider,
      Provider<IsNewPostsPresentUseCase> isNewPostsPresentUseCaseProvider,
      Provider<NativeDialogsProvider> nativeDialogsProviderProvider,
      Provider<Analytics> analyticsProvider) {
    return new FeedPresenter_Factory(
        feedPresenterMembersInjector,
        getFeedUseCaseProvider,
        refreshFeedUseCaseProvider,
        preferencesProvider,
        analyticsPreferencesProvider,
        requestParamsBuilderProvider,
        addBookmarkUseCaseProvider,
        removeBookmarkUseCaseProvider,
        isNewPostsPresentUseCaseProvider,
        nativeDialogsProviderProvider,
        analyticsProvider);
  }
}
