/*
 * Calls from the bookmark presenter to its screen: add rows, drop the progress row, then report
 * that loading has finished.
 */
package com.veldavio.android.presentation.view.fragment.bookmark.view;

import com.veldavio.android.presentation.core.fragment.BaseView;
import com.veldavio.android.presentation.view.adapter.feed.BaseFeedAdapterEntity;

import java.util.List;

public interface BookmarkView extends BaseView {

    void addUniqueData(List<BaseFeedAdapterEntity> items);

    void removeProgressBar();

    void onLoadedBookmarks();
}
