/*
 * Binds the negative-rating card, where the user types feedback. Hide clicks go to the caller's
 * listener, while the send control is handled here. A non-empty message stores a rate-app status
 * through PreferencesManager, opens a chooser for a feedback intent built from the text, and
 * clears the field. An empty message shows a short toast instead.
 */
package com.veldavio.android.adapters.view_holders.native_dialogs;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.veldavio.android.PreferencesManager;
import com.veldavio.android.R;
import com.veldavio.android.adapters.view_holders.NewsStyleTypes;
import com.veldavio.android.adapters.view_holders.ViewHolderBase;
import com.veldavio.android.utils.Utils;

import org.jetbrains.annotations.NotNull;

public class RateUsViewNegativeViewHolder extends ViewHolderBase {

    public EditText mFeedback;

    public RateUsViewNegativeViewHolder(View view, View.OnClickListener listener) {
        super(view);
        view.findViewById(R.id.tv_hide_rate).setOnClickListener(listener);
        // The handler reads mFeedback, which is only assigned further down; this works because a
        // click can only arrive after the constructor has finished.
        view.findViewById(R.id.tv_send_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFeedback.getText().length() > 0) {
                    sendFeedback(v.getContext());
                    // The field is cleared only after sendFeedback has already copied the text
                    // into the intent, so the message that is sent keeps its content.
                    mFeedback.setText("");
                } else
                    Toast.makeText(v.getContext(), R.string.empty_message,
                            Toast.LENGTH_SHORT)
                            .show();
            }
        });

        mFeedback = (EditText) view.findViewById(R.id.et_feedback);

    }


    @Override
    public int getStyleType() {
        return NewsStyleTypes.RATE_OUR_APP_NEGATIVE;
    }

    private void sendFeedback(@NotNull Context context) {
        PreferencesManager.getInstance()
                .setRateAppStatus(context, 3);
        context.startActivity(Intent.createChooser(
                Utils.getFeedbackIntent(context, mFeedback.getText().toString()),
                "Send Feedback:"
        ));
    }
}
