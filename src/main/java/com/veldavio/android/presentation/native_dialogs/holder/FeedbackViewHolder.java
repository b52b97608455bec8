/*
 * View holder for the first feedback card. It finds the title and three buttons once, then on bind
 * sets the title and sends each button's click to the listener, tagged FEEDBACK.
 */
package com.veldavio.android.presentation.native_dialogs.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veldavio.android.R;
import com.veldavio.android.presentation.native_dialogs.NativeDialogsListener;
import com.veldavio.android.presentation.view.adapter.feed.BaseFeedAdapterEntity;
import com.veldavio.android.presentation.view.adapter.feed.viewholder.FeedItemType;

public class FeedbackViewHolder extends RecyclerView.ViewHolder {
    private TextView tvTitle;
    private TextView tvHideRate;
    private TextView tvLikeNo;
    private TextView tvLikeYes;

    public FeedbackViewHolder(View itemView) {
        super(itemView);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        tvHideRate = (TextView) itemView.findViewById(R.id.tv_hide_rate);
        tvLikeNo = (TextView) itemView.findViewById(R.id.tv_like_no);
        tvLikeYes = (TextView) itemView.findViewById(R.id.tv_like_yes);
    }

    /**
     * The title is set even when the listener is null. The click handlers are attached only when a
     * listener is given.
     */
    public void bind(BaseFeedAdapterEntity entity, NativeDialogsListener nativeDialogsListener) {
        tvTitle.setText(itemView.getContext().getString(R.string.do_you_love, "Newsline"));
        if (nativeDialogsListener != null) {
            // Hide maps to onLaterClick, No to onNoClick and Yes to onYesClick. All three carry
            // FEEDBACK, so the listener can tell this card apart from the update and positive
            // cards, which use the same callbacks.
            tvHideRate.setOnClickListener(v -> {
                nativeDialogsListener.onLaterClick(FeedItemType.FEEDBACK);
            });
            tvLikeNo.setOnClickListener(v -> {
                nativeDialogsListener.onNoClick(FeedItemType.FEEDBACK);
            });
            tvLikeYes.setOnClickListener(v -> {
                nativeDialogsListener.onYesClick(FeedItemType.FEEDBACK);
            });
        }
    }
}
