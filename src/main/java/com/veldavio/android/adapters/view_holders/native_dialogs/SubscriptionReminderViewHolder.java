/*
 * Binds the remove-ads reminder card, whose only wired control is hide; its clicks go to the
 * caller's listener, and getStyleType returns the subscription-reminder style constant.
 */
package com.veldavio.android.adapters.view_holders.native_dialogs;

import android.view.View;

import com.veldavio.android.R;
import com.veldavio.android.adapters.view_holders.NewsStyleTypes;
import com.veldavio.android.adapters.view_holders.ViewHolderBase;

public class SubscriptionReminderViewHolder extends ViewHolderBase {

    public SubscriptionReminderViewHolder(View view, View.OnClickListener listener) {
        super(view);
        view.findViewById(R.id.tv_remove_ads_reminder_hide).setOnClickListener(listener);
    }

    @Override
    public int getStyleType() {
        return NewsStyleTypes.SUBSCRIPTION_REMINDER;
    }
}
