/*
 * Mutable holder for one logged ad failure. Its four fields match the four columns of the
 * AdErrorLogs table. DebugConsoleLogger fills it through the setters, and DebugConsoleActivity
 * reads it through the getters.
 */
package com.veldavio.android.debug_console.data.entity.model;

/**
 * One ad that failed to load, as the debug console logs it.
 */
public class AdError {

    private String adId;
    private int errorCode;
    /**
     * Written with DateFormats.RECEIVED_DATE_FORMAT, "yyyy-MM-dd HH:mm:ss".
     */
    private String receivedDate;
    /**
     * The ad's name alone, or the name, ": " and the network's message.
     */
    private String errorMessage;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getReceivedDate() {
        return receivedDate;
    }

    public void setReceivedDate(String receivedDate) {
        this.receivedDate = receivedDate;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
