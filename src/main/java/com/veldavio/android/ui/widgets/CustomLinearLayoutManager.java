/*
 * Vertical LinearLayoutManager typed as CustomLayoutManager; the findFirstVisibleItemPosition it
 * inherits satisfies that interface.
 */
package com.veldavio.android.ui.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical list layout of the feeds.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager implements CustomLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }
}
