/*
 * Turns category checkbox toggles and reorder moves into use case calls, each launched in a
 * coroutine on the main dispatcher. Both use cases take their input through a mutable request
 * property, so each launch assigns the request and then calls execute. Only a selection result
 * reaches the view; a position change runs with no feedback.
 */
package com.veldavio.android.presentation.view.adapter.category.presenter

import com.veldavio.android.data.entity.Category
import com.veldavio.android.data.network.request.CategoryPositionRequest
import com.veldavio.android.data.network.request.CategorySelectionRequest
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.domain.category.ChangeCategoryPositionUseCase
import com.veldavio.android.domain.category.SelectCategoryUseCase
import com.veldavio.android.presentation.anlytics.Analytics
import com.veldavio.android.presentation.core.presenter.BasePresenter
import com.veldavio.android.presentation.view.adapter.category.ManageCategoryAdapterView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import javax.inject.Inject

class ManageCategoryAdapterPresenter @Inject constructor(
    private val selectCategoryUseCase: SelectCategoryUseCase,
    private val changeCategoryPositionUseCase: ChangeCategoryPositionUseCase,
    private val analytics: Analytics
) : BasePresenter<ManageCategoryAdapterView>() {

    /**
     * Every launch in this presenter is a child of this one job, and the scope runs all of that
     * work on the main dispatcher.
     */
    private val job = Job()
    private val uiScope = CoroutineScope(Dispatchers.Main + job)

    override fun onResume() { }

    override fun onPause() { }

    fun onCheckedCategory(category: Category, isChecked: Boolean) {
        // The request is stored right before execute, inside the coroutine, so each toggle sends
        // its own request even when two are made before Dispatchers.Main runs them.
        uiScope.launch {
            selectCategoryUseCase.request = CategorySelectionRequest(category.id, isChecked)
            // Any result other than Either.Value leaves the view's category as it was.
            when (val result = selectCategoryUseCase.execute()) {
                is Either.Value -> view?.updateCategory(result.value)
                else -> {}
            }
        }
    }

    fun setCategoryPosition(categoryId: Int, position: Int) {
        uiScope.launch {
            // The result of execute is discarded, so the view is not told whether the move was
            // stored.
            changeCategoryPositionUseCase.categoryPositionRequest = CategoryPositionRequest(categoryId, position)
            changeCategoryPositionUseCase.execute()
        }
    }

}
