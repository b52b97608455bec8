/*
 * Dagger factory that creates PostPresenter objects. Each get() asks every provider for a value,
 * passes the values to the PostPresenter constructor, and then hands the new object to the members
 * injector before returning it. The static create() takes the same arguments as the constructor
 * and only wraps it. The factory stores providers, not the values they return, so no presenter is
 * cached here. Whether two presenters share a dependency depends on each provider, not on this
 * class.
 */
package com.veldavio.android.presentation.view.fragment.post.presenter;

import com.veldavio.android.data.network.request.RequestParamsBuilder;
import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.domain.ad.GetBannerAdUseCase;
import com.veldavio.android.domain.ad.GetNativeAdUseCase;
import com.veldavio.android.domain.bookmarks.AddBookmarkUseCase;
import com.veldavio.android.domain.bookmarks.RemoveBookmarkUseCase;
import com.veldavio.android.domain.elements.InstagramUseCase;
import com.veldavio.android.domain.pixel.PixelUseCase;
import com.veldavio.android.domain.posts.GetNextUseCase;
import com.veldavio.android.domain.posts.GetRecommendedUseCase;
import com.veldavio.android.domain.posts.MarkReadUseCase;
import com.veldavio.android.domain.posts.PostDetailsUseCase;
import com.veldavio.android.domain.reactions.ReactionUseCase;
import com.veldavio.android.presentation.anlytics.Analytics;
import com.veldavio.android.presentation.anlytics.VisitedPostsHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds PostPresenter; the fifteen providers follow its constructor order.
 */
public final class PostPresenter_Factory implements Factory<PostPresenter> {
  /**
   * Runs on each new presenter after its constructor returns, to set whatever the constructor does
   * not take.
   */
  private final MembersInjector<PostPresenter> postPresenterMembersInjector;

  /**
   * The field holds the provider rather than its value, so each presenter receives what the
   * provider returns at the moment get() runs.
   */
  private final Provider<PostDetailsUseCase> postDetailsUseCaseProvider;

  private final Provider<GetNextUseCase> getNextUseCaseProvider;

  private final Provider<GetRecommendedUseCase> getRecommendedUseCaseProvider;

  private final Provider<GetBannerAdUseCase> getBannerAdUseCaseProvider;

  private final Provider<AddBookmarkUseCase> addBookmarkUseCaseProvider;

  private final Provider<RemoveBookmarkUseCase> removeBookmarkUseCaseProvider;

  private final Provider<ReactionUseCase> reactionUseCaseProvider;

  private final Provider<InstagramUseCase> instagramUseCaseProvider;

  private final Provider<GetNativeAdUseCase> getNativeAdUseCaseProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * The field name differs from its VisitedPostsHelper type. Its value fills the eleventh
   * constructor argument, between analytics and markRead.
   */
  private final Provider<VisitedPostsHelper> pageCounterHelperProvider;

  private final Provider<MarkReadUseCase> markReadUseCaseProvider;

  private final Provider<RequestParamsBuilder> paramsBuilderProvider;

  private final Provider<PixelUseCase> pixelUseCaseProvider;

  private final Provider<Preferences> preferencesProvider;

  /**
   * Only stores references. No provider is called and no presenter is built until get().
   */
  public PostPresenter_Factory(
      MembersInjector<PostPresenter> postPresenterMembersInjector,
      Provider<PostDetailsUseCase> postDetailsUseCaseProvider,
      Provider<GetNextUseCase> getNextUseCaseProvider,
      Provider<GetRecommendedUseCase> getRecommendedUseCaseProvider,
      Provider<GetBannerAdUseCase> getBannerAdUseCaseProvider,
      Provider<AddBookmarkUseCase> addBookmarkUseCaseProvider,
      Provider<RemoveBookmarkUseCase> removeBookmarkUseCaseProvider,
      Provider<ReactionUseCase> reactionUseCaseProvider,
      Provider<InstagramUseCase> instagramUseCaseProvider,
      Provider<GetNativeAdUseCase> getNativeAdUseCaseProvider,
      Provider<Analytics> analyticsProvider,
      Provider<VisitedPostsHelper> pageCounterHelperProvider,
      Provider<MarkReadUseCase> markReadUseCaseProvider,
      Provider<RequestParamsBuilder> paramsBuilderProvider,
      Provider<PixelUseCase> pixelUseCaseProvider,
      Provider<Preferences> preferencesProvider) {
    this.postPresenterMembersInjector = postPresenterMembersInjector;
    this.postDetailsUseCaseProvider = postDetailsUseCaseProvider;
    this.getNextUseCaseProvider = getNextUseCaseProvider;
    this.getRecommendedUseCaseProvider = getRecommendedUseCaseProvider;
    this.getBannerAdUseCaseProvider = getBannerAdUseCaseProvider;
    this.addBookmarkUseCaseProvider = addBookmarkUseCaseProvider;
    this.removeBookmarkUseCaseProvider = removeBookmarkUseCaseProvider;
    this.reactionUseCaseProvider = reactionUseCaseProvider;
    this.instagramUseCaseProvider = instagramUseCaseProvider;
    this.getNativeAdUseCaseProvider = getNativeAdUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
    this.pageCounterHelperProvider = pageCounterHelperProvider;
    this.markReadUseCaseProvider = markReadUseCaseProvider;
    this.paramsBuilderProvider = paramsBuilderProvider;
    this.pixelUseCaseProvider = pixelUseCaseProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Java evaluates the constructor arguments left to right. If a provider throws, the providers
   * after it are never asked, no presenter is built, and member injection does not run.
   */
  @Override
  public PostPresenter get() {
    // A new presenter on every get(); member injection runs after its constructor.
    return MembersInjectors.injectMembers(
        postPresenterMembersInjector,
        new PostPresenter(
            postDetailsUseCaseProvider.get(),
            getNextUseCaseProvider.get(),
            getRecommendedUseCaseProvider.get(),
            getBannerAdUseCaseProvider.get(),
            addBookmarkUseCaseProvider.get(),
            removeBookmarkUseCaseProvider.get(),
            reactionUseCaseProvider.get(),
            instagramUseCaseProvider.get(),
            getNativeAdUseCaseProvider.get(),
            analyticsProvider.get(),
            pageCounterHelperProvider.get(),
            markReadUseCaseProvider.get(),
            paramsBuilderProvider.get(),
            pixelUseCaseProvider.get(),
            preferencesProvider.get()));
  }

  /**
   * Static entry point with the same parameters as the constructor. Each provider has a distinct
   * type, so passing two of them in swapped positions does not compile.
   */
  public static Factory<PostPresenter> create(
      MembersInjector<PostPresenter> postPresenterMembersInjector,
      Provider<PostDetailsUseCase> postDetailsUseCaseProvider,
      Provider<GetNextUseCase> getNextUseCaseProvider,
      Provider<GetRecommendedUseCase> getRecommendedUseCaseProvider,
      Provider<GetBannerAdUseCase> getBannerAdUseCaseProvider,
      Provider<AddBookmarkUseCase> addBookmarkUseCaseProvider,
      Provider<RemoveBookmarkUseCase> removeBookmarkUseCaseProvider,
      Provider<ReactionUseCase> reactionUseCaseProvider,
      Provider<InstagramUseCase> instagramUseCaseProvider,
      Provider<GetNativeAdUseCase> getNativeAdUseCaseProvider,
      Provider<Analytics> analyticsProvider,
      Provider<VisitedPostsHelper> pageCounterHelperProvider,
      Provider<MarkReadUseCase> markReadUseCaseProvider,
      Provider<RequestParamsBuilder> paramsBuilderProvider,
      Provider<PixelUseCase> pixelUseCaseProvider,
      Provider<Preferences> preferencesProvider) {
    return new PostPresenter_Factory(
        postPresenterMembersInjector,
        postDetailsUseCaseProvider,
        getNextUseCaseProvider,
        getRecommendedUseCaseProvider,
        getBannerAdUseCaseProvider,
        addBookmarkUseCaseProvider,
        removeBookmarkUseCaseProvider,
        reactionUseCaseProvider,
        instagramUseCaseProvider,
        getNativeAdUseCaseProvider,
        analyticsProvider,
        pageCounterHelperProvider,
        markReadUseCaseProvider,
        paramsBuilderProvider,
        pixelUseCaseProvider,
        preferencesProvider);
  }
}
