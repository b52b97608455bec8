/*
 * View holder for the positive-feedback card. It finds two buttons once and on bind sends their
 * clicks to the listener, tagged FEEDBACK_POSITIVE. No text is set here.
 */
package com.veldavio.android.presentation.native_dialogs.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veldavio.android.R;
import com.veldavio.android.presentation.native_dialogs.NativeDialogsListener;
import com.veldavio.android.presentation.view.adapter.feed.BaseFeedAdapterEntity;
import com.veldavio.android.presentation.view.adapter.feed.viewholder.FeedItemType;

public class RateUsPositiveViewHolder extends RecyclerView.ViewHolder {

    private TextView tvNo;
    private TextView tvRateOurAppPositive;

    public RateUsPositiveViewHolder(View itemView) {
        super(itemView);
        tvNo = (TextView) itemView.findViewById(R.id.tv_no);
        tvRateOurAppPositive = (TextView) itemView.findViewById(R.id.tv_rate_our_app_positive);
    }

    public void bind(BaseFeedAdapterEntity entity, NativeDialogsListener nativeDialogsListener) {
        if (nativeDialogsListener != null) {
            // No reports onNoClick and Rate reports onYesClick. This card offers no "later"
            // action.
            tvNo.setOnClickListener(v -> {
                nativeDialogsListener.onNoClick(FeedItemType.FEEDBACK_POSITIVE);
            });
            tvRateOurAppPositive.setOnClickListener(v -> {
                nativeDialogsListener.onYesClick(FeedItemType.FEEDBACK_POSITIVE);
            });
        }
    }

}
