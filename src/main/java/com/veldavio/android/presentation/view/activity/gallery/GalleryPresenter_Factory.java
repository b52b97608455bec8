/*
 * Dagger factory for GalleryPresenter: on each get() it asks its four providers for the post
 * details use case, the request params builder, preferences and the banner ad use case, in
 * constructor order. It builds the presenter from those values and runs member injection on it
 * before returning it.
 */
package com.veldavio.android.presentation.view.activity.gallery;

import com.veldavio.android.data.network.request.RequestParamsBuilder;
import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.domain.ad.GetBannerAdUseCase;
import com.veldavio.android.domain.posts.PostDetailsUseCase;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds GalleryPresenter; the providers follow its constructor order.
 */
public final class GalleryPresenter_Factory implements Factory<GalleryPresenter> {
  /**
   * Applied after construction through MembersInjectors.injectMembers, which hands back the same
   * presenter.
   */
  private final MembersInjector<GalleryPresenter> galleryPresenterMembersInjector;

  /**
   * Providers are listed and queried in the presenter's constructor order, from post details first
   * to banner ads last.
   */
  private final Provider<PostDetailsUseCase> kotlinPostDetailsUseCaseProvider;

  private final Provider<RequestParamsBuilder> paramsBuilderProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<GetBannerAdUseCase> getBannerAdUseCaseProvider;

  public GalleryPresenter_Factory(
      MembersInjector<GalleryPresenter> galleryPresenterMembersInjector,
      Provider<PostDetailsUseCase> kotlinPostDetailsUseCaseProvider,
      Provider<RequestParamsBuilder> paramsBuilderProvider,
      Provider<Preferences> preferencesProvider,
      Provider<GetBannerAdUseCase> getBannerAdUseCaseProvider) {
    this.galleryPresenterMembersInjector = galleryPresenterMembersInjector;
    this.kotlinPostDetailsUseCaseProvider = kotlinPostDetailsUseCaseProvider;
    this.paramsBuilderProvider = paramsBuilderProvider;
    this.preferencesProvider = preferencesProvider;
    this.getBannerAdUseCaseProvider = getBannerAdUseCaseProvider;
  }

  /**
   * The providers are called left to right while the argument list is evaluated; if one throws,
   * the build stops and no presenter is created.
   */
  @Override
  public GalleryPresenter get() {
    // A new presenter on every get(); member injection runs after its constructor.
    return MembersInjectors.injectMembers(
        galleryPresenterMembersInjector,
        new GalleryPresenter(
            kotlinPostDetailsUseCaseProvider.get(),
            paramsBuilderProvider.get(),
            preferencesProvider.get(),
            getBannerAdUseCaseProvider.get()));
  }

  /**
   * Parameter order is the constructor's; the four provider types differ, so swapping two of them
   * would not compile.
   */
  public static Factory<GalleryPresenter> create(
      MembersInjector<GalleryPresenter> galleryPresenterMembersInjector,
      Provider<PostDetailsUseCase> kotlinPostDetailsUseCaseProvider,
      Provider<RequestParamsBuilder> paramsBuilderProvider,
      Provider<Preferences> preferencesProvider,
      Provider<GetBannerAdUseCase> getBannerAdUseCaseProvider) {
    return new GalleryPresenter_Factory(
        galleryPresenterMembersInjector,
        kotlinPostDetailsUseCaseProvider,
        paramsBuilderProvider,
        preferencesProvider,
        getBannerAdUseCaseProvider);
  }
}
