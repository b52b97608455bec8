/*
 * Dispatches each received broadcast by the kind chosen at construction, casting target to the
 * handler for that kind: a connectivity watcher, a launch callback, an intent handler or a web
 * view activity, with a refresher for any other kind. Only kinds 1 and 3 check the intent action;
 * the other kinds act on every broadcast they receive.
 */
package app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import broadcast.IntentHandler
import io.flutter.plugins.urllauncher.WebViewActivity
import launch.LaunchCallback
import refresh.Refresher
import java.io.Serializable

/**
 * target is untyped, and each branch casts it, so a target that does not match its kind fails with
 * a ClassCastException on the first broadcast.
 */
class ActionReceiver(val target: Any?, val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        when(kind){
            0->{
                val monitor = target as NetworkWatcher
                // The previous value is kept so that work runs only when connectivity changes, not
                // on every repeated broadcast.
                val wasConnected = monitor.connected
                monitor.connected = NetworkWatcher.isConnected(context)
                if (wasConnected != monitor.connected) {
                    if (Log.isLoggable(TAG, Log.DEBUG)) {
                        Log.d(TAG, "connectivity changed, isConnected: ${monitor.connected}")
                    }
                    val listener = monitor.listener
                    // Restart the tracked requests once the connection is back.
                    if (monitor.connected) {
                        synchronized(listener.owner as com.bumptech.glide.m_2) {
                            (listener.tracker as ResourceHolder).cleanUpClosed()
                        }
                    }
                }
            }
            1->{
                // Delivers the intent's data as a string, or true when the intent or its data is
                // null.
                if (intent?.action.equals("android.nurkz.tut.by.nur.action.LAUNCH_APP", ignoreCase = false)) {
                    (target as LaunchCallback?)?.deliver((intent?.data?.toString() ?: true) as Serializable)
                }
            }
            2->{
                (target as IntentHandler).handle(intent!!)
            }
            3->{
                if ("close action" == intent!!.action) {
                    (target as WebViewActivity).finish()
                }
            }
            else->{
                (target as Refresher).refresh()
            }
        }
    }

    companion object {
        private const val TAG = "ConnectivityMonitor"
    }
}
