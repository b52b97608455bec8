/*
 * Shows one gallery image at full size. newInstance stores the URL in the parameters bundle,
 * onViewCreated loads it with Glide when image loading is on, and a tap on the image sends an
 * analytics event and finishes the whole activity.
 */
package com.veldavio.android.presentation.view.fragment.gallery;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.veldavio.android.R;
import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.presentation.anlytics.Analytics;
import com.veldavio.android.presentation.core.fragment.BaseFragment;
import com.veldavio.android.presentation.di.component.AppComponent;

import javax.inject.Inject;

/**
 * One page of the gallery: the image of the URL given to newInstance. A tap closes the gallery.
 */
public class ImageGalleryFragment extends BaseFragment {

    /**
     * The key shared by newInstance and onViewCreated; both must use it for the URL to arrive.
     */
    private static final String IMAGE_URL = "image_url";

    @Inject
    Preferences preferences;

    @Inject
    Analytics analytics;

    private ImageView ivImage;

    /**
     * Build pages with this rather than the constructor, otherwise no URL is stored for
     * onViewCreated to read.
     */
    public static ImageGalleryFragment newInstance(String imageUrl) {
        ImageGalleryFragment fragment = new ImageGalleryFragment();
        Bundle parameters = new Bundle();
        parameters.putString(IMAGE_URL, imageUrl);
        fragment.setParameters(parameters);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_gallery;
    }

    @Override
    protected void injectFragment(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected void findViews(View view) {
        ivImage = view.findViewById(R.id.ivImage);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With images turned off the page stays empty.
        if (preferences.shouldLoadImages()) {
            // Glide.with(this) ties the request to this fragment's lifecycle. The same placeholder
            // shows while loading and on failure, and fitCenter scales the image to fit inside the
            // view while keeping its aspect ratio.
            Glide.with(this)
                    .load(getParameters().getString(IMAGE_URL))
                    .placeholder(R.drawable.placeholder_layer)
                    .error(R.drawable.placeholder_layer)
                    .fitCenter()
                    .into(ivImage);
        }
        // The listener is set even when images are off, so an empty page can still be closed.
        ivImage.setOnClickListener(v -> {
            analytics.sendAnalyticsEvent("gallery", "gallery", "gallery_close_tap", "");
            // Ends the hosting activity itself, not just this page.
            getActivity().finish();
        });
    }
}
