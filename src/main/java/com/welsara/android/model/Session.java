package com.welsara.android.model;

/**
 * The tracker's current session: the id the server gave it and its start date as sent.
 */
public class Session {

    private final long id;
    private final String startDate;

    public Session(long id, String startDate) {
        this.id = id;
        this.startDate = startDate;
    }

    public long getId() {
        return id;
    }

    public String getStartDate() {
        return startDate;
    }
}
