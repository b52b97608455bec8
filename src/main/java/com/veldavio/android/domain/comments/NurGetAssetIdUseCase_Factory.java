/*
 * Yields a new NurGetAssetIdUseCase on each get(). It pulls a NurCommentsRepository from its
 * provider, constructs the use case, then lets the members injector complete it. The factory keeps
 * only the two dependencies it was built with and no other state.
 */
package com.veldavio.android.domain.comments;

import com.veldavio.android.domain.repository.NurCommentsRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NurGetAssetIdUseCase_Factory
    implements Factory<NurGetAssetIdUseCase> {
  private final MembersInjector<NurGetAssetIdUseCase>
      nurGetAssetIdUseCaseMembersInjector;

  /**
   * Read lazily inside get(), never in the constructor.
   */
  private final Provider<NurCommentsRepository> commentsRepositoryProvider;

  public NurGetAssetIdUseCase_Factory(
      MembersInjector<NurGetAssetIdUseCase> nurGetAssetIdUseCaseMembersInjector,
      Provider<NurCommentsRepository> commentsRepositoryProvider) {
    this.nurGetAssetIdUseCaseMembersInjector =
        nurGetAssetIdUseCaseMembersInjector;
    this.commentsRepositoryProvider = commentsRepositoryProvider;
  }

  @Override
  public NurGetAssetIdUseCase get() {
    // Construction comes first and member injection second, so injected members can rely on the
    // repository already being set.
    return MembersInjectors.injectMembers(
        nurGetAssetIdUseCaseMembersInjector,
        new NurGetAssetIdUseCase(commentsRepositoryProvider.get()));
  }

  /**
   * Equivalent to the public constructor.
   */
  public static Factory<NurGetAssetIdUseCase> create(
      MembersInjector<NurGetAssetIdUseCase> nurGetAssetIdUseCaseMembersInjector,
      Provider<NurCommentsRepository> commentsRepositoryProvider) {
    return new NurGetAssetIdUseCase_Factory(
        nurGetAssetIdUseCaseMembersInjector, commentsRepositoryProvider);
  }
}
