/*
 * View holder for the post-update feedback card. It finds a title and three buttons once, then on
 * bind sets a fixed title and sends each click to the listener, tagged UPDATE_FEEDBACK.
 */
package com.veldavio.android.presentation.native_dialogs.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veldavio.android.R;
import com.veldavio.android.presentation.native_dialogs.NativeDialogsListener;
import com.veldavio.android.presentation.view.adapter.feed.BaseFeedAdapterEntity;
import com.veldavio.android.presentation.view.adapter.feed.viewholder.FeedItemType;

public class UpdateFeedbackViewHolder extends RecyclerView.ViewHolder {

    private TextView tvTitle;
    private TextView tvHideAfterUpdate;
    private TextView tvAfterUpdateNo;
    private TextView tvAfterUpdateYes;

    public UpdateFeedbackViewHolder(View itemView) {
        super(itemView);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        tvHideAfterUpdate = (TextView) itemView.findViewById(R.id.tv_hide_after_update);
        tvAfterUpdateNo = (TextView) itemView.findViewById(R.id.tv_after_update_no);
        tvAfterUpdateYes = (TextView) itemView.findViewById(R.id.tv_after_update_yes);
    }

    public void bind(BaseFeedAdapterEntity entity, NativeDialogsListener nativeDialogsListener) {
        // Unlike the other cards, this title string resource takes no format argument.
        tvTitle.setText(itemView.getContext().getString(R.string.update_message_positive_dialog));
        if (nativeDialogsListener != null) {
            // This uses the same hide, no and yes mapping as the feedback card, but tags the
            // clicks UPDATE_FEEDBACK instead of FEEDBACK. The listener therefore receives a
            // different item type for the same three buttons.
            tvHideAfterUpdate.setOnClickListener(v -> {
                nativeDialogsListener.onLaterClick(FeedItemType.UPDATE_FEEDBACK);
            });
            tvAfterUpdateNo.setOnClickListener(v -> {
                nativeDialogsListener.onNoClick(FeedItemType.UPDATE_FEEDBACK);
            });
            tvAfterUpdateYes.setOnClickListener(v -> {
                nativeDialogsListener.onYesClick(FeedItemType.UPDATE_FEEDBACK);
            });
        }
    }
}
