/*
 * Binds the news feed in an imaged style, with the same flow as the compact adapter.
 * onCreateViewHolder builds ad, post or themed dialog holders, onBindViewHolder fills post rows or
 * places an ad view, and onViewRecycled clears them again. Here the ad container holds only the ad
 * and is emptied completely, and post rows also show a category and a badge icon. isAdPosition
 * reports ad slots without consulting hasAds.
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
import com.veldavio.android.adapters.view_holders.imaged.ViewHolderImaged;
import com.veldavio.android.models.AdapterItemCustomized;
import com.veldavio.android.models.ReactionModel;
import com.veldavio.android.models.db.Post;
import com.veldavio.android.utils.Utils;

public class CoreImagedAdapter extends BaseNewsAdapter<ViewHolderBase> {
    private static final String TAG = CoreImagedAdapter.class.getSimpleName();

    /**
     * Handed to each post holder's constructor, so changing it later affects only holders created
     * afterwards; destroy clears it.
     */
    private View.OnClickListener mClickListener;

    public CoreImagedAdapter(Context context) {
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
            View view = Utils.getInflatedView(R.layout.item_imaged_ads_container, parent);
            viewHolder = new ViewAdContainerHolder(view);


        } else if (NewsStyleTypes.POST == viewType) {
            // The post layout is always the imaged one; the image preference is checked at bind
            // time instead.
            View view = Utils.getInflatedView(R.layout.item_imaged, parent);
            viewHolder = new ViewHolderImaged(view, mClickListener);
        } else {
            viewHolder = NativeDialogsFactory.createViewHolder(viewType, parent, mClickListener, NewsTheme.IMAGED);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolderBase holder, int position) {
        AdapterItemCustomized adapterItem = getItem(position);
        if (adapterItem != null) {
            if (holder.getStyleType() == NewsStyleTypes.POST) {
                inflatePost(adapterItem, holder);
            } else if (holder.getStyleType() == NewsStyleTypes.ADS) {
                inflateAds(adapterItem, holder, position);
            }
        }
    }

    private void inflatePost(AdapterItemCustomized item, ViewHolderBase holder) {
        Post post = item.getData();
        ViewHolderImaged viewHolderBase = (ViewHolderImaged) holder;

        if (post.getTitle() != null) {
            viewHolderBase.tvTitle.setText(Html.fromHtml(post.getTitle()));
        }

        // The category text is set only when both the category and its name exist; otherwise the
        // text is cleared.
        if (post.getCategory() != null && post.getCategory().getName() != null) {
            viewHolderBase.tvCategory.setText(Html.fromHtml(post.getCategory() != null ? post.getCategory().getName() : ""));
        } else {
            viewHolderBase.tvCategory.setText("");
        }
        if (post.isTrending()) {
            viewHolderBase.tvDate.setText(getContext().getString(R.string.trending));
        } else {
            viewHolderBase.tvDate.setText(Utils.getRelativeDateTimeString(post.getPublishDate()));
        }

        // Null or zero views hide the counter with GONE, so the row closes the gap.
        if (post.getViews() != null && post.getViews() != 0) {
            viewHolderBase.tvViews.setVisibility(View.VISIBLE);
            viewHolderBase.tvViews.setText(String.valueOf(post.getViews()));
        } else {
            viewHolderBase.tvViews.setVisibility(View.GONE);
        }

        // Only the main image is used here. The view is shown and loaded only when the post has an
        // image URL and images are enabled; otherwise it collapses with GONE.
        if (!TextUtils.isEmpty(post.getImg())) {
            if (PreferencesManager.getInstance().shouldLoadImages(getContext())) {
                viewHolderBase.iv.setVisibility(View.VISIBLE);
                Utils.loadImage(getContext(), post.getImg(), viewHolderBase.iv);
            } else {
                viewHolderBase.iv.setVisibility(View.GONE);
            }
        } else {
            viewHolderBase.iv.setVisibility(View.GONE);
        }
        boolean isFavorite = post.getFavorite();

        ReactionModel model = post.getFeedModel();
        // The badge container appears only with a reaction model and reactions not disabled with
        // the value 1; the label and icon both come from that model.
        if (model != null && post.getDisableReactions() != 1) {
            viewHolderBase.vgBadgeContainer.setVisibility(View.VISIBLE);

            viewHolderBase.tvBadgeLabel.setText(model.getLabel());
            int iconRes = model.getFeedResId();
            // -1 marks "no icon"; in that case the icon view is cleared.
            if (iconRes != -1) {
                viewHolderBase.ivBadgeIcon.setImageResource(iconRes);
            } else {
                viewHolderBase.ivBadgeIcon.setImageDrawable(null);
            }
        } else {
            viewHolderBase.vgBadgeContainer.setVisibility(View.GONE);
        }

        // The bookmark icon reflects the favorite flag read above.
        viewHolderBase.ivBookmark.setImageResource(isFavorite ?
                R.drawable.ic_bookmark_big_act : R.drawable.ic_bookmark_big);
    }

    private void inflateAds(AdapterItemCustomized adapterItem, ViewHolderBase holder, int position) {
        LinearLayout layout = (LinearLayout) holder.itemView;
        // The container holds nothing but the ad, so every child is removed before a new one is
        // bound.
        if (layout.getChildCount() > 0) {
            layout.removeAllViews();
        }
        if (mNativeAds != null) {
            View adView = getAdsForItemPosition(position);
            if (adView != null) {
                // A View can have only one parent, so the ad's previous container is emptied
                // before the ad is added here.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeAllViews();
                }
                layout.addView(adView);
            }
        }
    }

    @Override
    public void onViewRecycled(ViewHolderBase holder) {
        if (holder.getStyleType() == NewsStyleTypes.ADS) {
            unbindAd((ViewAdContainerHolder) holder);
        } else if (holder.getStyleType() == NewsStyleTypes.POST) {
            unbindPost((ViewHolderImaged) holder);
        }
        super.onViewRecycled(holder);
    }

    private void unbindAd(ViewAdContainerHolder holder) {
        LinearLayout layout = (LinearLayout) holder.itemView;
        // Emptying the container frees the ad view to be added to another container on a later
        // bind.
        layout.removeAllViews();
    }

    private void unbindPost(ViewHolderImaged holder) {
        Utils.nullDrawable(holder.iv);
    }

    @Override
    public void destroy() {
        mClickListener = null;
        super.destroy();
    }

    @Override
    protected boolean isAdPosition(long position) {
        // Same rule as the compact adapter, with a long step. For example, a block size of 4 gives
        // 6, so positions 6, 12 and 18 are ads and 9 is not (9 % 6 = 3). The slot is reported even
        // when mNativeAds is null, and inflateAds then leaves the container empty.
        long adsPosition = getNewsBlockPerPage() + 2;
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
