package com.veldavio.android.domain.category

import com.veldavio.android.data.entity.Category
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.domain.core.KotlinUseCase
import com.veldavio.android.domain.repository.CategoryRepository
import javax.inject.Inject

/**
 * Needs no input before execute(). The result is whatever getSelectedCategories returns, with
 * Exception as the failure side.
 */
class SelectedCategoriesUseCase @Inject constructor(
    val categoryRepository: CategoryRepository
) : KotlinUseCase<Either<Exception, List<Category>>>() {

    override suspend fun execute(): Either<Exception, List<Category>> = asyncAwait {
        categoryRepository.getSelectedCategories()
    }

}
