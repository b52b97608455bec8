/*
 * Shows a view handed in through newInstance, not one inflated from a layout, and records a Flurry
 * page view on each start.
 */
package com.veldavio.android.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flurry.android.FlurryAgent;

public class AdGalleryFragment extends Fragment {
    private View adView;
	public AdGalleryFragment() {
	}

	public static Fragment newInstance(final View view) {
		AdGalleryFragment fragment = new AdGalleryFragment();
		fragment.setAdView(view);
		return fragment;
	}

    public void setAdView(View view) {
        adView = view;
    }

    @Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view lives only in the field, so if the fragment is re-created through the empty
        // constructor this returns null and the fragment has no UI.
        return adView;
	}


	@Override
	public void onStart() {
		super.onStart();
        FlurryAgent.onPageView();
	}
}
