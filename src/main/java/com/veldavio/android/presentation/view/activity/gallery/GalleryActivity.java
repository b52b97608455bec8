/*
 * Hosts a pager of image fragments with a page counter and an optional ad slot. onCreate wires the
 * views and adapter, reads the post and the starting image id from the intent, and passes them to
 * the presenter. The presenter answers through showItems, which feeds image URLs to the adapter
 * and jumps to a position, and through showAd, which mounts a View ad. onDestroy destroys a MoPub
 * banner and releases the presenter.
 */
package com.veldavio.android.presentation.view.activity.gallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veldavio.android.R;
import com.veldavio.android.data.entity.Post;
import com.veldavio.android.data.entity.elements.ImageElement;
import com.veldavio.android.presentation.anlytics.Analytics;
import com.veldavio.android.presentation.core.CoreApplication;
import com.veldavio.android.presentation.core.activity.BaseActivity;
import com.veldavio.android.presentation.view.fragment.gallery.ImageGalleryFragment;
import com.veldavio.android.presentation.view.fragment.gallery.ItemWrapper;
import com.mopub.mobileads.MoPubView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Swipes through the images of a post (extra "p"), opened at the image whose element id is the
 * extra "index". A banner shows under the images of a post with three or more.
 */
public class GalleryActivity extends BaseActivity implements GalleryView {

    @Inject
    GalleryPresenter presenter;

    @Inject
    Analytics analytics;

    private ViewPager vpGallery;
    private TextView tvPage;
    private FrameLayout flAdContainer;
    private GalleryPagerAdapter adapter;
    private View adView;

    @Override
    protected int setUpView() {
        return R.layout.activity_image_gallery;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((CoreApplication) getApplication()).appComponent().inject(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        vpGallery = findViewById(R.id.vpGallery);
        tvPage = findViewById(R.id.tvPage);
        flAdContainer = findViewById(R.id.flAdContainer);

        adapter = new GalleryPagerAdapter(getSupportFragmentManager());
        vpGallery.setAdapter(adapter);
        // Swipes update the counter through onPageSelected; jumps made in showItems update it
        // directly.
        vpGallery.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });

        // The intent must carry a Post under "p"; without it, post is null and post.getId() below
        // throws.
        Post post = getIntent().getParcelableExtra("p");
        // The presenter loads the post by id and finds the image by its id, so both are set
        // before the view, which starts the load.
        presenter.setPostId(post.getId());
        presenter.setImageId(getIntent().getIntExtra("index", 0));
        presenter.setView(this);
        analytics.sendAnalyticsEvent("gallery", "gallery", "gallery_view", String.valueOf(post.getId()));
    }

    @Override
    public void showItems(List<ItemWrapper<?>> items, int position) {
        // Items of other types are dropped, so the pager holds only image URLs, in the order the
        // presenter gave them.
        List<String> imageUrls = new ArrayList<>();
        for (ItemWrapper<?> item : items) {
            if (item.getType() == ItemWrapper.ItemType.IMAGE) {
                imageUrls.add(((ImageElement) item.getItem()).getUri());
            }
        }
        adapter.setImageUrls(imageUrls);
        // With smooth scroll off the pager jumps straight there, and it clamps an out-of-range
        // position to the last page: 7 with 5 images lands on 4.
        vpGallery.setCurrentItem(position, false);
        // Reading back the clamped item keeps the counter right ("5/5" in that case). Calling
        // showPage directly also covers a jump to the page already shown, where no page-change
        // event fires.
        showPage(vpGallery.getCurrentItem());
    }

    @Override
    public void showAd(ItemWrapper<Object> ad) {
        // No ad view when none could be loaded.
        if (ad.getItem() instanceof View) {
            adView = (View) ad.getItem();
            // Clearing first means a later ad replaces the earlier one instead of stacking under
            // it.
            flAdContainer.removeAllViews();
            flAdContainer.addView(adView);
            flAdContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The counter is 1-based: position 0 of 5 shows "1/5".
     */
    private void showPage(int position) {
        tvPage.setText(getString(R.string.gallery_page, position + 1, adapter.getCount()));
    }

    @Override
    protected void onDestroy() {
        if (adView instanceof MoPubView) {
            ((MoPubView) adView).destroy();
        }
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Turns the URL list into one ImageGalleryFragment per page; FragmentStatePagerAdapter keeps
     * fragments only for nearby pages and saves state for the rest.
     */
    private static class GalleryPagerAdapter extends FragmentStatePagerAdapter {

        private final List<String> imageUrls = new ArrayList<>();

        GalleryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Copies the given list, so later changes to the caller's list don't reach the pager;
         * notifyDataSetChanged makes the pager read getCount again.
         */
        void setImageUrls(List<String> urls) {
            imageUrls.clear();
            imageUrls.addAll(urls);
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return ImageGalleryFragment.newInstance(imageUrls.get(position));
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }
    }
}
