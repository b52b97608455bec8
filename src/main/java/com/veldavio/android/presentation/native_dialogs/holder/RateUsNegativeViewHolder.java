/*
 * View holder for the negative-feedback card. It has a hide button, a send button and a text box.
 * On bind it connects the buttons to the listener, tagged FEEDBACK_NEGATIVE, and focuses the text
 * box.
 */
package com.veldavio.android.presentation.native_dialogs.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veldavio.android.R;
import com.veldavio.android.presentation.native_dialogs.NativeDialogsListener;
import com.veldavio.android.presentation.view.adapter.feed.BaseFeedAdapterEntity;
import com.veldavio.android.presentation.view.adapter.feed.viewholder.FeedItemType;

public class RateUsNegativeViewHolder extends RecyclerView.ViewHolder {
    private TextView tvHideRate;
    private TextView tvSendFeedback;
    private EditText etFeedback;

    public RateUsNegativeViewHolder(View itemView) {
        super(itemView);
        tvHideRate = (TextView) itemView.findViewById(R.id.tv_hide_rate);
        tvSendFeedback = (TextView) itemView.findViewById(R.id.tv_send_feedback);
        etFeedback = (EditText) itemView.findViewById(R.id.et_feedback);
    }

    public void bind(BaseFeedAdapterEntity entity, NativeDialogsListener nativeDialogsListener) {
        if (nativeDialogsListener != null) {
            tvHideRate.setOnClickListener(v -> {
                nativeDialogsListener.onLaterClick(FeedItemType.FEEDBACK_NEGATIVE);
            });
            tvSendFeedback.setOnClickListener(v -> {
                // The feedback text is read when send is clicked, not when the holder is bound, so
                // it includes whatever the user typed. An empty box sends an empty string.
                nativeDialogsListener.onSendFeedbackClick(FeedItemType.FEEDBACK_NEGATIVE, etFeedback.getText().toString());
            });
        }
        // Focus is requested on every bind, whether or not a listener was given.
        etFeedback.requestFocus();
    }
}
