/*
 * Renders server comments followed by one trailing read-next row. getItemViewType maps the last
 * position to the read-next row and every other position to a layout by sending status: sending,
 * failed, duplicate, or delivered for anything else. onBindViewHolder then chooses active or
 * in-process binding by the holder's status value. A highlighted comment fades from a hover color,
 * then has its flag cleared and is rebound. setReadNextManager must be called before the list
 * shows, because the trailing row is created and bound through it without a null check.
 */
package com.veldavio.android.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldavio.android.R;
import com.veldavio.android.adapters.comments.CommentViewHolder;
import com.veldavio.android.adapters.comments.ReadNextViewHolder;
import com.veldavio.android.models.ServerComment;
import com.veldavio.android.utils.ReadNextManager;
import com.veldavio.android.utils.Utils;

import java.util.List;

public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * READ_NEXT_ITEM_TYPE is returned only for the last position. DELIVERED_ITEM_TYPE is 1, the
     * same number onBindViewHolder compares the holder's mStatus with.
     */
    private static final int READ_NEXT_ITEM_TYPE = 0;
    private static final int DELIVERED_ITEM_TYPE = 1;
    private static final int SENDING_ITEM_TYPE = 2;
    private static final int FAILED_ITEM_TYPE = 3;
    private static final int DUPLICATE_ITEM_TYPE = 4;

    private Context mContext;
    private List<ServerComment> mItems;
    private View.OnClickListener mClickListener;
    /**
     * Compared with each comment's author id to decide whether reaction buttons show. It stays 0
     * until setCurrentUserId is called.
     */
    private long mCurrentUserId;

    private ReadNextManager readNextManager;

    public CommentsAdapter(Context context, List<ServerComment> items) {
        // Holds the application context, which is used for resources, strings and image loading.
        this.mContext = context.getApplicationContext();
        // The list is kept by reference, so deleteAllComments and clearSelection act on the
        // caller's list.
        this.mItems = items;
    }

    public void setCurrentUserId(long userId) {
        this.mCurrentUserId = userId;
    }

    public void setOnItemClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    public void setReadNextManager(ReadNextManager readNextManager) {
        this.readNextManager = readNextManager;
    }

    public ServerComment getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Each sending status has its own layout, and unknown types fall back to the active
        // layout. The view type is passed on to CommentViewHolder.
        switch (viewType) {
            case SENDING_ITEM_TYPE:
                View sendingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_sending, parent, false);
                viewHolder = new CommentViewHolder(sendingView, mClickListener, viewType);
                break;

            case DELIVERED_ITEM_TYPE:
                View activeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_active, parent, false);
                viewHolder = new CommentViewHolder(activeView, mClickListener, viewType);
                break;

            case FAILED_ITEM_TYPE:
                View failedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_failed, parent, false);
                viewHolder = new CommentViewHolder(failedView, mClickListener, viewType);
                break;
            case DUPLICATE_ITEM_TYPE:
                View duplicatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_duplicate, parent, false);
                viewHolder = new CommentViewHolder(duplicatedView, mClickListener, viewType);
                break;

            case READ_NEXT_ITEM_TYPE:
                // The read-next row's view is built by the manager rather than inflated from a
                // layout here.
                View readNextView = readNextManager.createView(parent.getContext());
                viewHolder = new ReadNextViewHolder(readNextView);
                break;

            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_active, parent, false);
                viewHolder = new CommentViewHolder(view, mClickListener, viewType);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The last position is always the read-next row, because getItemCount adds one. With an
        // empty list, position 0 is that row, and no comment or cast is touched.
        if (position == getItemCount() - 1) {
            readNextManager.bindNextPost(holder.itemView.getContext());
        } else {
            CommentViewHolder currentViewHolder = (CommentViewHolder) holder;
            ServerComment itemComment = getItem(position);
            // Holders whose mStatus is 1 get full binding with reaction tints. All others get the
            // in-process binding.
            if (currentViewHolder.mStatus == 1) {
                bindActiveComment(currentViewHolder, itemComment, position);
            } else {
                bindCommentInProcess(currentViewHolder, itemComment, position);
            }
        }
    }

    /**
     * Fills the avatar, author, optional recipient, relative date, text and reaction counts. It
     * then tints the reaction icons by the user's reaction, hides reactions on the user's own
     * comments, and either starts the highlight fade or resets the background.
     */
    private void bindActiveComment(CommentViewHolder currentViewHolder, ServerComment itemComment, int position) {
        if (!TextUtils.isEmpty(itemComment.getProfilePhoto())) {
            Utils.loadImage(mContext,itemComment.getProfilePhoto(), currentViewHolder.mUserAvatar, R.drawable.ic_comment_user_profile_photo);
        } else {
            // Clears any image left from this recycled holder's earlier bind before showing the
            // placeholder as its background.
            currentViewHolder.mUserAvatar.setImageDrawable(null);
            currentViewHolder.mUserAvatar.setBackgroundResource(R.drawable.ic_comment_user_profile_photo);
        }
        currentViewHolder.mTvAuthor.setText(getItem(position).getAuthorName());
        // The recipient label and separator show only for a positive recipient id; a null or 0 id
        // hides both.
        if (itemComment.getRecipientCommentId() != null && itemComment.getRecipientCommentId() > 0) {
            changeVisibility(true, currentViewHolder.mTvCommentRecipient, currentViewHolder.mTvNameDateSeparator);
            currentViewHolder.mTvCommentRecipient.setText(mContext.getString(R.string.comments_recipient_to, itemComment.getRecipientName()));
        } else {
            changeVisibility(false, currentViewHolder.mTvNameDateSeparator, currentViewHolder.mTvCommentRecipient);
        }
        currentViewHolder.mTvDate.setText(Utils.getRelativeDateTimeString(Utils.getDate(getItem(position).getCommentDate())));
        currentViewHolder.mTvComment.setText(getItem(position).getContent());

        // A zero count leaves the label empty, so only the icon shows. A count of 3 is formatted
        // through comment_like with the value 3.
        if (itemComment.getPositive() != 0) {
            currentViewHolder.mTvLikeBtn.setText(mContext.getString(R.string.comment_like, itemComment.getPositive()));
        } else {
            currentViewHolder.mTvLikeBtn.setText("");
        }
        if (itemComment.getNegative() != 0) {
            currentViewHolder.mTvDislikeBtn.setText(mContext.getString(R.string.comment_dislike, itemComment.getNegative()));
        } else {
            currentViewHolder.mTvDislikeBtn.setText("");
        }

        // Each branch sets both icons, tinting the chosen one and resetting the other to its
        // default color, so a recycled holder never keeps an old tint.
        if (itemComment.getCommentReactionStatus() == ServerComment.CommentReactionStatus.POSITIVE) {
            setTextViewTint(currentViewHolder.mTvLikeBtn, mContext.getResources().getColor(R.color.comment_liked));
            clearTextViewTint(currentViewHolder.mTvDislikeBtn, R.color.dark_grey);
        } else if (itemComment.getCommentReactionStatus() == ServerComment.CommentReactionStatus.NEGATIVE) {
            setTextViewTint(currentViewHolder.mTvDislikeBtn, mContext.getResources().getColor(R.color.comment_disliked));
            clearTextViewTint(currentViewHolder.mTvLikeBtn, android.R.color.black);
        } else {
            clearTextViewTint(currentViewHolder.mTvLikeBtn, android.R.color.black);
            clearTextViewTint(currentViewHolder.mTvDislikeBtn, R.color.dark_grey);
        }

        // On the user's own comments, like, dislike, reply and both dots are hidden; on other
        // comments they are shown. Both cases are set explicitly because holders are recycled.
        if (itemComment.getAuthorId() == mCurrentUserId) {
            changeVisibility(false, currentViewHolder.mTvLikeBtn, currentViewHolder.mTvDislikeBtn, currentViewHolder.mTvReplyBtn, currentViewHolder.mDot1, currentViewHolder.mDot2);
        } else {
            changeVisibility(true, currentViewHolder.mTvLikeBtn, currentViewHolder.mTvDislikeBtn, currentViewHolder.mTvReplyBtn, currentViewHolder.mDot1, currentViewHolder.mDot2);
        }

        // A highlighted comment animates and clears its own flag. Otherwise the normal selector
        // background is restored.
        if (itemComment.isHighlighted()) {
            animateChangingOfBackground(currentViewHolder.itemView, position);
        } else {
            currentViewHolder.itemView.setBackgroundResource(R.drawable.item_list_selector_comment);
        }
    }

    /**
     * Takes the left compound drawable (index 0), tints a separate copy, and sets it back as the
     * start drawable at its intrinsic size. The TextView must already have a left drawable, or the
     * constant-state call fails on null.
     */
    private void setTextViewTint(TextView tv, int color) {
        Drawable textDrawable = tv.getCompoundDrawables()[0];

        Drawable.ConstantState constantState = textDrawable.getConstantState();
        // newDrawable gives a new instance and mutate keeps the tint from spreading through shared
        // state, so other rows using the same resource keep their own color.
        Drawable finalDrawable = DrawableCompat.wrap(constantState != null ? constantState.newDrawable() : textDrawable).mutate();
        DrawableCompat.setTintList(finalDrawable, ColorStateList.valueOf(color));

        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(tv,
                finalDrawable, null, null, null);
    }

    /**
     * Takes a color resource id, not a color value, and resolves it before tinting.
     */
    private void clearTextViewTint(TextView tv, int colorId) {
        setTextViewTint(tv, mContext.getResources().getColor(colorId));
    }

    /**
     * Binds the same text fields as active comments, but skips reaction tinting. When there is no
     * photo, it sets the placeholder background without clearing an earlier image.
     */
    private void bindCommentInProcess(CommentViewHolder currentViewHolder, ServerComment itemComment, int position) {
        if (!TextUtils.isEmpty(itemComment.getProfilePhoto())) {
            Utils.loadImage(mContext,itemComment.getProfilePhoto(), currentViewHolder.mUserAvatar, R.drawable.ic_comment_user_profile_photo);
        } else {
            currentViewHolder.mUserAvatar.setBackgroundResource(R.drawable.ic_comment_user_profile_photo);
        }
        currentViewHolder.mTvAuthor.setText(getItem(position).getAuthorName());
        if (itemComment.getRecipientCommentId() != null && itemComment.getRecipientCommentId() > 0) {
            changeVisibility(true, currentViewHolder.mTvCommentRecipient, currentViewHolder.mTvNameDateSeparator);
            currentViewHolder.mTvCommentRecipient.setText(mContext.getString(R.string.comments_recipient_to, itemComment.getRecipientName()));
        } else {
            changeVisibility(false, currentViewHolder.mTvNameDateSeparator, currentViewHolder.mTvCommentRecipient);
        }
        currentViewHolder.mTvDate.setText(Utils.getRelativeDateTimeString(Utils.getDate(getItem(position).getCommentDate())));
        currentViewHolder.mTvComment.setText(getItem(position).getContent());

        if (itemComment.getPositive() != 0) {
            currentViewHolder.mTvLikeBtn.setText(mContext.getString(R.string.comment_like, itemComment.getPositive()));
        } else {
            currentViewHolder.mTvLikeBtn.setText("");
        }
        if (itemComment.getNegative() != 0) {
            currentViewHolder.mTvDislikeBtn.setText(mContext.getString(R.string.comment_dislike, itemComment.getNegative()));
        } else {
            currentViewHolder.mTvDislikeBtn.setText("");
        }

        if (itemComment.getAuthorId() == mCurrentUserId) {
            changeVisibility(false, currentViewHolder.mTvLikeBtn, currentViewHolder.mTvDislikeBtn, currentViewHolder.mTvReplyBtn, currentViewHolder.mDot1, currentViewHolder.mDot2);
        } else {
            changeVisibility(true, currentViewHolder.mTvLikeBtn, currentViewHolder.mTvDislikeBtn, currentViewHolder.mTvReplyBtn, currentViewHolder.mDot1, currentViewHolder.mDot2);
        }

        if (itemComment.isHighlighted()) {
            animateChangingOfBackground(currentViewHolder.itemView, position);
        } else {
            currentViewHolder.itemView.setBackgroundResource(R.drawable.item_list_selector_comment);
        }
    }

    /**
     * Above Honeycomb, it animates the background from the hover color to 0 over 1250 ms, then
     * restores the selector and clears the highlight. On older versions it does both at once, with
     * no animation.
     */
    private void animateChangingOfBackground(final View view, final int pos) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            int colorFrom = mContext.getResources().getColor(R.color.comment_background_hover);
            // An ARGB value of 0 is fully transparent, so the row fades out to clear.
            int colorTo = 0;
            // ArgbEvaluator blends each color channel separately, which gives a smooth fade
            // instead of jumps between integer values.
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
            colorAnimation.setDuration(1250);
            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                public void onAnimationUpdate(ValueAnimator animator) {
                    view.setBackgroundColor((Integer) animator.getAnimatedValue());
                }

            });
            colorAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setBackgroundResource(R.drawable.item_list_selector_comment);
                    // Clearing the flag and rebinding stops the fade from restarting, because the
                    // next bind sees isHighlighted as false.
                    clearSelection(pos);
                }
            });
            colorAnimation.start();
        } else {
            view.setBackgroundResource(R.drawable.item_list_selector_comment);
            clearSelection(pos);
        }
    }

    private void clearSelection(int pos) {
        // The position was captured when binding. If the list has shrunk below it, nothing is
        // changed or notified.
        if(mItems != null && mItems.size() > pos){
            getItem(pos).setHighlighted(false);
            notifyItemChanged(pos);
        }
    }

    /**
     * Sets every given view to VISIBLE or GONE. GONE also removes the view's space from the
     * layout.
     */
    private void changeVisibility(boolean showView, View... views) {
        for (View view : views) {
            view.setVisibility(showView ? View.VISIBLE : View.GONE);
        }
    }

    public void deleteAllComments() {
        // Empties the list passed to the constructor, after which getItemCount reports only the
        // read-next row.
        mItems.clear();
    }

    @Override
    public int getItemCount() {
        // One extra row for read-next: four comments give 5, and position 4 is the read-next row.
        return mItems.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Matches the last-position rule in onBindViewHolder, so the read-next holder is always
        // the one bound there.
        if (position == getItemCount() - 1) {
            return READ_NEXT_ITEM_TYPE;
        } else {
            // Any status other than sending, failed or duplicate falls through to
            // DELIVERED_ITEM_TYPE.
            switch (getItem(position).getCommentSendingStatus()) {
                case SENDING:
                    return SENDING_ITEM_TYPE;
                case FAILED:
                    return FAILED_ITEM_TYPE;
                case DUPLICATE:
                    return DUPLICATE_ITEM_TYPE;
            }
            return DELIVERED_ITEM_TYPE;
        }
    }
}
