/*
 * Callbacks through which a post screen receives its data. These cover the loaded post, further
 * next and recommended posts, bookmark and element changes, empty and error states, and MoPub
 * views to place in its layout.
 */
package com.veldavio.android.presentation.view.fragment.post.view;

import com.veldavio.android.data.entity.Post;
import com.veldavio.android.data.entity.elements.AbstractElement;
import com.veldavio.android.presentation.core.fragment.BaseView;
import com.mopub.mobileads.MoPubView;

import java.util.List;

public interface PostView extends BaseView {

    void onPostLoaded(Post post);

    void showContent();

    void showNoContentError();

    void onError();

    void insertNextPosts(List<Post> posts);

    void insertRecommendedPosts(List<Post> recommendedPosts);

    /**
     * Takes only the post id, so the implementation has to locate the matching item itself.
     */
    void updateBookmark(int postId);

    void onItemChanged(AbstractElement element);

    void showRecommendedAd(AbstractElement element);

    void showIntextBanner2Ad(MoPubView moPubView);

    void showBanner(MoPubView moPubView);

    void addToolbarAdToContainer(MoPubView moPubView);
}
