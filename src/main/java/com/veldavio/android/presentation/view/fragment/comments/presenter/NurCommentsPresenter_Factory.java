/*
 * Builds a NurCommentsPresenter for Dagger's Factory contract. Each call to get() takes one value
 * from each of the five providers and passes them to the presenter's constructor in parameter
 * order. It then runs the members injector on the new object before returning it. Dependencies
 * therefore arrive in two steps: constructor arguments first, then any field or method injection.
 * The static create method is the usual way to obtain the factory; it only forwards its six
 * arguments to the constructor.
 */
package com.veldavio.android.presentation.view.fragment.comments.presenter;

import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.domain.comments.NurGetAssetIdUseCase;
import com.veldavio.android.domain.comments.NurGetCommentsUseCase;
import com.veldavio.android.domain.comments.NurGetMoreRepliesUseCase;
import com.veldavio.android.domain.comments.NurSendCommentUseCase;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NurCommentsPresenter_Factory implements Factory<NurCommentsPresenter> {
  /**
   * Applied to each presenter right after construction, so injected members are not yet set while
   * the constructor runs.
   */
  private final MembersInjector<NurCommentsPresenter> nurCommentsPresenterMembersInjector;

  private final Provider<NurGetCommentsUseCase> getCommentsUseCaseProvider;

  private final Provider<NurSendCommentUseCase> sendCommentUseCaseProvider;

  private final Provider<NurGetAssetIdUseCase> nurGetAssetIdUseCaseProvider;

  private final Provider<NurGetMoreRepliesUseCase> nurGetMoreRepliesUseCaseProvider;

  private final Provider<Preferences> preferencesProvider;

  public NurCommentsPresenter_Factory(
      MembersInjector<NurCommentsPresenter> nurCommentsPresenterMembersInjector,
      Provider<NurGetCommentsUseCase> getCommentsUseCaseProvider,
      Provider<NurSendCommentUseCase> sendCommentUseCaseProvider,
      Provider<NurGetAssetIdUseCase> nurGetAssetIdUseCaseProvider,
      Provider<NurGetMoreRepliesUseCase> nurGetMoreRepliesUseCaseProvider,
      Provider<Preferences> preferencesProvider) {
    this.nurCommentsPresenterMembersInjector = nurCommentsPresenterMembersInjector;
    this.getCommentsUseCaseProvider = getCommentsUseCaseProvider;
    this.sendCommentUseCaseProvider = sendCommentUseCaseProvider;
    this.nurGetAssetIdUseCaseProvider = nurGetAssetIdUseCaseProvider;
    this.nurGetMoreRepliesUseCaseProvider = nurGetMoreRepliesUseCaseProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public NurCommentsPresenter get() {
    // Whether each provider hands back a new or a shared use case depends on its binding, not on
    // this factory. MembersInjectors.injectMembers returns the same instance it injected.
    return MembersInjectors.injectMembers(
        nurCommentsPresenterMembersInjector,
        new NurCommentsPresenter(
            getCommentsUseCaseProvider.get(),
            sendCommentUseCaseProvider.get(),
            nurGetAssetIdUseCaseProvider.get(),
            nurGetMoreRepliesUseCaseProvider.get(),
            preferencesProvider.get()));
  }

  /**
   * Holds no state beyond the providers, so calling this again gives an equivalent factory.
   */
  public static Factory<NurCommentsPresenter> create(
      MembersInjector<NurCommentsPresenter> nurCommentsPresenterMembersInjector,
      Provider<NurGetCommentsUseCase> getCommentsUseCaseProvider,
      Provider<NurSendCommentUseCase> sendCommentUseCaseProvider,
      Provider<NurGetAssetIdUseCase> nurGetAssetIdUseCaseProvider,
      Provider<NurGetMoreRepliesUseCase> nurGetMoreRepliesUseCaseProvider,
      Provider<Preferences> preferencesProvider) {
    return new NurCommentsPresenter_Factory(
        nurCommentsPresenterMembersInjector,
        getCommentsUseCaseProvider,
        sendCommentUseCaseProvider,
        nurGetAssetIdUseCaseProvider,
        nurGetMoreRepliesUseCaseProvider,
        preferencesProvider);
  }
}
