/*
 * Supplies RestAuthorizationStore objects to Dagger by resolving three dependencies on demand: the
 * PushSystemsApi client, the MailFireApi client and an AuthorizationEntityMapper. The static
 * create method only stores the providers, so nothing is resolved until get() is invoked.
 */
package com.veldavio.android.data.repository.datasource.authorization;

import com.veldavio.android.data.entity.mapper.AuthorizationEntityMapper;
import com.veldavio.android.data.network.api.MailFireApi;
import com.veldavio.android.data.network.api.PushSystemsApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestAuthorizationStore_Factory implements Factory<RestAuthorizationStore> {
  /**
   * Named restApiProvider but typed for PushSystemsApi; it fills the constructor's first argument.
   */
  private final Provider<PushSystemsApi> restApiProvider;

  private final Provider<MailFireApi> mailFireApiProvider;

  private final Provider<AuthorizationEntityMapper> authorizationEntityMapperProvider;

  public RestAuthorizationStore_Factory(Provider<PushSystemsApi> restApiProvider,
      Provider<MailFireApi> mailFireApiProvider,
      Provider<AuthorizationEntityMapper> authorizationEntityMapperProvider) {
    this.restApiProvider = restApiProvider;
    this.mailFireApiProvider = mailFireApiProvider;
    this.authorizationEntityMapperProvider = authorizationEntityMapperProvider;
  }

  @Override
  public RestAuthorizationStore get() {
    // The three providers are resolved in constructor order, each once per call, and a new store
    // is returned every time.
    return new RestAuthorizationStore(restApiProvider.get(), mailFireApiProvider.get(), authorizationEntityMapperProvider.get());
  }

  public static Factory<RestAuthorizationStore> create(
      Provider<PushSystemsApi> restApiProvider, Provider<MailFireApi> mailFireApiProvider,
      Provider<AuthorizationEntityMapper> authorizationEntityMapperProvider) {
    return new RestAuthorizationStore_Factory(restApiProvider, mailFireApiProvider, authorizationEntityMapperProvider);
  }
}
