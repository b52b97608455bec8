/*
 * Maps each event type to a fresh request object, which callers then run with execute. An event
 * without a case raises IllegalArgumentException, and a null event fails with NullPointerException
 * at the switch.
 */
package com.welsara.android.request;

import com.welsara.android.Event;

public class RequestFactory {

    public static BaseRequest createRequest(Event event) {
        BaseRequest result;
        switch (event) {
            case INSTALL:
                result = new InstallRequest();
                break;

            case SESSION_START:
                result = new SessionStartRequest();
                break;

            case SESSION_END:
                result = new SessionEndRequest();
                break;

            case AD_CLICK:
                result = new AdClickRequest();
                break;

            case OPEN_POST:
                result = new OpenPostRequest();
                break;

            default:
                throw new IllegalArgumentException("Unknown event type");
        }
        return result;
    }
}
