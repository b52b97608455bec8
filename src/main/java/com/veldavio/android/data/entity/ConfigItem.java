package com.veldavio.android.data.entity;

/**
 * One key/value pair of the server's /configs list.
 */
public class ConfigItem {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
