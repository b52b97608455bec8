/*
 * Shared settings: tracker endpoint (overridable by system property), timeout seconds, API
 * version.
 */
package com.welsara.android;

public interface Constants {
    String BASE_URL = System.getProperty("host.tracker", "https://tracker.example");
    long REQUEST_TIMEOUT = 60;
    int API_VERSION = 2;
}
