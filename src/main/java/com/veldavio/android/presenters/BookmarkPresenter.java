/*
 * Toggles a post's bookmark flag, both on the in-memory Post and in its content provider row, and
 * keeps a menu icon in step. onCreateView must run first, because the application context it
 * stores is needed for the provider update. The overload taking a menu item only shows the current
 * state, while the one without a menu item flips the flag at once. onOptionsItemSelected flips the
 * flag, sends an analytics event with the new status and refreshes the icon. onDestroyView drops
 * the post so later calls do nothing.
 */
package com.veldavio.android.presenters;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.MenuItem;

import com.veldavio.android.AppHelper;
import com.veldavio.android.R;
import com.veldavio.android.db.NewsContract;
import com.veldavio.android.models.db.Post;

import java.util.Calendar;
import java.util.Map;

public class BookmarkPresenter {

    private Context mContext;

    @Nullable
    private Post mPost;

    public void onCreateView(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Only refreshes the icon; the stored bookmark state is left unchanged.
     */
    public void setPost(Post post, MenuItem menuItem) {
        mPost = post;
        updateFavoriteIcon(menuItem);
    }
    /**
     * Flips and persists the bookmark immediately, so calling this twice on the same post restores
     * the original state.
     */
    public void setPost(Post post) {
        mPost = post;
        updateBookmarkPost();
    }

    private void updateFavoriteIcon(MenuItem menuItem) {
        if (mPost != null && menuItem != null) {
            Boolean favorite = mPost.getFavorite();
            // A post whose flag was never set is shown as not bookmarked.
            if (favorite == null) {
                favorite = false;
            }
            menuItem.setIcon(favorite ? R.drawable.bookmark_selected : R.drawable.bookmark_unselected);
        }
    }


    public boolean onOptionsItemSelected(MenuItem item, Map<String, String> categoryParameters) {

        if (mPost != null) {
            updateBookmarkPost();
            // Read after the toggle, so "added" means the post is now bookmarked.
            categoryParameters.put("bookmark_status", mPost.getFavorite() ? "added" : "removed");
            AppHelper.getInstance().sendUserAction(mContext, "SpecificPostScreen", AppHelper.EventsCategory.NEWS_BODY, "bookmark news", "bookmark__clicked", categoryParameters);

            updateFavoriteIcon(item);
        }

        // Returns true even without a post, so the menu event is always consumed here.
        return true;
    }


    private void updateBookmarkPost() {
        if (mPost != null) {
            mPost.setFavorite(!mPost.getFavorite());
            // The same timestamp goes to the Post object and to the provider row so the two agree.
            long updateTimestamp = Calendar.getInstance().getTimeInMillis();
            mPost.setAddedToBookmarkDate(updateTimestamp);
            updateBookmarkPost(mPost.getId(), mPost.getFavorite(), updateTimestamp);
        }
    }

    /**
     * Writes both columns to the single row whose id is appended to the item URI; for example, id
     * 42 becomes NEWS_POST_URI_ITEM/42, with FAVORITE stored as 1 or 0.
     */
    private void updateBookmarkPost(long id, boolean favorite, long date) {
        ContentValues values = new ContentValues();
        values.put("BOOKMARK_UPDATE_DATE", date);
        values.put("FAVORITE", favorite ? 1 : 0);

        Uri postUri = Uri.withAppendedPath(NewsContract.NEWS_POST_URI_ITEM, String.valueOf(id));
        mContext.getContentResolver().update(postUri, values, null, null);
    }


    public void onDestroyView() {
        mPost = null;
    }
}
