/*
 * Dagger factory that builds a new RequestParamsBuilder on each get call. It reads the Context
 * from the injected provider at that moment, not when the factory is created. create wraps a
 * provider in a new factory.
 */
package com.veldavio.android.data.network.request;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestParamsBuilder_Factory implements Factory<RequestParamsBuilder> {
  private final Provider<Context> contextProvider;

  public RequestParamsBuilder_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RequestParamsBuilder get() {
    return new RequestParamsBuilder(contextProvider.get());
  }

  public static Factory<RequestParamsBuilder> create(Provider<Context> contextProvider) {
    return new RequestParamsBuilder_Factory(contextProvider);
  }
}
