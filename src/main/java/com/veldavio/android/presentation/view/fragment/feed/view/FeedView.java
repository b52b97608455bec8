/*
 * Methods FeedFragment exposes to its presenter, which it implements with its RecyclerView adapter
 * and refresh layout.
 */
package com.veldavio.android.presentation.view.fragment.feed.view;

import android.content.Context;

import com.veldavio.android.presentation.core.fragment.BaseView;
import com.veldavio.android.presentation.view.adapter.feed.BaseFeedAdapterEntity;

import java.util.List;

public interface FeedView extends BaseView {

    /**
     * FeedFragment meets this with Fragment.getContext and declares no override of its own.
     */
    Context getContext();

    void showNewStoriesBtn(boolean isShow);

    void showNativeDialog(BaseFeedAdapterEntity item);

    void clearData();

    void addUniqueData(List<BaseFeedAdapterEntity> items);

    void notifyPostsLoaded();

    void showProgressBar();

    void showMessage(String message);
}
