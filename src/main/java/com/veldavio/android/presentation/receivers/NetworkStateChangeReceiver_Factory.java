/*
 * Dagger factory that builds a NetworkStateChangeReceiver. get() takes a Device from its provider,
 * calls the constructor, and then runs the members injector on the new instance before returning
 * it. create() is the static entry point that wraps the two arguments.
 */
package com.veldavio.android.presentation.receivers;

import com.veldavio.android.data.Device;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NetworkStateChangeReceiver_Factory 
    implements Factory<NetworkStateChangeReceiver> {

  private final MembersInjector<NetworkStateChangeReceiver>
      networkStateChangeReceiverMembersInjector;
  private final Provider<Device> deviceProvider;

  public NetworkStateChangeReceiver_Factory(
      MembersInjector<NetworkStateChangeReceiver> networkStateChangeReceiverMembersInjector,
      Provider<Device> deviceProvider) {
    this.networkStateChangeReceiverMembersInjector = networkStateChangeReceiverMembersInjector;
    this.deviceProvider = deviceProvider;
  }

  @Override
  public NetworkStateChangeReceiver get() {
    // The factory keeps no instance, so each call constructs a new receiver. Members injection
    // runs only after the constructor has stored the Device.
    return MembersInjectors.injectMembers(
        networkStateChangeReceiverMembersInjector,
        new NetworkStateChangeReceiver(deviceProvider.get()));
  }

  public static Factory<NetworkStateChangeReceiver> create(
      MembersInjector<NetworkStateChangeReceiver> networkStateChangeReceiverMembersInjector,
      Provider<Device> deviceProvider) {
    return new NetworkStateChangeReceiver_Factory(
        networkStateChangeReceiverMembersInjector, deviceProvider);
  }
}
