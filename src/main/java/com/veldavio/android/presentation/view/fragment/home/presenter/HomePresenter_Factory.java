/*
 * Dagger Factory that builds a new HomePresenter on each get. It takes the two use cases from
 * their providers, passes them to the constructor, and then hands the instance to the members
 * injector for its injected fields. Whether callers share one presenter depends on scoping outside
 * this class.
 */
package com.veldavio.android.presentation.view.fragment.home.presenter;

import com.veldavio.android.domain.category.SelectedCategoriesUseCase;
import com.veldavio.android.domain.posts.RemovedPostsUseCase;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds HomePresenter from the removed-posts and selected-categories use cases.
 */
public final class HomePresenter_Factory implements Factory<HomePresenter> {
  /**
   * Runs only after construction, so injected fields are not yet set while the HomePresenter
   * constructor runs.
   */
  private final MembersInjector<HomePresenter> homePresenterMembersInjector;

  private final Provider<RemovedPostsUseCase> removedPostsUseCaseProvider;

  /**
   * Supplies the SelectedCategoriesUseCase passed as the constructor's second argument.
   */
  private final Provider<SelectedCategoriesUseCase> getCategoriesUseCaseProvider;

  public HomePresenter_Factory(
      MembersInjector<HomePresenter> homePresenterMembersInjector,
      Provider<RemovedPostsUseCase> removedPostsUseCaseProvider,
      Provider<SelectedCategoriesUseCase> getCategoriesUseCaseProvider) {
    this.homePresenterMembersInjector = homePresenterMembersInjector;
    this.removedPostsUseCaseProvider = removedPostsUseCaseProvider;
    this.getCategoriesUseCaseProvider = getCategoriesUseCaseProvider;
  }

  @Override
  public HomePresenter get() {
    // A new presenter on every get(); member injection runs after its constructor.
    return MembersInjectors.injectMembers(
        homePresenterMembersInjector,
        new HomePresenter(
            removedPostsUseCaseProvider.get(),
            getCategoriesUseCaseProvider.get()));
  }

  /**
   * Only wraps the constructor; no provider is called here.
   */
  public static Factory<HomePresenter> create(
      MembersInjector<HomePresenter> homePresenterMembersInjector,
      Provider<RemovedPostsUseCase> removedPostsUseCaseProvider,
      Provider<SelectedCategoriesUseCase> getCategoriesUseCaseProvider) {
    return new HomePresenter_Factory(
        homePresenterMembersInjector,
        removedPostsUseCaseProvider,
        getCategoriesUseCaseProvider);
  }
}
