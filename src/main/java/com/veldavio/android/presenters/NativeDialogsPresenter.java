/*
 * Subclass of CoreNativeDialogsPresenter that passes its constructor arguments up and currently
 * forwards feed inflation to the parent unchanged.
 */
package com.veldavio.android.presenters;

import com.veldavio.android.adapters.BaseNewsAdapter;
import com.veldavio.android.helpers.NativeDialogHelper;

public class NativeDialogsPresenter extends CoreNativeDialogsPresenter {

	private static final String TAG = "NativeDialogsPresenter";

	public NativeDialogsPresenter(int adSpotValue, NativeDialogHelper nativeDialogHelper) {
		super(adSpotValue, nativeDialogHelper);
	}


	@Override
	public void inflateFeedWithItems(BaseNewsAdapter adapter) {
		super.inflateFeedWithItems(adapter);
	}

}
