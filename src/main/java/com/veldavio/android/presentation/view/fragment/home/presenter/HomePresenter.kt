/*
 * Fetches the selected categories for the home screen and drives the view's loading, error and
 * category states from the result. loadCategoryList turns the loading indicator on before
 * launching on the main-thread scope. Both outcomes of the Either then turn it off, either after
 * passing the list or after flagging an error. Destroying the presenter cancels the shared job.
 */
package com.veldavio.android.presentation.view.fragment.home.presenter

import com.veldavio.android.data.entity.Category
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.domain.category.SelectedCategoriesUseCase
import com.veldavio.android.domain.posts.RemovedPostsUseCase
import com.veldavio.android.presentation.core.presenter.BasePresenter
import com.veldavio.android.presentation.view.fragment.home.view.HomeView
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class HomePresenter @Inject constructor(private val removedPostsUseCase: RemovedPostsUseCase,
                           private val getCategoriesUseCase: SelectedCategoriesUseCase): BasePresenter<HomeView>() {
    private val job = Job()
    private val uiScope = CoroutineScope(Dispatchers.Main+job)

    fun loadCategoryList(){
        getView()?.setLoading(true)
        uiScope.launch {
            val result = getCategoriesUseCase.execute()
            // Both branches end by switching loading off, so the indicator never stays on after a
            // finished request.
            when(result){
                is Either.Value-> onCategoriesLoaded(result.value)
                is Either.Error-> onErrorLoadCategories()
            }
        }
    }

    private fun onErrorLoadCategories(){
        getView()?.setError(true)
        getView()?.setLoading(false)
    }

    private fun onCategoriesLoaded(categories: List<Category>){
        getView()?.setCategories(categories)
        getView()?.setLoading(false)
    }

    override fun onDestroy() {
        // Unlike cancelChildren, cancel completes the job, so uiScope cannot start new coroutines
        // after destroy.
        job.cancel()
        super.onDestroy()
    }

    override fun onPause() {

    }

    override fun onResume() {
    }
}
