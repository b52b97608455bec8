/*
 * Lets the manage-category presenter reach the adapter that the screen's list shows.
 */
package com.veldavio.android.presentation.view.fragment.category.view;

import com.veldavio.android.presentation.core.fragment.BaseView;
import com.veldavio.android.presentation.view.adapter.category.ManageCategoryAdapter;

public interface ManageCategoryView extends BaseView {

    ManageCategoryAdapter getAdapter();
}
