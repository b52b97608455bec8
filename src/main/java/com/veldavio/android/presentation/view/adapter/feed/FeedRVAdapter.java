/*
 * Backs the feed list with one ArrayList of typed entries, where each entry's FeedItemType decides
 * both the view type number and which holder is inflated and bound. getItemViewType hands the
 * enum's number to RecyclerView, onCreateViewHolder maps it back to inflate a layout, and
 * onBindViewHolder casts the holder by the same entry's type and passes it the matching listener.
 * Callers change the list through the public methods, which keep an optional trailing progress
 * entry and an optional dialog card at index 2, and each method notifies RecyclerView after the
 * change. Listeners and the image flag are read at bind time, so holders get whatever values are
 * set then.
 */
package com.veldavio.android.presentation.view.adapter.feed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.veldavio.android.R;
import com.veldavio.android.data.entity.Post;
import com.veldavio.android.presentation.native_dialogs.NativeDialogsListener;
import com.veldavio.android.presentation.native_dialogs.holder.AfterUpdateViewHolder;
import com.veldavio.android.presentation.native_dialogs.holder.FeedbackViewHolder;
import com.veldavio.android.presentation.native_dialogs.holder.InviteFriendViewHolder;
import com.veldavio.android.presentation.native_dialogs.holder.RateUsNegativeViewHolder;
import com.veldavio.android.presentation.native_dialogs.holder.RateUsPositiveViewHolder;
import com.veldavio.android.presentation.native_dialogs.holder.UpdateFeedbackViewHolder;
import com.veldavio.android.presentation.view.adapter.feed.entity.ProgressEntityAdapterItem;
import com.veldavio.android.presentation.view.adapter.feed.viewholder.FeedItemType;
import com.veldavio.android.presentation.view.adapter.feed.viewholder.post.PostClickListener;
import com.veldavio.android.presentation.view.adapter.feed.viewholder.post.PostVH;
import com.veldavio.android.presentation.view.adapter.feed.viewholder.progress.ProgressVH;

import java.util.ArrayList;
import java.util.List;

public class FeedRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Position in this list is the adapter position; a progress entry, when present, is the last
     * element.
     */
    private ArrayList<BaseFeedAdapterEntity> items = new ArrayList<>();
    private PostClickListener postClickListener;
    private NativeDialogsListener nativeDialogsListener;
    /**
     * Passed to every post holder on bind; starts true.
     */
    private boolean isShouldLoadImages = true;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        RecyclerView.ViewHolder holder = null;

        // viewType is the number produced by getItemViewType, so it maps back to the same enum
        // constant; an unknown number would come back as POST.
        FeedItemType feedItemType = FeedItemType.getItemType(viewType);
        switch (feedItemType) {
            case POST:
                holder = new PostVH(inflater.inflate(R.layout.holder_feed_article, parent, false));
                break;
            case PROGRESSBAR:
                ProgressVH viewHolder = new ProgressVH(inflater.inflate(R.layout.holder_progress_bar, parent, false));
                holder = viewHolder;
                break;
            case INVITE_FRIEND:
                holder = new InviteFriendViewHolder(inflater.inflate(R.layout.item_compact_invite_friends, parent, false));
                break;
            case FEEDBACK:
                holder = new FeedbackViewHolder(inflater.inflate(R.layout.item_compact_rate_our_app, parent, false));
                break;
            case AFTER_UPDATE_MESSAGE:
                holder = new AfterUpdateViewHolder(inflater.inflate(R.layout.item_compact_after_update_main, parent, false));
                break;
            case UPDATE_FEEDBACK:
                holder = new UpdateFeedbackViewHolder(inflater.inflate(R.layout.item_compact_after_update_rate, parent, false));
                break;
            case FEEDBACK_POSITIVE:
                holder = new RateUsPositiveViewHolder(inflater.inflate(R.layout.item_compact_rate_our_app_positive, parent, false));
                break;
            case FEEDBACK_NEGATIVE:
                holder = new RateUsNegativeViewHolder(inflater.inflate(R.layout.item_compact_rate_our_app_negative, parent, false));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts below hold because this entry's type is the same one getItemViewType reported
        // when the holder was created, so the case and the holder class match.
        BaseFeedAdapterEntity item = items.get(position);
        switch (item.getItemType()) {

            case POST:
                PostVH viewHolder = (PostVH) holder;
                viewHolder.bind(item, postClickListener, isShouldLoadImages);
                break;
            case PROGRESSBAR:
                ProgressVH progressViewHolder = (ProgressVH) holder;
                progressViewHolder.bind(item);
                break;
            case INVITE_FRIEND:
                InviteFriendViewHolder inviteFriend = (InviteFriendViewHolder) holder;
                inviteFriend.bind(item, nativeDialogsListener);
                break;
            case FEEDBACK:
                FeedbackViewHolder rateUs = (FeedbackViewHolder) holder;
                rateUs.bind(item, nativeDialogsListener);
                break;
            case AFTER_UPDATE_MESSAGE:
                AfterUpdateViewHolder afterUpdate = (AfterUpdateViewHolder) holder;
                afterUpdate.bind(item, nativeDialogsListener);
                break;
            case UPDATE_FEEDBACK:
                UpdateFeedbackViewHolder afterUpdateFeedback = (UpdateFeedbackViewHolder) holder;
                afterUpdateFeedback.bind(item, nativeDialogsListener);
                break;
            case FEEDBACK_POSITIVE:
                RateUsPositiveViewHolder rateUsPositive = (RateUsPositiveViewHolder) holder;
                rateUsPositive.bind(item, nativeDialogsListener);
                break;
            case FEEDBACK_NEGATIVE:
                RateUsNegativeViewHolder rateUsNegative = (RateUsNegativeViewHolder) holder;
                rateUsNegative.bind(item, nativeDialogsListener);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType().getValue();
    }

    public void addUniqueData(List<BaseFeedAdapterEntity> items) {
        // The spinner is taken off first so that new entries land after the existing content
        // instead of after a trailing progress entry.
        removeProgressBar();
        this.items.addAll(items);
        notifyItemRangeChanged(this.items.size() - 1, items.size());
    }

    public void updatePost(Post post) {
        for (int i = 0; i < items.size(); i++) {
            BaseFeedAdapterEntity feedEntityItem = items.get(i);
            // isPost is tested first so the cast to Post is only reached for post entries; only
            // the first entry with a matching id is replaced, wrapped in a new POST entity.
            if (feedEntityItem.getItemType().isPost()
                    && ((Post) feedEntityItem.getEntity()).getId() == post.getId()) {
                items.set(i, new BaseFeedAdapterEntity<>(post, FeedItemType.POST));
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void setPostClickListener(PostClickListener postClickListener) {
        this.postClickListener = postClickListener;
    }

    public void setNativeDialogsListener(NativeDialogsListener nativeDialogsListener) {
        this.nativeDialogsListener = nativeDialogsListener;
    }

    public void setIsShouldLoadImage (boolean isShouldLoadImages) {
        this.isShouldLoadImages = isShouldLoadImages;
        // A full refresh rebinds the visible post holders, which only read the flag during bind.
        notifyDataSetChanged();
    }

    public void showNativeDialog(BaseFeedAdapterEntity item) {
        // Inserts as the third entry; the list must already hold at least two entries, or
        // ArrayList.add throws IndexOutOfBoundsException.
        items.add(2, item);
        notifyItemInserted(2);
    }

    public void removeNativeDialog() {
        // Needs at least three entries. Removes index 2 only when it holds something other than a
        // post or a MoPub ad, which is where showNativeDialog puts its card.
        FeedItemType type =  items.get(2).getItemType();
        if (type != FeedItemType.POST && type != FeedItemType.MOPUB_NATIVE_AD) {
            items.remove(2);
            notifyItemRemoved(2);
        }
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    public void showProgressBar() {
        // Appends one spinner only to a non-empty list whose last entry is not already a spinner,
        // so repeated calls never stack spinners and an empty feed gets none.
        if (items.size() > 0 && items.get(items.size() - 1).getItemType() != FeedItemType.PROGRESSBAR) {
            items.add(new ProgressEntityAdapterItem(null));
        }
        // Notifies even when nothing was added.
        notifyDataSetChanged();
    }

    public void removeProgressBar() {
        // Only a spinner in the last slot is removed; a list without one is left unchanged, though
        // a full refresh still fires.
        if (items.size() > 0 && items.get(items.size() - 1).getItemType() == FeedItemType.PROGRESSBAR) {
            items.remove(items.size() - 1);
        }
        notifyDataSetChanged();
    }
}
