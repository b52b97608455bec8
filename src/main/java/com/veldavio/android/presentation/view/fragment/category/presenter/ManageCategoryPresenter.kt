/*
 * Loads the categories to manage through a use case on a main-thread coroutine scope and hands a
 * non-empty result to the attached view's adapter. Loads still in flight are cancelled when the
 * presenter is destroyed.
 */
package com.veldavio.android.presentation.view.fragment.category.presenter

import com.veldavio.android.data.network.response.Either
import com.veldavio.android.domain.category.GetManageCategoriesUseCase
import com.veldavio.android.presentation.core.presenter.BasePresenter
import com.veldavio.android.presentation.view.fragment.category.view.ManageCategoryView
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class ManageCategoryPresenter @Inject constructor(var getCategoriesUseCase:GetManageCategoriesUseCase): BasePresenter<ManageCategoryView>(){
    private val job = Job()
    /**
     * Coroutines launched here run on the main dispatcher, so the adapter is updated on the UI
     * thread, and each one is a child of job.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main + job)

    fun loadCategories(){
        uiScope.launch {
            val manageCategoriesResult = getCategoriesUseCase.execute()
            if(manageCategoriesResult is Either.Value){
                val categoryList = manageCategoriesResult.value
                // An empty list, an error result or a detached view leaves the adapter unchanged.
                if(categoryList.isNotEmpty() && getView() != null){
                    getView()!!.adapter.setCategoryList(categoryList)
                }
            }
        }
    }

    override fun onDestroy() {
        // cancelChildren stops running loads but leaves job active, so uiScope can still launch
        // later.
        job.cancelChildren()
        super.onDestroy()
    }

    public override fun onPause() {

    }

    public override fun onResume() {
    }
}
