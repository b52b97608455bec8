/*
 * Factory for NurCommentsDataRepository, which takes a RestNurCommentsStore and Preferences. Each
 * get() fetches both from their providers and constructs a new repository with them.
 */
package com.veldavio.android.data.repository;

import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.data.repository.datasource.comments.RestNurCommentsStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NurCommentsDataRepository_Factory implements Factory<NurCommentsDataRepository> {
  private final Provider<RestNurCommentsStore> restNurCommentsStoreProvider;

  private final Provider<Preferences> preferencesProvider;

  public NurCommentsDataRepository_Factory(Provider<RestNurCommentsStore> restNurCommentsStoreProvider, Provider<Preferences> preferencesProvider) {
    this.restNurCommentsStoreProvider = restNurCommentsStoreProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public NurCommentsDataRepository get() {
    // The store comes first, matching the constructor's parameter order. The Preferences argument
    // is the class that keeps the comments token and user name.
    return new NurCommentsDataRepository(restNurCommentsStoreProvider.get(), preferencesProvider.get());
  }

  public static Factory<NurCommentsDataRepository> create(Provider<RestNurCommentsStore> restNurCommentsStoreProvider, Provider<Preferences> preferencesProvider) {
    return new NurCommentsDataRepository_Factory(restNurCommentsStoreProvider, preferencesProvider);
  }
}
