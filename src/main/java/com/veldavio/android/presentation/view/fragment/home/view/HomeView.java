/*
 * Contract for a home screen view: it is told whether loading is in progress, whether loading
 * failed, and which categories to show.
 */
package com.veldavio.android.presentation.view.fragment.home.view;

import com.veldavio.android.data.entity.Category;
import com.veldavio.android.presentation.core.fragment.BaseView;

import java.util.List;

public interface HomeView extends BaseView {

    void setLoading(boolean isLoading);

    void setError(boolean isError);

    void setCategories(List<Category> categories);
}
