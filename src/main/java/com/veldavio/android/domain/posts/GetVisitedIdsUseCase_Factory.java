/*
 * Dagger factory for GetVisitedIdsUseCase. On each get call it takes a LocalPostStore from its
 * provider and constructs the use case with it. The members injector then completes it.
 */
package com.veldavio.android.domain.posts;

import com.veldavio.android.data.repository.datasource.post.LocalPostStore;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GetVisitedIdsUseCase_Factory implements Factory<GetVisitedIdsUseCase> {
  private final MembersInjector<GetVisitedIdsUseCase> getVisitedIdsUseCaseMembersInjector;

  private final Provider<LocalPostStore> localPostStoreProvider;

  public GetVisitedIdsUseCase_Factory(
      MembersInjector<GetVisitedIdsUseCase> getVisitedIdsUseCaseMembersInjector,
      Provider<LocalPostStore> localPostStoreProvider) {
    this.getVisitedIdsUseCaseMembersInjector = getVisitedIdsUseCaseMembersInjector;
    this.localPostStoreProvider = localPostStoreProvider;
  }

  @Override
  public GetVisitedIdsUseCase get() {
    // Construction comes first because field injection needs an existing instance. The injector
    // runs on that object, and the same object is returned.
    return MembersInjectors.injectMembers(
        getVisitedIdsUseCaseMembersInjector, new GetVisitedIdsUseCase(localPostStoreProvider.get()));
  }

  public static Factory<GetVisitedIdsUseCase> create(
      MembersInjector<GetVisitedIdsUseCase> getVisitedIdsUseCaseMembersInjector,
      Provider<LocalPostStore> localPostStoreProvider) {
    // Only stores the two inputs, like the constructor. No dependency is resolved until get is
    // called.
    return new GetVisitedIdsUseCase_Factory(getVisitedIdsUseCaseMembersInjector, localPostStoreProvider);
  }
}
