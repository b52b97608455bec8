/*
 * Shows the post list from ListFragmentCore and refreshes it when weather data arrives. While the
 * fragment is started, a local broadcast receiver listens on the weather intent filter and tells
 * the adapter its data changed.
 */
package com.veldavio.android.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.veldavio.android.helpers.WeatherInternetHelper;
import com.veldavio.android.ui.PageState;

/**
 * Displays listView with posts.
 */
public class ListFragment extends ListFragmentCore {


    public static final String SCREEN = "PostFeedScreen";

    private static final String TAG = ListFragment.class.getSimpleName();

    private BroadcastReceiver mWeatherListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //weather was loaded, so we need to update UI
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    public ListFragment() {
        // mPageState is inherited, and each new instance gets its own fresh PageState.
        mPageState = new PageState();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so weather broadcasts only refresh the list
        // while the fragment is started.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mWeatherListener, WeatherInternetHelper.getWeatherIntentFilter());
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mWeatherListener);
    }
}
