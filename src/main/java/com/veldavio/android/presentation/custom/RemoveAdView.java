/*
 * Both constructors reach the injecting one, so analytics is filled before the view is used.
 */
package com.veldavio.android.presentation.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.veldavio.android.presentation.anlytics.Analytics;
import com.veldavio.android.presentation.core.CoreApplication;

import javax.inject.Inject;

/**
 * Row of the ad removal; the component injects its analytics.
 */
public class RemoveAdView extends TextView {

    /**
     * Package-private, because the generated injector writes it directly.
     */
    @Inject
    Analytics analytics;

    public RemoveAdView(Context context) {
        this(context, null);
    }

    /**
     * Fails with ClassCastException when the application context is not a CoreApplication.
     */
    public RemoveAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((CoreApplication) context.getApplicationContext()).appComponent().inject(this);
    }
}
