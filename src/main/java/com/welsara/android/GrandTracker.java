/*
 * Lazily created singleton through which callers pass each event and its parameters on to
 * GrandTrackingService.startService.
 */
package com.welsara.android;

import android.content.Context;

import com.welsara.android.service.GrandTrackingService;

import java.util.HashMap;
import java.util.Map;

public class GrandTracker {
    private static GrandTracker tracker;

    private GrandTracker() {
    }

    public static synchronized GrandTracker getInstance() {
        if (tracker == null) {
            tracker = new GrandTracker();
        }
        return tracker;
    }

    /**
     * The map is cast to HashMap, so callers must pass a HashMap or null; any other Map type
     * throws ClassCastException here.
     */
    public synchronized void sendEvent(Context context, Event event, Map<String, String> params) {
        GrandTrackingService.startService(context, event, (HashMap<String, String>) params);
    }
}
