package com.veldavio.android.presentation.view.adapter.category;

import com.veldavio.android.data.entity.Category;
import com.veldavio.android.presentation.core.fragment.BaseView;

/**
 * View of ManageCategoryAdapterPresenter: takes back a category whose selection was saved.
 */
public interface ManageCategoryAdapterView extends BaseView {

    void updateCategory(Category category);
}
