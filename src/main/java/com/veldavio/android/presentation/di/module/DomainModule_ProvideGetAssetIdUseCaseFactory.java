/*
 * Supplies a NurGetAssetIdUseCase by asking its provider for a NurCommentsDataRepository and
 * handing that to DomainModule.provideGetAssetIdUseCase; no instance is kept between get calls.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.data.repository.NurCommentsDataRepository;
import com.veldavio.android.domain.comments.NurGetAssetIdUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideGetAssetIdUseCaseFactory implements Factory<NurGetAssetIdUseCase> {
  private final DomainModule module;

  private final Provider<NurCommentsDataRepository> commentsDataRepositoryProvider;

  public DomainModule_ProvideGetAssetIdUseCaseFactory(DomainModule module,
      Provider<NurCommentsDataRepository> commentsDataRepositoryProvider) {
    this.module = module;
    this.commentsDataRepositoryProvider = commentsDataRepositoryProvider;
  }

  @Override
  public NurGetAssetIdUseCase get() {
    // The provider is called before the module, so an exception there skips the module entirely; a
    // null module result turns into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideGetAssetIdUseCase(commentsDataRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor with these two arguments.
   */
  public static Factory<NurGetAssetIdUseCase> create(DomainModule module,
      Provider<NurCommentsDataRepository> commentsDataRepositoryProvider) {
    return new DomainModule_ProvideGetAssetIdUseCaseFactory(module, commentsDataRepositoryProvider);
  }
}
