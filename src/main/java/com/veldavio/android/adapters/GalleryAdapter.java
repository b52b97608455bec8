/*
 * Feeds a ViewPager with one page per image URL plus an ad page. Pages live in items as wrappers
 * tagged IMAGE or AD, and getItem turns the wrapper at a position into an ImageGalleryFragment or
 * an AdGalleryFragment. insertAd, isAd and removeAds share adPosition and insertedAd to track the
 * ad slot.
 */
package com.veldavio.android.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.veldavio.android.ui.fragments.AdGalleryFragment;
import com.veldavio.android.ui.fragments.ImageGalleryFragment;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends FragmentStatePagerAdapter {

    private List<ItemWrapper> items = new ArrayList<>();

    /**
     * Index of the ad page in items; 0 means no ad has been placed.
     */
    private int adPosition;
    private boolean insertedAd;

    public GalleryAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        ItemWrapper item = items.get(position);
        switch (item.type) {
            case IMAGE:
                return ImageGalleryFragment.newInstance((String) items.get(position).content);
            case AD:
                return AdGalleryFragment.newInstance((View) items.get(position).content);
            default:
                throw new IllegalArgumentException("Unknown type");
        }
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on each notifyDataSetChanged,
        // so pages shifted by inserting or removing the ad are rebuilt.
        return POSITION_NONE;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        if (imageUrlList == null) {
            return;
        }
        // Appends to the existing items instead of replacing them.
        for (int i = 0; i < imageUrlList.size(); i ++) {
            final ItemWrapper item = new ItemWrapper(ItemType.IMAGE, imageUrlList.get(i));
            items.add(item);
        }
        GalleryAdapter.this.notifyDataSetChanged();
    }

    public void insertAd(int position, View adView) {
        if (adView == null) {
            return;
        }
        // Only the first ad is inserted, right after the given page. For example, position 2 puts
        // the ad at index 3, and isAd(3) then returns true. A position + 1 beyond the list size
        // makes add throw IndexOutOfBoundsException.
        if (adPosition == 0){
            adPosition = position + 1;
            items.add(position + 1, new ItemWrapper(ItemType.AD, adView));
            insertedAd = true;
            GalleryAdapter.this.notifyDataSetChanged();
        }
    }

    public boolean isAd(int position) {
        return containsAd() && adPosition != 0 && adPosition == position;

    }

    public boolean containsAd() {
        return insertedAd;
    }

    public void removeAds() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).type == ItemType.AD) {
                items.remove(i);
                // Resetting the slot state lets a later insertAd place a new ad.
                adPosition = 0;
                insertedAd = false;
            }
        }
        GalleryAdapter.this.notifyDataSetChanged();
    }

    private class ItemWrapper {

        private ItemType type;
        private Object content;

        public ItemWrapper(ItemType type, Object content) {
            this.type = type;
            this.content = content;
        }
    }

    private enum ItemType {
        AD, IMAGE
    }

}
