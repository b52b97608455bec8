/*
 * Pairs an event with the request parameters built for it so the pair can be serialized and
 * stored, and gives it value equality: two records match when they hold the same event and equal
 * parameter maps, and hashCode is built from the same two fields.
 */
package com.welsara.android.model;

import com.welsara.android.Event;

import java.io.Serializable;
import java.util.Map;

public class CachedData implements Serializable {

    private Event event;
    private Map<String, String> requestParams;

    public CachedData(Event event, Map<String, String> requestParams) {
        this.event = event;
        this.requestParams = requestParams;
    }

    public Event getEvent() {
        return event;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public Map<String, String> getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(Map<String, String> requestParams) {
        this.requestParams = requestParams;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;

        if (this != o) {
            if (o == null || getClass() != o.getClass()) {
                result = false;
            } else {
                CachedData that = (CachedData) o;

                // Events are compared by reference, which for enum constants is the same as
                // comparing values; a null event matches only another null event.
                if (event != that.event) {
                    result = false;
                } else {
                    if (requestParams != null) {
                        result = requestParams.equals(that.requestParams);
                    } else {
                        if (that.requestParams != null) {
                            result = false;
                        }
                    }
                }
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        int result = 0;

        result = event != null ? event.hashCode() : result;
        // Uses the usual 31-multiplier combination, and a null field adds 0, so a record with a
        // null event and null params hashes to 0.
        result = 31 * result + (requestParams != null ? requestParams.hashCode() : 0);

        return result;
    }
}
