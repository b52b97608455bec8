/*
 * Carries a news theme as an event payload; the theme is fixed at construction and only read
 * afterwards.
 */
package com.veldavio.android.models;

import com.veldavio.android.adapters.BaseNewsAdapter;

/**
 * @desc model from BusEvent
 */
public class EventBusModel {

    private BaseNewsAdapter.NewsTheme mTheme;

    public EventBusModel(BaseNewsAdapter.NewsTheme theme) {
        mTheme = theme;
    }

    public BaseNewsAdapter.NewsTheme getTheme() {
        return mTheme;
    }

}
