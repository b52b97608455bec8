/*
 * Reads and changes the category list, its selection and its order. Most results are an Either of
 * an Exception or the value. setCategoryPosition returns nothing, and byId may return null.
 */
package com.veldavio.android.domain.repository

import com.veldavio.android.data.entity.Category
import com.veldavio.android.data.network.response.Either

interface CategoryRepository {

    fun getAllCategories(): Either<Exception, List<Category>>

    fun getManageCategories(): Either<Exception, List<Category>>

    fun getSelectedCategories(): Either<Exception, List<Category>>

    fun setCategorySelected(categoryId: Int, select: Boolean): Either<Exception, Category>

    fun setCategoryPosition(categoryId: Int, position: Int)

    fun byId(id: Int): Category?
}
