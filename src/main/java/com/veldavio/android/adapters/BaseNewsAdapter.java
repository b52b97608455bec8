/*
 * Base RecyclerView adapter for news lists that holds posts, ad slots and extra items at fixed
 * positions in one copy-on-write list that refuses a second entry for the same post id. Posts
 * arrive through addPosts, which appends them, places pending extra items registered by addItem,
 * and then asks the subclass through isAdPosition where ad placeholders go. Ad views supplied by
 * fillNativeAdsList are shared across placeholders by cycling through them. Subclasses provide
 * view holders, binding and click handling. The context is held weakly and is also used once, at
 * construction, to estimate how many posts fit on a screen.
 */
package com.veldavio.android.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.veldavio.android.PreferencesManager;
import com.veldavio.android.R;
import com.veldavio.android.adapters.view_holders.NewsStyleTypes;
import com.veldavio.android.adapters.view_holders.ViewHolderBase;
import com.veldavio.android.models.AdapterItemCustomized;
import com.veldavio.android.models.db.Post;
import com.veldavio.android.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.Nullable;

public abstract class BaseNewsAdapter<VH extends ViewHolderBase> extends RecyclerView.Adapter<VH> {
    /**
     * Ordered items shown by the adapter; indexes here are adapter positions, so every insert or
     * removal shifts the later items.
     */
    private CopyOnWriteArrayList<AdapterItemCustomized> mData;
    /**
     * Ad views kept by reference; new placeholders are added to mData only while this list is
     * non-empty.
     */
    protected List<View> mNativeAds;
    /**
     * Extra items keyed by the adapter position they should take, kept so they can be placed again
     * after the list changes.
     */
    private HashMap<Integer, AdapterItemCustomized> mNativeDialogsMap;
    private WeakReference<Context> contextWeakReference;
    private int mNewsBlockPerPage;

    public BaseNewsAdapter(Context context) {
        contextWeakReference = new WeakReference<>(context);
        mData = new PostsSet<>();
        mNativeDialogsMap = new HashMap<>();
        initBlockPerPage();
    }

    private void initBlockPerPage() {
        // Needs a live context, so the adapter must be built with a non-null one.
        WindowManager wm = (WindowManager) contextWeakReference.get().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        double screenHeight = display.getHeight();
        double actionBarHeight = Utils.getActionBarHeigth(contextWeakReference.get());
        double navigationBarHeight = Utils.getNavigationBarHeight(contextWeakReference.get());
        double postContentHeight = Utils.getHeightInPx(contextWeakReference.get(), R.dimen.compact_image_size);
        double innerOutPadding = Utils.getHeightInPx(contextWeakReference.get(), R.dimen.posts_list_inner_padding);
        double postItemHeight = postContentHeight + innerOutPadding;
        double outPadding = Utils.getHeightInPx(contextWeakReference.get(), R.dimen.posts_list_out_padding) * 2;

        // Example: a 1920 px screen minus 168 px and 144 px of bars leaves 1608; an item of 300 +
        // 24 px plus 2 x 16 px outer padding is 356, giving 4.52, rounded to 5.
        mNewsBlockPerPage = (int) Math.round((screenHeight - actionBarHeight - navigationBarHeight) / (postItemHeight + outPadding));
    }

    public void destroy() {
        if (contextWeakReference != null && contextWeakReference.get() != null) {
            // After this, getContext returns null.
            contextWeakReference.clear();
        }
    }

    public Context getContext() {
        return contextWeakReference != null ? contextWeakReference.get() : null;
    }

    public void addPosts(List<Post> posts) {
        if (posts != null) {
            // PostsSet skips posts whose id is already present, so fewer items may be added than
            // given.
            for (int i = 0; i < posts.size(); i++) addPostWithoutNotifyDataSetChanged(posts.get(i));
            insertNativeDialog();
            // Start of the newly appended range: with 10 items and 5 new posts the scan starts at
            // 10. Skipped duplicates or placed extra items move it, and it is clamped at 0.
            int start = (mData.size() - posts.size()) > 0 ? (mData.size() - posts.size()) : 0;
            // mData.size() is read on each pass, so an inserted ad extends the scan and pushes
            // later items one step on.
            for (int i = start; i < mData.size(); i++) {
                insertAdIfNeeded(i);
            }
            notifyDataSetChanged();
        }
    }

    private void insertAdIfNeeded(int i) {
        // The ad check stops a second placeholder going into a slot that already holds one;
        // placeholders also need at least one ad view.
        if (!isAdPost(i) && isAdPosition(i)) {
            if (mNativeAds != null && !mNativeAds.isEmpty()) {
                mData.add(i, new AdapterItemCustomized(NewsStyleTypes.ADS));
            }
        }
    }

    private void addPostWithoutNotifyDataSetChanged(Post post) {
        AdapterItemCustomized itemCustomized = new AdapterItemCustomized(post);
        mData.add(itemCustomized);
    }

    private void insertNativeDialog() {
        // Extra items are placed only while the two launch counters are equal.
        boolean alreadyShownDialogAfterUpdate = PreferencesManager.getInstance().getAppLaunchedCount(contextWeakReference.get()) != PreferencesManager.getInstance().getAfterUpdateAppLaunchCount(contextWeakReference.get());
        if (!alreadyShownDialogAfterUpdate)
            for (Map.Entry<Integer, AdapterItemCustomized> entry : mNativeDialogsMap.entrySet()) {
                Integer key = entry.getKey();
                // Positions at or beyond the current size are skipped and tried again on the next
                // call.
                if (key >= 0 && key < mData.size()) {
                    boolean notFound = true;
                    for (AdapterItemCustomized customized : mData) {
                        // An item whose type is already in the list is not added again, so each
                        // type appears at most once.
                        if (customized.getItemType() == entry.getValue().getItemType()) {
                            notFound = false;
                            break;
                        }
                    }
                    if (notFound)
                        mData.add(key, entry.getValue());
                }
            }
    }

    public void removeAllAds() {
        if (mNativeAds != null && !mNativeAds.isEmpty()) {
            // This also clears the caller's list, since it is the same object that was passed to
            // fillNativeAdsList.
            mNativeAds.clear();
        }
        removeAllAdsFromList();
    }

    private void removeAllAdsFromList() {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getItemType() == NewsStyleTypes.ADS) {
                mData.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void deletePosts(ArrayList<Long> postsId) {
        for (long id : postsId) {
            for (int i = 0; i < mData.size(); i++) {
                // Items without post data, such as ads, are skipped; the inner loop stops at the
                // first match because PostsSet keeps one entry per post id.
                if (mData.get(i) != null && mData.get(i).getData() != null && id == mData.get(i).getData().getId()) {
                    mData.remove(i);
                    notifyItemRemoved(i);
                    break;
                }
            }
        }
    }

    public boolean isEmpty() {
        return mData != null && mData.isEmpty();
    }

    public void addItem(int position, AdapterItemCustomized item) {
        // A second item for the same position replaces the pending one.
        mNativeDialogsMap.put(position, item);
        insertNativeDialog();
        notifyDataSetChanged();
    }

    public void removeItem(int itemType) {
        for (int i = 0; i < mData.size(); i++) {
            // Only the first item of this type is removed.
            if (mData.get(i).getItemType() == itemType) {
                removeItemByPos(i);
                return;
            }
        }
    }

    /**
     * Also drops the pending dialog entry for the removed item so it is not inserted again.
     */
    private void removeItemByPos(int pos) {
        AdapterItemCustomized removed = mData.remove(pos);
        // Removes the first map entry whose value equals the removed item.
        mNativeDialogsMap.values().remove(removed);
        notifyItemRemoved(pos);
    }

    public void fillNativeAdsList(List<View> nativeAdsList) {
        mNativeAds = nativeAdsList;
        // Scans the whole list, unlike addPosts, which scans only its new range.
        iterateAndInsertAds();
    }

    public boolean containPost(long postId) {
        if (mData != null) {
            for (AdapterItemCustomized adapterItem : mData) {
                if (adapterItem.getData() != null && adapterItem.getData().getId() == postId) {
                    return true;
                }
            }
        }
        return false;
    }

    private void iterateAndInsertAds() {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) != null) {
                insertAdIfNeeded(i);
            } else {
                // A null item ends the scan.
                break;
            }
        }
    }

    /**
     * Subclasses decide from an adapter position whether it is an ad slot.
     */
    protected abstract boolean isAdPosition(long pos);

    @Override
    public int getItemCount() {
        return mData != null && !mData.isEmpty() ? mData.size() : 0;
    }

    public int getPostsCount() {
        int postsCount = 0;
        if (mData != null && mData.size() != 0) {
            for (AdapterItemCustomized item : mData) {
                if (item.getItemType() == NewsStyleTypes.POST) {
                    postsCount++;
                }
            }
        }
        return postsCount;
    }

    @Nullable
    public AdapterItemCustomized getItem(int position) {
        // Returns null for an empty list; otherwise the position must be in range.
        return mData != null && !mData.isEmpty() ? mData.get(position) : null;
    }

    protected boolean isAdPost(int pos) {
        // An empty list reports false; otherwise the position must be valid.
        return mData.size() != 0 && mData.get(pos).getItemType() == NewsStyleTypes.ADS;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getItemType();
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so an item's id changes whenever items before it are inserted or
        // removed.
        return position;
    }

    public View getAdsForItemPosition(int position) {
        // Cycles through the ad views: with 3 views, position 7 gets index 1.
        return mNativeAds != null && mNativeAds.size() > 0 ? mNativeAds.get(position % mNativeAds.size()) : null;
    }

    public boolean hasAds() {
        return mNativeAds != null && !mNativeAds.isEmpty();
    }

    public abstract void setOnItemClickListener(View.OnClickListener listener);

    public int getNewsBlockPerPage() {
        return mNewsBlockPerPage;
    }

    // List that keeps at most one entry per post id
    private class PostsSet<T extends AdapterItemCustomized> extends
            CopyOnWriteArrayList<T> {
        @Override
        public synchronized boolean add(T object) {
            // Appends only when no POST item with the same post id exists; the method is
            // synchronized so the check and the append happen together.
            return !contains(object) && super.add(object);
        }

        @Override
        public boolean contains(Object object) {
            // Only POST items are compared, so ads and other item types are never treated as
            // duplicates.
            if (((AdapterItemCustomized) object).getItemType() == NewsStyleTypes.POST) {
                for (AdapterItemCustomized item : this) {
                    if (item.getItemType() == NewsStyleTypes.POST && item.getData().getId().equals(((AdapterItemCustomized) object).getData().getId())) {
                        return true;
                    }
                }
            }
            return false;
        }

    }

    /**
     * Each theme carries an id string, and getThemeById maps that id back to the theme.
     */
    public enum NewsTheme {
        COMPACT("0"),
        IMAGED("2");

        private String mValue;

        NewsTheme(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }

        public static NewsTheme getThemeById(String themeId) {
            if (!TextUtils.isEmpty(themeId)) {
                for (NewsTheme theme : NewsTheme.values()) {
                    if (theme.getValue().equals(themeId)) {
                        return theme;
                    }
                }
            }
            // Empty, null or unknown ids, such as "1", fall back to COMPACT.
            return COMPACT;
        }
    }
}
