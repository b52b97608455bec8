/*
 * Passes connectivity changes on to registered listeners. Each received broadcast asks the
 * injected Device whether a connection exists and hands that one boolean to every listener, in the
 * order they were added. Listeners are added and removed through the two public methods.
 */
package com.veldavio.android.presentation.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.veldavio.android.data.Device;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class NetworkStateChangeReceiver extends BroadcastReceiver {

    private final Device device;
    private List<NetworkChangeListener> networkChangeListeners = new ArrayList<>();

    @Inject
    public NetworkStateChangeReceiver(Device device) {
        this.device = device;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The state is read from Device when the broadcast arrives, not from the intent's extras,
        // so every listener gets the same value for one broadcast.
        boolean connected = device.hasConnection();
        Timber.d("onReceive %s", connected);
        for (NetworkChangeListener networkChangeListener : networkChangeListeners) {
            networkChangeListener.onChange(connected);
        }
    }

    public void addNetworkStateListener(NetworkChangeListener networkChangeListener) {
        if (networkChangeListener != null) {
            // There is no duplicate check, so a listener added twice is called twice per
            // broadcast.
            networkChangeListeners.add(networkChangeListener);
        }
    }

    public void removeNetworkStateListener(NetworkChangeListener networkChangeListener) {
        if (networkChangeListener != null) {
            // List.remove drops only the first matching entry, and removing a listener that was
            // never added does nothing.
            networkChangeListeners.remove(networkChangeListener);
        }
    }

    public interface NetworkChangeListener {
        void onChange(boolean hasConnection);

    }
}
