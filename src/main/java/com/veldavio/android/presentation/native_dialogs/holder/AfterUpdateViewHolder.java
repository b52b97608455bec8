/*
 * View holder for the after-update message card. The constructor looks up three text views once,
 * and bind sets the title and feature list and connects the hide button to the listener.
 */
package com.veldavio.android.presentation.native_dialogs.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veldavio.android.R;
import com.veldavio.android.presentation.native_dialogs.NativeDialogsListener;
import com.veldavio.android.presentation.util.Utils;
import com.veldavio.android.presentation.view.adapter.feed.BaseFeedAdapterEntity;
import com.veldavio.android.presentation.view.adapter.feed.viewholder.FeedItemType;

public class AfterUpdateViewHolder extends RecyclerView.ViewHolder {

    private TextView tvTitle;
    private TextView tvFeaturesList;
    private TextView tvHideAfterUpdate;

    public AfterUpdateViewHolder(View itemView) {
        super(itemView);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        tvFeaturesList = (TextView) itemView.findViewById(R.id.tv_features_list);
        tvHideAfterUpdate = (TextView) itemView.findViewById(R.id.tv_hide_after_update);
    }

    public void bind(BaseFeedAdapterEntity entity, NativeDialogsListener nativeDialogsListener) {
        // The update_message_intro string resource is formatted with the literal "Newsline" as its
        // argument.
        tvTitle.setText(itemView.getContext().getString(R.string.update_message_intro, "Newsline"));
        // The feature list comes as styled text built by the presentation Utils helper from the
        // context, not from the entity.
        tvFeaturesList.setText(Utils.getUpdateFeaturesSpan(itemView.getContext()));
        // With a null listener the texts are still filled, but no click handler is attached in
        // this call.
        if (nativeDialogsListener != null) {
            tvHideAfterUpdate.setOnClickListener(v -> {
                // Hiding this card is reported as onYesClick with AFTER_UPDATE_MESSAGE. A listener
                // must treat that pair as the dismissal of this card.
                nativeDialogsListener.onYesClick(FeedItemType.AFTER_UPDATE_MESSAGE);
            });
        }
    }

}
