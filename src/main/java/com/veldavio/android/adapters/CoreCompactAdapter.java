/*
 * Binds a RecyclerView news feed in a compact style. onCreateViewHolder picks a layout and holder
 * by view type, and onBindViewHolder dispatches on the holder's style type to fill a post row or
 * to place a native ad view. onViewRecycled undoes that binding before the holder is reused. Ad
 * rows sit at the positions isAdPosition accepts, and their views come from the base class through
 * mNativeAds and getAdsForItemPosition. Other view types are built by NativeDialogsFactory with
 * the compact theme and are not bound here.
 */
package com.veldavio.android.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.veldavio.android.PreferencesManager;
import com.veldavio.android.R;
import com.veldavio.android.adapters.view_holders.NewsStyleTypes;
import com.veldavio.android.adapters.view_holders.ViewHolderBase;
import com.veldavio.android.adapters.view_holders.compact.ViewAdContainerHolder;
import com.veldavio.android.adapters.view_holders.compact.ViewHolderCompact;
import com.veldavio.android.models.AdapterItemCustomized;
import com.veldavio.android.models.ReactionModel;
import com.veldavio.android.models.db.Post;
import com.veldavio.android.utils.Utils;

public class CoreCompactAdapter extends BaseNewsAdapter<ViewHolderBase> {
    private static final String TAG = CoreCompactAdapter.class.getSimpleName();

    /**
     * Handed to each post holder's constructor, so a listener set after a holder was created never
     * reaches that holder; destroy clears it.
     */
    private View.OnClickListener mClickListener;

    public CoreCompactAdapter(Context context) {
        super(context);
    }

    @Override
    public void setOnItemClickListener(View.OnClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    @Override
    public ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolderBase viewHolder;
        if (NewsStyleTypes.ADS == viewType) {
            View view = Utils.getInflatedView(R.layout.item_compact_ads_container,
                    parent);
            viewHolder = new ViewAdContainerHolder(view);
        } else if (NewsStyleTypes.POST == viewType) {
            View view;
            // The image preference is read once, when the holder is created, to choose the layout
            // with or without an image; a recycled holder keeps the layout it was built with.
            if (PreferencesManager.getInstance().shouldLoadImages(parent.getContext())) {
                view = Utils.getInflatedView(R.layout.item_compact, parent);
            } else {
                view = Utils.getInflatedView(R.layout.item_compact_no_images, parent);
            }
            viewHolder = new ViewHolderCompact(view, mClickListener);
        } else {
            viewHolder = NativeDialogsFactory.createViewHolder(viewType, parent, mClickListener, NewsTheme.COMPACT);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolderBase holder, int position) {
        // Dispatch follows the holder's style type rather than the item. A null item leaves the
        // holder untouched, and holders of any other style type are not bound here.
        AdapterItemCustomized adapterItem = getItem(position);
        if (adapterItem != null) {
            if (holder.getStyleType() == NewsStyleTypes.POST) {
                inflatePost(adapterItem, holder);
            } else if (holder.getStyleType() == NewsStyleTypes.ADS) {
                inflateAds(holder, position);
            }
        }
    }

    private void inflatePost(AdapterItemCustomized item, ViewHolderBase holder) {
        Post post = item.getData();
        ViewHolderCompact viewHolderCompact = (ViewHolderCompact) holder;

        // A null title leaves whatever text the holder showed before.
        if (post.getTitle() != null) {
            viewHolderCompact.tvTitle.setText(Html.fromHtml(post.getTitle()));
        }

        if (post.isTrending()) {
            viewHolderCompact.tvDate.setText(getContext().getString(R.string.trending));
        } else {
            viewHolderCompact.tvDate.setText(Utils.getRelativeDateTimeString(post.getPublishDate()));
        }

        // Null or zero views hide the counter with INVISIBLE, so it still takes up its space in
        // the row.
        if (post.getViews() != null && post.getViews() != 0) {
            viewHolderCompact.tvViews.setVisibility(View.VISIBLE);
            viewHolderCompact.tvViews.setText(String.valueOf(post.getViews()));
        } else {
            viewHolderCompact.tvViews.setVisibility(View.INVISIBLE);
        }

        if (PreferencesManager.getInstance().shouldLoadImages(getContext())) {
            String imgUrl;
            // Prefers the small image and falls back to the main one. With neither image, or with
            // images turned off, the image view is not touched here.
            if (TextUtils.isEmpty(post.getImageSmall())) {
                imgUrl = post.getImg();
            } else {
                imgUrl = post.getImageSmall();
            }
            if (!TextUtils.isEmpty(imgUrl)) {
                Utils.loadImage(getContext(), imgUrl, viewHolderCompact.iv);
            }
        }
        boolean isFavorite = post.getFavorite();

        ReactionModel model = post.getFeedModel();
        // The badge shows only when a reaction model exists and reactions are not disabled with
        // the value 1; otherwise it is removed from the layout with GONE.
        if (model != null && post.getDisableReactions() != 1) {
            viewHolderCompact.tvBadgeLabel.setVisibility(View.VISIBLE);
            viewHolderCompact.tvBadgeLabel.setText(model.getLabel());
        } else {
            viewHolderCompact.tvBadgeLabel.setVisibility(View.GONE);
        }

        viewHolderCompact.ivBookmark.setImageResource(isFavorite ?
                R.drawable.ic_bookmark_compact : R.drawable.ic_bookmark_outline_compact);
    }

    private void inflateAds(ViewHolderBase holder, int position) {
        LinearLayout layout = (LinearLayout) holder.itemView;
        // The ad is always added at index 0, so when the container holds more than one child,
        // index 0 is the ad from an earlier bind and is dropped.
        if (layout.getChildCount() > 1) {
            layout.removeViewAt(0);
        }
        if (mNativeAds != null) {
            View adView = getAdsForItemPosition(position);
            if (adView != null) {
                // A View can have only one parent, and addView throws if it already has one. The
                // ad is therefore first taken out of the container it was last placed in, where
                // this method also put it at index 0.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeViewAt(0);
                }
                layout.addView(adView, 0);
            }
        }
    }

    @Override
    public void onViewRecycled(ViewHolderBase holder) {
        if (holder.getStyleType() == NewsStyleTypes.ADS) {
            unbindAd((ViewAdContainerHolder) holder);
        } else if (holder.getStyleType() == NewsStyleTypes.POST) {
            unbindPost((ViewHolderCompact) holder);
        }
        // Type-specific cleanup runs before the base class handles the recycled holder.
        super.onViewRecycled(holder);
    }

    private void unbindAd(ViewAdContainerHolder holder) {
        LinearLayout layout = (LinearLayout) holder.itemView;
        if (layout.getChildCount() > 1) {
            layout.removeViewAt(0);
        }
    }

    private void unbindPost(ViewHolderCompact holder) {
        ViewHolderCompact viewHolderCompact = holder;
        Utils.stopLoadImage(getContext(), viewHolderCompact.iv);
        Utils.nullDrawable(viewHolderCompact.iv);
    }

    @Override
    public void destroy() {
        mClickListener = null;
        super.destroy();
    }

    // ads take every (news block size + 2)-th position
    @Override
    protected boolean isAdPosition(long position) {
        if (!hasAds()) {
            return false;
        }
        // For example, with getNewsBlockPerPage() at 5 the step is 7. Positions 7, 14 and 21 are
        // ads, while 3 (below the step) and 10 (10 % 7 = 3) are not; without ads, no position is.
        int adsPosition = getNewsBlockPerPage() + 2;
        if (position > adsPosition) {
            if (position % adsPosition == 0) {
                return true;
            }
        } else if (position == adsPosition) {
            return true;
        }
        return false;
    }
}
