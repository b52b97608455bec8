package com.veldavio.android.presentation.view.fragment.posts.view;

import com.veldavio.android.presentation.core.fragment.BaseView;
import com.mopub.mobileads.MoPubView;

import java.util.List;

public interface PostsPagerView extends BaseView {

    /**
     * The ids of the pages in order, the opened post first.
     */
    void insertCompleted(int categoryId, List<Integer> postIds);

    void showAd(MoPubView moPubView);
}
