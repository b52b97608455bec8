/*
 * Shows one image from a URL in a zoomable view and closes the host activity on a single tap.
 * newInstance stores the URL in the arguments. onCreateView reads it, registers the fragment as
 * the view's touch observer and loads the image without cache when the image preference allows; an
 * empty URL is logged and finishes the activity. getImageBitmap returns the view's drawing cache,
 * and onDestroy releases the image and the observer.
 */
package com.veldavio.android.ui.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldavio.android.PreferencesManager;
import com.veldavio.android.R;
import com.veldavio.android.ui.activities.GalleryActivity;
import com.veldavio.android.ui.widgets.TouchImageView;
import com.veldavio.android.utils.Utils;
import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;

public class ImageGalleryFragment extends Fragment implements TouchImageView.TouchCallback {

    public static final String IMAGE_URL_EXTRA = "IMAGE_URL_EXTRA";

    private static final String TAG = GalleryActivity.class.getSimpleName();

    private String url;
    private TouchImageView mScalableView;

    public static Fragment newInstance(String imgUrl) {

        Fragment fragment = new ImageGalleryFragment();

        Bundle extras = new Bundle();
        extras.putString(IMAGE_URL_EXTRA, imgUrl);
        fragment.setArguments(extras);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.item_image_gallery, container, false);

        if (getArguments() != null) {
            url = getArguments().getString(IMAGE_URL_EXTRA);
        }

        // For a null or empty URL, mScalableView stays null; onDestroy's null check covers that
        // case.
        if (!TextUtils.isEmpty(url)) {

            mScalableView = (TouchImageView) view.findViewById(R.id.scalable_image);
            mScalableView.registerObserver(this);

            // When image loading is turned off, the view keeps its layout default and no request
            // is made.
            if (PreferencesManager.getInstance().shouldLoadImages(getContext())) {
                Utils.loadImageNoCache(getContext(), url, mScalableView, R.drawable.dummy);
            }

        } else {
            Crashlytics.log(1, TAG, "image url = null or empty");
            getActivity().finish();
        }

        return view;
    }

    public Bitmap getImageBitmap() {
        // Builds the view's drawing cache first, so the returned bitmap reflects what is currently
        // displayed.
        mScalableView.buildDrawingCache();
        return mScalableView.getDrawingCache();
    }

    @Override
    public void onStart() {
        super.onStart();
        FlurryAgent.onPageView();
    }

    @Override
    public void onSingleClick() {
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        if (mScalableView != null) {
            // Clearing the drawable and resource, then unregistering, drops the view's image
            // reference and stops further touch callbacks to this fragment.
            mScalableView.setImageDrawable(null);
            mScalableView.setImageResource(0);
            mScalableView.unregisterObserver();
        }
        super.onDestroy();
    }

}
