/*
 * View holder for the invite-friends card. It finds the title and two buttons once, then on bind
 * sets the title and sends clicks to the listener, tagged INVITE_FRIEND.
 */
package com.veldavio.android.presentation.native_dialogs.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veldavio.android.R;
import com.veldavio.android.presentation.native_dialogs.NativeDialogsListener;
import com.veldavio.android.presentation.view.adapter.feed.BaseFeedAdapterEntity;
import com.veldavio.android.presentation.view.adapter.feed.viewholder.FeedItemType;

public class InviteFriendViewHolder extends RecyclerView.ViewHolder {

    private TextView tvTitle;
    private TextView tvInviteFriendsHide;
    private TextView tvInviteFriendsInvite;

    public InviteFriendViewHolder(View itemView) {
        super(itemView);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        tvInviteFriendsHide = (TextView) itemView.findViewById(R.id.tv_invite_friends_hide);
        tvInviteFriendsInvite = (TextView) itemView.findViewById(R.id.tv_invite_friends_invite);
    }

    public void bind(BaseFeedAdapterEntity entity, NativeDialogsListener nativeDialogsListener) {
        // The native_dialog_invite_friends_text string resource is formatted with the literal
        // "Newsline".
        tvTitle.setText(itemView.getContext().getString(R.string.native_dialog_invite_friends_text, "Newsline"));
        if (nativeDialogsListener != null) {
            // Hide reports onLaterClick and Invite reports onYesClick, both with INVITE_FRIEND.
            // This card has no "no" path.
            tvInviteFriendsHide.setOnClickListener(v -> {
                nativeDialogsListener.onLaterClick(FeedItemType.INVITE_FRIEND);
            });
            tvInviteFriendsInvite.setOnClickListener(v -> {
                nativeDialogsListener.onYesClick(FeedItemType.INVITE_FRIEND);
            });
        }

    }

}
