/*
 * Adds a rating prompt to the after-update card. The parent constructor sets up the title, the
 * feature list and the hide click. This constructor then replaces the title with a message
 * formatted around the app name and sends the yes and no controls to the same listener.
 */
package com.veldavio.android.adapters.view_holders.native_dialogs;

import android.content.Context;
import android.view.View;

import com.veldavio.android.R;
import com.veldavio.android.adapters.view_holders.NewsStyleTypes;

public class AfterUpdateRateViewHolder extends AfterUpdateMainViewHolder {

    public AfterUpdateRateViewHolder(View view, View.OnClickListener listener) {
        super(view, listener);
        Context context = view.getContext();
        // The app_name string fills the format argument of update_message_positive_dialog.
        String updateMessage = context.getString(R.string.update_message_positive_dialog, context.getString(R.string.app_name));
        mTvTitle.setText(updateMessage);

        view.findViewById(R.id.tv_hide_after_update).setOnClickListener(listener);
        view.findViewById(R.id.tv_after_update_no).setOnClickListener(listener);
        view.findViewById(R.id.tv_after_update_yes).setOnClickListener(listener);
    }

    @Override
    public int getStyleType() {
        return NewsStyleTypes.AFTER_UPDATE_RATE;
    }
}
