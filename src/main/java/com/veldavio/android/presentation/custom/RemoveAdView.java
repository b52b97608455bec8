package com.veldavio.android.presentation.custom;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.TextView;

import com.veldavio.android.R;
import com.veldavio.android.presentation.anlytics.Analytics;
import com.veldavio.android.presentation.core.CoreApplication;
import com.veldavio.android.presentation.view.activity.SubscriptionsActivity;

import javax.inject.Inject;

/**
 * Row that opens the subscriptions screen, where the ads can be removed.
 */
public class RemoveAdView extends TextView {

    @Inject
    Analytics analytics;

    public RemoveAdView(Context context) {
        this(context, null);
    }

    public RemoveAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((CoreApplication) context.getApplicationContext()).appComponent().inject(this);
        setText(R.string.remove_ads);
        setOnClickListener(v -> {
            analytics.sendAnalyticsEvent("subscription", "subscriptions", "remove_ads_tap", "");
            getContext().startActivity(new Intent(getContext(), SubscriptionsActivity.class));
        });
    }
}
