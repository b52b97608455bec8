/*
 * Broadcast receiver that relays each received intent to every registered NetworkChangeListener,
 * together with whether a connection is available as reported by AppHelper at that moment.
 */
package com.veldavio.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.veldavio.android.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class NetworkStateChangeReceiver extends BroadcastReceiver {
    /**
     * Kept in registration order; the same listener added twice is called twice per broadcast.
     */
    private List<NetworkChangeListener> networkChangeListeners = new ArrayList<>();

    public NetworkStateChangeReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        // Connectivity is queried again for each listener in the loop.
        for (NetworkChangeListener listener : networkChangeListeners)
            listener.onChange(context, intent, AppHelper.getInstance().hasConnection(context));
     }

    public interface NetworkChangeListener {
        void onChange(Context context, Intent intent, boolean isNetworkAvailable);
    }

    public void addNetworkStateListener(NetworkChangeListener listener) {
        // Null listeners are ignored on both add and remove.
        if(listener != null)
            networkChangeListeners.add(listener);
    }

    public void removeNetworkStateListener(NetworkChangeListener listener) {
        if(listener != null)
            networkChangeListeners.remove(listener);
    }
}
