/*
 * Mutable holder for one logged push. Its three fields match the columns of the PushLogs table.
 * DebugConsoleLogger sets every field from a single moment.
 */
package com.veldavio.android.debug_console.data.entity.model;

/**
 * One received post push, as the debug console logs it.
 */
public class Push {

    private int postId;
    private String receivedDate;
    /**
     * Set from Utils.getStringFromDateIso of the same moment as receivedDate, which uses
     * RECEIVED_DATE_FORMAT instead.
     */
    private String dateWithTimeZone;

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public String getReceivedDate() {
        return receivedDate;
    }

    public void setReceivedDate(String receivedDate) {
        this.receivedDate = receivedDate;
    }

    public String getDateWithTimeZone() {
        return dateWithTimeZone;
    }

    public void setDateWithTimeZone(String dateWithTimeZone) {
        this.dateWithTimeZone = dateWithTimeZone;
    }
}
