/*
 * The one-argument constructor delegates to the two-argument one, so both run the injection, and
 * analytics is set once construction ends.
 */
package com.veldavio.android.presentation.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.veldavio.android.presentation.anlytics.Analytics;
import com.veldavio.android.presentation.core.CoreApplication;

import javax.inject.Inject;

/**
 * Row of the invitation of friends; the component injects its analytics.
 */
public class InviteFriendView extends TextView {

    /**
     * Left package-private so the generated injector can write it.
     */
    @Inject
    Analytics analytics;

    public InviteFriendView(Context context) {
        this(context, null);
    }

    /**
     * The application context must be a CoreApplication, or the cast throws ClassCastException.
     */
    public InviteFriendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((CoreApplication) context.getApplicationContext()).appComponent().inject(this);
    }
}
