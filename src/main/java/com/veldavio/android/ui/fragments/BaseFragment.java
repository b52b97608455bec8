/*
 * Shared toolbar setup for fragments: it installs the fragment's own toolbar as the host
 * activity's action bar, shows a drawer icon that opens the host's drawer, and sets a title from a
 * string resource.
 */
package com.veldavio.android.ui.fragments;

import android.os.Build;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

import com.veldavio.android.R;
import com.veldavio.android.ui.activities.BaseActivity;

/**
 * Base fragment class. Add here things that is common among several fragments
 */
public class BaseFragment extends Fragment {
	/**
	 * Sets the title after the toolbar is installed, because setTitle writes to the support action
	 * bar that this setup creates.
	 */
	protected void initToolbar(final View view, final boolean isShadow, @StringRes final int titleId) {
		initToolbar(view, isShadow);
		setTitle(titleId);
	}

	protected void initToolbar(final View view, final boolean isShadow) {
		Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
		// Passing true sets the elevation to zero, and only on API 21 or later, where
		// Toolbar.setElevation exists.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isShadow) {
			toolbar.setElevation(0);
		}

		toolbar.setNavigationIcon(R.drawable.ic_drawer);
		((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

		// The listener casts the host to BaseActivity, so the host must be one and must have a
		// drawer layout.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((BaseActivity) getActivity()).getDrawerLayout().openDrawer(Gravity.START);
			}
		});
	}

	/**
	 * Requires initToolbar to have run first, otherwise the host may have no support action bar to
	 * title.
	 */
	protected void setTitle(@StringRes final int titleId) {
		((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(titleId);
	}
}
