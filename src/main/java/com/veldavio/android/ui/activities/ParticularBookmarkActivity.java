/*
 * Shows bookmarked posts in the pager inherited from PostActivity. A BookmarkLoader for mPostId
 * delivers a list of posts that becomes one page of mAdapter, and page swipes are reported as
 * analytics events.
 */
package com.veldavio.android.ui.activities;

import android.os.Bundle;
import android.support.v4.content.Loader;

import com.veldavio.android.AppHelper;
import com.veldavio.android.loaders.BookmarkLoader;
import com.veldavio.android.models.db.Post;

import java.util.List;

public class ParticularBookmarkActivity extends PostActivity {

    private static final int LOAD_BOOKMARKS_LOADER_ID = 2;
    public static final String SCREEN = ParticularBookmarkActivity.class.getSimpleName();

    @Override
    protected void loadData() {
        startProgress();
        getSupportLoaderManager().initLoader(LOAD_BOOKMARKS_LOADER_ID, null, this);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        return new BookmarkLoader(getApplicationContext(), mPostId);
    }

    @Override
    public void onLoadFinished(Loader<Object> loader, Object data) {
        stopProgress();

        if(data != null){
            // The whole list is added as one page, then setCurrentPage positions the pager; a null
            // result only stops the progress.
            mAdapter.addPage((List<Post>) data);
            setCurrentPage();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // A higher position than pos counts as a swipe to the next bookmark; any other change,
        // including an equal position, is reported as previous.
        if (position > pos) {
            AppHelper.getInstance().sendUserAction(getApplicationContext(),
                    SCREEN,
                    AppHelper.EventsCategory.NEWS_BODY,
                    "swipe next bookmark", null, null);
            
        } else {
            AppHelper.getInstance().sendUserAction(getApplicationContext(),
                    SCREEN,
                    AppHelper.EventsCategory.NEWS_BODY,
                    "swipe previous bookmark", null, null);
        }
        // Rebuilds the options menu so it matches the newly selected post.
        invalidateOptionsMenu();
    }

}
