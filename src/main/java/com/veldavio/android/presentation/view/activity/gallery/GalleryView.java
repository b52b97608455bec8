package com.veldavio.android.presentation.view.activity.gallery;

import com.veldavio.android.presentation.core.fragment.BaseView;
import com.veldavio.android.presentation.view.fragment.gallery.ItemWrapper;

import java.util.List;

public interface GalleryView extends BaseView {

    /**
     * The images of the post, with the position of the one to show first.
     */
    void showItems(List<ItemWrapper<?>> items, int position);

    void showAd(ItemWrapper<Object> ad);
}
