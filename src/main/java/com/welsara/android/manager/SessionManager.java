/*
 * Counts open screens so that a session-start event goes out when the first screen opens and a
 * session-end event when the last one closes. The count is static and every change happens under
 * LOCK, so calls from several threads see one consistent value.
 */
package com.welsara.android.manager;

import android.content.Context;

import com.welsara.android.Event;
import com.welsara.android.GrandTracker;

import java.util.Map;

public class SessionManager {
    public static SessionManager sessionManager;
    private static final Object LOCK = new Object();

    private static int screenCounter = 0;
    /**
     * Both thresholds are 0: start fires before the count leaves 0, end after it returns to 0.
     * E.g. open, open, close, close sends start on the first call and end on the last.
     */
    private static final int SESSION_START = 0;
    private static final int SESSION_END = 0;

    private SessionManager() {
    }

    public static synchronized SessionManager getInstance() {
        if (sessionManager == null) {
            sessionManager = new SessionManager();
        }
        return sessionManager;
    }

    public void openSession(Context context, Map<String, String> extras) {
        synchronized (LOCK) {
            if (screenCounter == SESSION_START) {
                sendSessionEvent(context, Event.SESSION_START, extras);
            }
            ++screenCounter;
        }
    }

    public void closeSession(Context context, Map<String, String> extras) {
        synchronized (LOCK) {
            // An unmatched close takes the count below 0; the next open then only brings it back
            // to 0, with no start event.
            --screenCounter;
            if (screenCounter == SESSION_END) {
                sendSessionEvent(context, Event.SESSION_END, extras);
            }
        }
    }

    private void sendSessionEvent(Context context, Event event, Map<String, String> extras) {
        GrandTracker.getInstance().sendEvent(context, event, extras);
    }

}
