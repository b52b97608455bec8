/*
 * Shows a single post reached by link: it first asks a loader for a cached copy of the post with
 * mPostId, and only when that yields nothing does it request the post from the server through
 * DataProvider. Both paths end in onDataReceived, which swaps a PostFragment into the content
 * container. The progress started in loadData is stopped on each success path and on network
 * errors. A 404 from the server hands mPostLink to the browser and closes the screen; any other
 * failure shows the retryable error state of mSupportingLayout.
 */
package com.veldavio.android.ui.activities;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.veldavio.android.R;
import com.veldavio.android.data.DataProvider;
import com.veldavio.android.data.remote.NetworkError;
import com.veldavio.android.data.remote.ResponseCallback;
import com.veldavio.android.data.remote.requests.PostRequest;
import com.veldavio.android.loaders.ParticularPostLoader;
import com.veldavio.android.models.db.Post;
import com.veldavio.android.ui.fragments.PostFragment;
import com.veldavio.android.ui.widgets.SupportingLayout;
import com.veldavio.android.utils.Utils;

import retrofit.RetrofitError;

public class LinkedPostActivity extends CorePostActivity {
    /**
     * Id tested in onLoadFinished; onCreateLoader ignores the id it gets and always builds the
     * cached-post loader.
     */
    private static final int LOAD_CACHED_POST_LOADER_ID = 3;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_link_post);
        mSupportingLayout = (SupportingLayout) findViewById(R.id.activity_post_support_layout);
        mFloatAdsView = (ViewGroup) findViewById(R.id.ll_adv);
    }

    @Override
    protected void loadData() {
        getSupportLoaderManager().initLoader(LOAD_CACHED_POST_LOADER_ID, null, this);
        startProgress();
    }

    @Override
    public Loader<Object> onCreateLoader(int id, Bundle args) {
        // The loader is keyed only by mPostId, so that field must be set before loadData runs.
        Bundle params = new ParticularPostLoader.Builder().setPostId(mPostId).build();
        return new ParticularPostLoader(getApplicationContext(), params);
    }

    @Override
    public void onLoadFinished(Loader<Object> loader, Object data) {
        switch (loader.getId()) {
            case LOAD_CACHED_POST_LOADER_ID:
                if (data != null) {
                    stopProgress();
                    onDataReceived((Post) data);
                } else {
                    // Not cached yet, fetch it from the server
                    PostRequest mPostRequest = new PostRequest(getApplicationContext(), mPostId);
                    DataProvider.getInstance().executeRequest(mPostRequest, new LoadPostRequestListener());
                }
                break;
        }
    }

    class LoadPostRequestListener extends ResponseCallback<Post> {
        @Override
        public void onNext(Post data) {
            stopProgress();
            onDataReceived(data);
        }

        @Override
        public void onError(Throwable error) {
            if (error != null && error instanceof RetrofitError) {
                RetrofitError restError = (RetrofitError) error;

                // Only a response whose HTTP status equals the code of NetworkError.NOT_FOUND
                // counts as a missing post. Errors without a response, such as connection
                // failures, fall through to the retryable error state.
                if (restError.getResponse() != null && restError.getResponse().getStatus() == NetworkError.NOT_FOUND.getCode()) {
                    if(!TextUtils.isEmpty(mPostLink)){
                        Utils.showLinkInBrowser(getApplicationContext(), mPostLink);
                    }

                    finish();
                    return;
                }
            }
            stopProgress();
            mSupportingLayout.setErrorOccur(true);
            // Retry reruns loadData, which goes back through the cache loader before any new
            // network request.
            mSupportingLayout.setErrorClickListener(v -> loadData());
        }
    }

    private void onDataReceived(Post data) {
        if (data != null) {
            mSupportingLayout.setErrorOccur(false);
            // Posts without a category are opened with category id 0.
            PostFragment postFragment = PostFragment.newInstance((data.getCategory() != null) ? data.getCategory().getId() : 0, data.getId(), false);
            // commitAllowingStateLoss lets the swap go through even when the result arrives after
            // the activity has saved its state, where a plain commit would throw.
            getSupportFragmentManager().beginTransaction().replace(R.id.content, postFragment).commitAllowingStateLoss();
        } else {
            mSupportingLayout.setErrorOccur(true);
        }
    }

    @Override
    public void onDestroy() {
        ViewGroup contentView = (ViewGroup) findViewById(R.id.content);
        if (contentView != null) {
            contentView.removeAllViews();
        }
        super.onDestroy();
    }

}
