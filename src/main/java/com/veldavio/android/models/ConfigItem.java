package com.veldavio.android.models;

/**
 * One key/value pair of the server's /configs list, as the older update check reads it.
 */
public class ConfigItem extends com.veldavio.android.data.entity.ConfigItem {
}
