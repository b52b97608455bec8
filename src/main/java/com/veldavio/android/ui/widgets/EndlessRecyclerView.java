/*
 * Loads pages on scroll: a scroll listener added in every constructor calls readyForLoading and,
 * on true, asks the pager for more. readyForLoading checks the pager and the last visible position
 * of a linear or staggered layout. setAdapter wraps the given adapter in a ProgressAdapter, which
 * relays its items and changes and adds one progress row while refreshing is on and a layout is
 * set. setRefreshing and setProgressView update that row. While the pager's isLoading stays false,
 * each scroll event near the end calls onLoadMore again.
 */
package com.veldavio.android.ui.widgets;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Recycler view that asks its {@link Pager} for the next page when the user scrolls within
 * {@code threshold} items of the end, and shows a progress row under the last item while more
 * can come. {@link #getAdapter()} returns the adapter that was set; the progress row is added by
 * an adapter that wraps it.
 */
public class EndlessRecyclerView extends RecyclerView {

    /**
     * Implemented by the screen that loads pages; isLoading and isNoMorePosts are asked before
     * every onLoadMore call.
     */
    public interface Pager {
        void onLoadMore();

        boolean isLoading();

        boolean isNoMorePosts();
    }

    /**
     * Keeps the row's view type apart from the wrapped adapter's types, unless that adapter also
     * uses Integer.MIN_VALUE.
     */
    private static final int PROGRESS_VIEW_TYPE = Integer.MIN_VALUE;

    private Pager mPager;
    /**
     * Default 1: the next page is asked for once the last item is visible.
     */
    private int mThreshold = 1;
    @LayoutRes
    private int mProgressLayout;
    /**
     * Starts true, so a fresh list may load pages and shows the progress row as soon as a layout
     * is set.
     */
    private boolean mRefreshing = true;
    /**
     * The adapter the caller set; item counts and getAdapter use this one, not the wrapper.
     */
    private Adapter mAdapter;
    /**
     * The wrapper that RecyclerView actually receives; replaced on every setAdapter.
     */
    private ProgressAdapter mProgressAdapter;

    public EndlessRecyclerView(Context context) {
        super(context);
        init();
    }

    public EndlessRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EndlessRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Runs on every scroll step, so readyForLoading is the only guard against repeated
        // onLoadMore calls.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (readyForLoading()) {
                    mPager.onLoadMore();
                }
            }
        });
    }

    public void setPager(Pager pager) {
        mPager = pager;
    }

    /**
     * Number of items from the end at which the next page is asked for.
     */
    public void setThreshold(int threshold) {
        mThreshold = threshold;
    }

    /**
     * Layout of the row shown under the last item while the next page can come.
     */
    public void setProgressView(@LayoutRes int layoutRes) {
        mProgressLayout = layoutRes;
        // Takes effect at once on a set adapter; before setAdapter, the value is read when the
        // wrapper is built.
        updateProgress();
    }

    /**
     * Whether more pages may come: true shows the progress row and lets scrolling ask for pages.
     */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        // False hides the row and also stops readyForLoading from asking for pages.
        updateProgress();
    }

    public void hideProgress() {
        // Same as setRefreshing(false), so it stops paging too, not only the row.
        setRefreshing(false);
    }

    /**
     * True when the end of the list is within the threshold and the pager is neither loading nor
     * out of pages.
     */
    public boolean readyForLoading() {
        // A list with no adapter set fails the mAdapter check and never loads.
        if (mPager == null || !mRefreshing || mPager.isLoading() || mPager.isNoMorePosts() || mAdapter == null) {
            return false;
        }
        // Positions come from the wrapper, so they can include the progress row, while the count
        // is the set adapter's. E.g. with 20 items and threshold 1, loading starts once position
        // 19 shows. Threshold 0 triggers only when the progress row at 20 shows, and never without
        // a row.
        int lastVisible = findLastVisibleItemPosition();
        return lastVisible != NO_POSITION && lastVisible >= mAdapter.getItemCount() - mThreshold;
    }

    /**
     * Layout managers of other kinds, or none, give NO_POSITION, which never triggers loading.
     */
    private int findLastVisibleItemPosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int last = NO_POSITION;
            // The largest position over all spans: e.g. [7, 9] gives 9; NO_POSITION (-1) never
            // beats a real position.
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        return NO_POSITION;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Stops the old wrapper from relaying changes of its inner adapter.
        if (mProgressAdapter != null) {
            mProgressAdapter.release();
        }
        mAdapter = adapter;
        // A null adapter leaves no wrapper, so updateProgress then has nothing to act on.
        mProgressAdapter = adapter == null ? null : new ProgressAdapter(adapter);
        // RecyclerView sees only the wrapper; getAdapter below still returns the adapter that was
        // set.
        super.setAdapter(mProgressAdapter);
    }

    @Override
    public Adapter getAdapter() {
        // Callers get the inner adapter, whose positions match the wrapper's for every item before
        // the progress row.
        return mAdapter;
    }

    private void updateProgress() {
        if (mProgressAdapter != null) {
            // The row is shown only when refreshing is on and a layout is set.
            mProgressAdapter.setProgressShown(mRefreshing && mProgressLayout != 0);
        }
    }

    /**
     * The set adapter plus one progress row at the end while {@code progressShown}.
     */
    @SuppressWarnings("unchecked")
    private class ProgressAdapter extends Adapter<ViewHolder> {

        private final Adapter mInner;
        /**
         * Changed only through setProgressShown, so the insert and remove notifications stay in
         * step with getItemCount.
         */
        private boolean mProgressShown;
        /**
         * Relays inner changes one to one; positions need no shift because the progress row always
         * comes after the last inner item.
         */
        private final AdapterDataObserver mObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition, toPosition);
            }
        };

        ProgressAdapter(Adapter inner) {
            mInner = inner;
            // Starts in the current state without a notification, since the new wrapper's count is
            // read fresh once it is attached.
            mProgressShown = mRefreshing && mProgressLayout != 0;
            // Copied before super.setAdapter registers an observer, because RecyclerView rejects a
            // stable-id change once the adapter has observers.
            setHasStableIds(inner.hasStableIds());
            // Removed again in release, which setAdapter calls when this wrapper is replaced.
            inner.registerAdapterDataObserver(mObserver);
        }

        void release() {
            mInner.unregisterAdapterDataObserver(mObserver);
        }

        void setProgressShown(boolean shown) {
            // Unchanged state sends nothing, so repeated setRefreshing calls cause no duplicate
            // notifications.
            if (mProgressShown == shown) {
                return;
            }
            mProgressShown = shown;
            // The row sits at the inner count both ways: shown, it is inserted after the last
            // item; hidden, it is removed from there. E.g. with 10 items the row is at 10.
            int position = mInner.getItemCount();
            if (shown) {
                notifyItemInserted(position);
            } else {
                notifyItemRemoved(position);
            }
        }

        private boolean isProgress(int position) {
            // Only the one position after the last inner item, and only while the row is shown.
            return mProgressShown && position == mInner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return mInner.getItemCount() + (mProgressShown ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return isProgress(position) ? PROGRESS_VIEW_TYPE : mInner.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            // NO_ID for the row; inner ids pass through unchanged.
            return isProgress(position) ? NO_ID : mInner.getItemId(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == PROGRESS_VIEW_TYPE) {
                View view = LayoutInflater.from(parent.getContext()).inflate(mProgressLayout, parent, false);
                // A plain holder, because the row binds no data.
                return new ViewHolder(view) {
                };
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Checked by holder type, not position, so a row holder is never passed to the inner
            // adapter.
            if (holder.getItemViewType() == PROGRESS_VIEW_TYPE) {
                // In a grid the progress row spans all columns.
                if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
                }
                return;
            }
            mInner.onBindViewHolder(holder, position);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (holder.getItemViewType() == PROGRESS_VIEW_TYPE) {
                // Payload binds of the row fall back to the full bind, which only sets the grid
                // span.
                onBindViewHolder(holder, position);
                return;
            }
            mInner.onBindViewHolder(holder, position, payloads);
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            // The row's holder was not created by the inner adapter, so its callbacks are not
            // passed on; the same holds for the three methods below.
            if (holder.getItemViewType() != PROGRESS_VIEW_TYPE) {
                mInner.onViewRecycled(holder);
            }
        }

        @Override
        public boolean onFailedToRecycleView(ViewHolder holder) {
            // Returns false for the row, so RecyclerView drops that holder instead of reusing it.
            return holder.getItemViewType() != PROGRESS_VIEW_TYPE && mInner.onFailedToRecycleView(holder);
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (holder.getItemViewType() != PROGRESS_VIEW_TYPE) {
                mInner.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (holder.getItemViewType() != PROGRESS_VIEW_TYPE) {
                mInner.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // Attach and detach always pass through, as they concern the whole list.
            mInner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            mInner.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
