/*
 * Dagger factory that creates PostsPagerPresenter objects. Each get() asks the five providers for
 * values, passes them to the constructor, and runs the members injector on the result before
 * returning it. The static create() takes the same arguments as the constructor and only wraps it.
 * Providers are stored rather than their values, so each presenter gets whatever the providers
 * return when get() is called.
 */
package com.veldavio.android.presentation.view.fragment.posts.presenter;

import com.veldavio.android.data.network.request.RequestParamsBuilder;
import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.domain.ad.GetBannerAdUseCase;
import com.veldavio.android.domain.posts.GetNextPostListUseCase;
import com.veldavio.android.domain.posts.PostDetailsUseCase;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds PostsPagerPresenter; the providers follow its constructor order.
 */
public final class PostsPagerPresenter_Factory implements Factory<PostsPagerPresenter> {
  /**
   * Applied to each new presenter after construction, to set members the constructor does not
   * take.
   */
  private final MembersInjector<PostsPagerPresenter> postsPagerPresenterMembersInjector;

  private final Provider<GetNextPostListUseCase> getNextPostListUseCaseProvider;

  private final Provider<PostDetailsUseCase> postDetailsUseCaseProvider;

  private final Provider<RequestParamsBuilder> paramsBuilderProvider;

  private final Provider<GetBannerAdUseCase> getBannerAdUseCaseProvider;

  private final Provider<Preferences> preferencesProvider;

  /**
   * Only stores references. No provider is called until get().
   */
  public PostsPagerPresenter_Factory(
      MembersInjector<PostsPagerPresenter> postsPagerPresenterMembersInjector,
      Provider<GetNextPostListUseCase> getNextPostListUseCaseProvider,
      Provider<PostDetailsUseCase> postDetailsUseCaseProvider,
      Provider<RequestParamsBuilder> paramsBuilderProvider,
      Provider<GetBannerAdUseCase> getBannerAdUseCaseProvider,
      Provider<Preferences> preferencesProvider) {
    this.postsPagerPresenterMembersInjector = postsPagerPresenterMembersInjector;
    this.getNextPostListUseCaseProvider = getNextPostListUseCaseProvider;
    this.postDetailsUseCaseProvider = postDetailsUseCaseProvider;
    this.paramsBuilderProvider = paramsBuilderProvider;
    this.getBannerAdUseCaseProvider = getBannerAdUseCaseProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Arguments are evaluated left to right. A provider that throws stops the build before the later
   * providers are asked and before member injection runs.
   */
  @Override
  public PostsPagerPresenter get() {
    // A new presenter on every get(); member injection runs after its constructor.
    return MembersInjectors.injectMembers(
        postsPagerPresenterMembersInjector,
        new PostsPagerPresenter(
            getNextPostListUseCaseProvider.get(),
            postDetailsUseCaseProvider.get(),
            paramsBuilderProvider.get(),
            getBannerAdUseCaseProvider.get(),
            preferencesProvider.get()));
  }

  /**
   * Same parameters as the constructor. The five provider types all differ, so providers passed in
   * the wrong positions do not compile.
   */
  public static Factory<PostsPagerPresenter> create(
      MembersInjector<PostsPagerPresenter> postsPagerPresenterMembersInjector,
      Provider<GetNextPostListUseCase> getNextPostListUseCaseProvider,
      Provider<PostDetailsUseCase> postDetailsUseCaseProvider,
      Provider<RequestParamsBuilder> paramsBuilderProvider,
      Provider<GetBannerAdUseCase> getBannerAdUseCaseProvider,
      Provider<Preferences> preferencesProvider) {
    return new PostsPagerPresenter_Factory(
        postsPagerPresenterMembersInjector,
        getNextPostListUseCaseProvider,
        postDetailsUseCaseProvider,
        paramsBuilderProvider,
        getBannerAdUseCaseProvider,
        preferencesProvider);
  }
}
