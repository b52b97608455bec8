/*
 * Supplies category lists, serving them from the local store and refreshing from the REST store
 * when the force-reload flag is set or the cached copy is older than expireTime. Each successful
 * REST fetch is saved locally and stamps the refresh time in preferences. Most returned lists are
 * then re-read from the local store and passed through applySorting, which orders categories by
 * position and puts the "latest" slug first. Selection and position changes go straight to the
 * local store.
 */
package com.veldavio.android.data.repository

import com.veldavio.android.BuildConfig
import com.veldavio.android.data.entity.Category
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.data.preference.Preferences
import com.veldavio.android.data.repository.datasource.category.LocalCategoryStore
import com.veldavio.android.data.repository.datasource.category.RestCategoryStore
import com.veldavio.android.domain.repository.CategoryRepository

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class CategoryDataRepository @Inject constructor(val localCategoryStore: LocalCategoryStore,
                                                 val restCategoryStore: RestCategoryStore,
                                                 val preferences: Preferences) : CategoryRepository {
    /**
     * One day in milliseconds (86,400,000). It is a var, so it can be changed after construction.
     */
    var expireTime = TimeUnit.DAYS.toMillis(1)

    override fun getAllCategories(): Either<Exception, List<Category>> {

        // The forced path returns the REST result unsorted. It clears the flag only when a
        // non-empty list arrives, so an empty or failed fetch leaves the flag set for the next
        // call.
        return if (preferences.isForceReloadCategories) {
            val response = restCategoryStore.getAllCategories()
            when (response) {
                 is Either.Value -> {
                    if (response.value.isNotEmpty()) {
                        localCategoryStore.saveCategories(response.value)
                        preferences.setCategoriesRefreshTime(System.currentTimeMillis())
                        preferences.setForceReloadCategories(false)
                    }
                }
                else -> {}
            }
            response
        } else {
            // Example: a refresh 23 hours ago means no reload, so the local copy is used. A
            // refresh 25 hours ago goes to REST.
            if (!needReload()) {
                forceLoadLocal()
            } else {
                forceLoadRest()
            }
        }

    }

    private fun forceLoadLocal(): Either<Exception, List<Category>> {
        val localCategories = localCategoryStore.getAllCategories()
        // An empty local cache falls back to one REST fetch, and that fetch's failure is returned
        // as is.
        return if (localCategories.isNotEmpty()) Either.Value(applySorting(localCategories)) else getRestCategoriesAndCache()
    }

    private fun forceLoadRest(): Either<Exception, List<Category>> {
        val remote = restCategoryStore.getAllCategories()
        return when (remote) {
            is Either.Value -> {
                val categories = remote.value
                localCategoryStore.saveCategories(categories)
                preferences.setCategoriesRefreshTime(System.currentTimeMillis())
                // Re-reads after saving, so the result matches what the local store holds.
                val categoriesU = localCategoryStore.getAllCategories()
                Either.Value(applySorting(categoriesU))
            }
             is Either.Error -> {
                // A failed refresh still serves stale local data when any exists.
                val localCategories = localCategoryStore.getAllCategories()
                if (localCategories.isNotEmpty()) {
                    Either.Value(applySorting(localCategories))
                } else {
                    getRestCategoriesAndCache()
                }
            }
        }
    }

    /**
     * Unlike getAllCategories, this ignores the refresh time and the force flag, and goes to REST
     * only when the local store is empty.
     */
    override fun getManageCategories(): Either<Exception, List<Category>> {
        val localCategories = localCategoryStore.getAllCategories()
        return if (localCategories.isNotEmpty()) {
            val response = Either.Value(localCategories)
            filterAndSort(response)
        } else {
            val response = getRestCategoriesAndCache()
            filterAndSort(response)
        }
    }

    private fun filterAndSort(response: Either<out Exception, out List<Category>>): Either<Exception, List<Category>> {
        when(response){
            is Either.Error -> {
                return response
            }
            is Either.Value -> {
                val filteredCategories = mutableListOf<Category>()
                response.value.forEach {
                    // The match ignores case, so a slug of "Latest" is dropped too.
                    if (!"latest".equals(it.slug, ignoreCase = true)) {
                        filteredCategories.add(it)
                    }
                }

                return Either.Value(applySorting(filteredCategories))
            }
        }
    }

    private fun getRestCategoriesAndCache(): Either<Exception, List<Category>> {

        val response = restCategoryStore.getAllCategories()

        return when (response) {
            is Either.Value ->{
                val categories1 = response.value
                localCategoryStore.saveCategories(categories1)
                preferences.setCategoriesRefreshTime(System.currentTimeMillis())

                // Returns the re-read local list rather than the raw response.
                Either.Value(applySorting(localCategoryStore.getAllCategories()))
            }
            else ->{
                response
            }
        }
    }


    private fun needReload(): Boolean {
        val nowTime = System.currentTimeMillis()
        val categoriesRefreshTime = preferences.getCategoriesRefreshTime()
        // True once the last refresh is older than now minus expireTime.
        return categoriesRefreshTime < nowTime - expireTime
    }

    override fun getSelectedCategories(): Either<Exception, List<Category>> {
        val selectedCategories = localCategoryStore.getSelectedCategories()
        return if (selectedCategories.isNotEmpty()) {
            Either.Value(applySorting(selectedCategories))
        } else {
            // With nothing selected yet, this loads all categories through the normal expiry rules
            // and then derives the selection from them.
            val allCategories = getAllCategories()
            when (allCategories) {
                is Either.Error -> {
                    Either.Error(allCategories.error)
                }
                is Either.Value -> {
                    onCategoriesLoadedSuccessful(allCategories.value)
                }
            }
        }

    }

    private fun onCategoriesLoadedSuccessful(categories: List<Category>): Either<Exception, List<Category>> {
        for (category in categories) {
            // Sets active to false on each category before saving, so what the store returns as
            // selected afterwards depends on its own rules.
            category.active = false
        }
        localCategoryStore.saveCategories(categories)
        // For these two flavors only the first selected category is returned, and subList(0, 1)
        // needs at least one element.
        if(BuildConfig.FLAVOR == "Briefly" || BuildConfig.FLAVOR == "Hausa"){
            val selectedCategories = localCategoryStore.getSelectedCategories()
            val s = selectedCategories.subList(0, 1)
            return Either.Value(applySorting<Category>(s))

        }else {
            return Either.Value(applySorting<Category>(localCategoryStore.getSelectedCategories()))
        }
    }

    override fun setCategorySelected(categoryId: Int, select: Boolean): Either<Exception, Category> {
        return localCategoryStore.setCategorySelected(categoryId, select)
    }

    override fun setCategoryPosition(categoryId: Int, position: Int) {
        localCategoryStore.setCategoryPosition(categoryId, position)
    }

    override fun byId(id: Int): Category? {
        return localCategoryStore.byId(id)
    }

    private fun <T : Category> applySorting(categories: List<T>): List<T> {
        val result = categories.toMutableList()
        // First pass: categories with a position come first in ascending order, those without one
        // go last, and two without a position compare equal. Example: positions 3, null, 1 become
        // 1, 3, null.
        result.sortWith(Comparator { category1, category2 ->
            if (category1.position == null && category2.position == null) {
                return@Comparator 0
            }

            if (category1.position != null && category2.position == null) {
                return@Comparator -1
            }

            if (category1.position == null && category2.position != null) {
                return@Comparator 1
            }

            return@Comparator category1.position!!.compareTo(category2.position!!)
        })

        // This sort is stable, so moving "latest" to the front keeps the first pass's order for
        // all other categories.
        result.sortWith(Comparator { category1, category2 ->
            if ("latest".equals(category1.slug, ignoreCase = true)) {
                return@Comparator -1
            }
            if ("latest".equals(category2.slug, ignoreCase = true)) {
                return@Comparator 1
            }
            0
        })

        return result
    }
}
