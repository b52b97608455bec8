package com.veldavio.android.presentation.custom;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.veldavio.android.R;
import com.veldavio.android.presentation.additional.InviteFriendsHelper;
import com.veldavio.android.presentation.anlytics.Analytics;
import com.veldavio.android.presentation.core.CoreApplication;

import javax.inject.Inject;

/**
 * Row that opens the invitation of friends from its activity.
 */
public class InviteFriendView extends TextView {

    @Inject
    Analytics analytics;

    private final InviteFriendsHelper inviteFriendsHelper = new InviteFriendsHelper();

    public InviteFriendView(Context context) {
        this(context, null);
    }

    public InviteFriendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((CoreApplication) context.getApplicationContext()).appComponent().inject(this);
        setText(R.string.invite_friends);
        setOnClickListener(v -> {
            analytics.sendAnalyticsEvent("invite", "invite", "invite_friends_tap", "");
            inviteFriendsHelper.inviteFriends((Activity) getContext());
        });
    }
}
