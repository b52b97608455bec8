package com.veldavio.android.data.entity;

import android.text.TextUtils;

/**
 * Feed look; the value is what the news_theme preference stores.
 */
public enum NewsTheme {
    COMPACT("0"),
    IMAGED("2");

    private final String value;

    NewsTheme(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * A null, empty or unknown id falls back to COMPACT.
     */
    public static NewsTheme getThemeById(String themeId) {
        if (!TextUtils.isEmpty(themeId)) {
            for (NewsTheme theme : values()) {
                if (theme.value.equals(themeId)) {
                    return theme;
                }
            }
        }
        return COMPACT;
    }
}
