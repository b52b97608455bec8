/*
 * Supplies RestConfigStore objects to Dagger, each wrapping the ServerService that the provider
 * yields when get() is invoked.
 */
package com.veldavio.android.data.repository.datasource.config;

import com.veldavio.android.data.network.api.ServerService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestConfigStore_Factory implements Factory<RestConfigStore> {
	private final Provider<ServerService> serverServiceProvider;

	public RestConfigStore_Factory(Provider<ServerService> serverServiceProvider) {
		this.serverServiceProvider = serverServiceProvider;
	}

	@Override
	public RestConfigStore get() {
		// Resolution is deferred to this call, so the ServerService is not looked up when the
		// factory is made through create.
		return new RestConfigStore(serverServiceProvider.get());
	}

	public static Factory<RestConfigStore> create(
			Provider<ServerService> serverServiceProvider) {
		return new RestConfigStore_Factory(serverServiceProvider);
	}
}
