/*
 * Drives a two-state "worth spreading" card for a post. In the first state the like and dislike
 * buttons are reactions. Dislike hides the card with a transition and tells the callback. Like
 * plays a circular reveal that turns the card into a share panel and swaps the title and both
 * button icons. Once isLikeClicked is set, the same two buttons instead share to Facebook or share
 * the post through the callback. That flag is the only state the two click listeners share.
 */
package com.veldavio.android.presentation.view_holders;

import android.animation.Animator;
import android.graphics.Color;
import android.support.transition.TransitionManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavio.android.R;
import com.veldavio.android.data.entity.Post;
import com.veldavio.android.data.entity.elements.AbstractElement;
import com.veldavio.android.data.entity.elements.WorthSpreadElement;
import com.veldavio.android.presentation.util.Utils;
import com.veldavio.android.presentation.view.adapter.PostAdapter;

public class WorthSpreadingViewHolder extends RecyclerView.ViewHolder {

    private static final int DURATION_TRANSLATION = 300;

    private LinearLayout llReactionContainer;
    TextView tvTitle;
    ImageView btnLike;
    LinearLayout llDislikeContainer;
    ImageView btnDislike;
    TextView tvLikeCounts;
    TextView tvDislikeCounts;

    /**
     * Switches both listeners from reaction mode to share mode; only the first like click sets it.
     */
    private boolean isLikeClicked = false;

    public WorthSpreadingViewHolder(View itemView) {
        super(itemView);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        llReactionContainer = (LinearLayout) itemView.findViewById(R.id.llReactions);
        llDislikeContainer = (LinearLayout) itemView.findViewById(R.id.ll_dislike);
        btnLike = (ImageView) itemView.findViewById(R.id.btn_like);
        btnDislike = (ImageView) itemView.findViewById(R.id.btn_dislike);
        tvLikeCounts = (TextView) itemView.findViewById(R.id.tv_like_counts);
        tvDislikeCounts = (TextView) itemView.findViewById(R.id.tv_dislike_counts);
    }

    public void bind(final PostAdapter.PostCallback postCallback, final AbstractElement element) {
        final Post mPost = ((WorthSpreadElement) element).getPost();
        // A dislike sets this item view to GONE, so visibility is restored on every bind, or a
        // recycled holder would stay hidden.
        itemView.setVisibility(View.VISIBLE);

        btnLike.setOnClickListener(v -> {
            if (!isLikeClicked) {
                // Set before the animation starts, so a second tap during the reveal goes to the
                // share branch instead of starting another reveal.
                isLikeClicked = true;
                int[] location = new int[2];
                btnLike.getLocationInWindow(location);
                // The reveal is centred horizontally on the like button and vertically at half the
                // container's bottom coordinate; for example, a button at x=100 with width 48
                // gives cx=124.
                int cx = location[0] + (btnLike.getWidth() / 2);
                int cy = llReactionContainer.getBottom() / 2;

                Utils.animateCircularReveal(llReactionContainer, itemView.getContext().getResources().getColor(R.color.colorBgSharePanel), cx, cy, new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // While the panel colour spreads, the old reaction content is hidden and
                        // the title text and icons are swapped, so the share layout is ready when
                        // it fades back in.
                        Utils.animateDisappearing(tvTitle, 350);
                        btnLike.setVisibility(View.INVISIBLE);
                        llDislikeContainer.setVisibility(View.INVISIBLE);
                        tvLikeCounts.setVisibility(View.GONE);
                        tvDislikeCounts.setVisibility(View.GONE);
                        tvTitle.setText(R.string.worth_spread_share_title);
                        tvTitle.setTextColor(Color.WHITE);
                        btnLike.setImageResource(R.drawable.btn_outline_facebook);
                        btnDislike.setImageResource(R.drawable.btn_outline_share);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        Utils.animateAppearing(tvTitle, 350L);
                        btnLike.setVisibility(View.VISIBLE);
                        llDislikeContainer.setVisibility(View.VISIBLE);
                        // The buttons slide in from 20 and 30 pixels to the right, after 10 and 15
                        // ms, so the second one trails the first slightly.
                        showViewTranslation(btnLike, 20f, 10);
                        showViewTranslation(llDislikeContainer, 30f, 15);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
            } else {
                // The reveal has already run, so the like button now acts as the Facebook share
                // button.
                postCallback.shareToFacebook(mPost);
            }
        });

        btnDislike.setOnClickListener(v -> {
            if (!isLikeClicked) {
                // The delayed transition animates the card collapsing when the next line sets its
                // visibility to GONE.
                TransitionManager.beginDelayedTransition((ViewGroup) this.itemView);
                this.itemView.setVisibility(View.GONE);
                postCallback.onDislikeClick();
            } else {
                // In share mode the dislike button shows the share icon and passes the post to the
                // general share callback.
                postCallback.sharePost(mPost);
            }
        });
    }

    /**
     * Plays a bouncing slide from xTranslationDelta pixels back to the view's resting position,
     * lasting DURATION_TRANSLATION ms and starting after delay ms. fillAfter keeps the final
     * position once the animation ends.
     */
    final void showViewTranslation(View view, float xTranslationDelta, long delay) {
        TranslateAnimation tanim = new TranslateAnimation(xTranslationDelta, 0, 0, 0);
        tanim.setStartOffset(delay);
        tanim.setDuration(DURATION_TRANSLATION);
        tanim.setFillAfter(true);
        tanim.setInterpolator(new BounceInterpolator());
        view.startAnimation(tanim);
    }
}
