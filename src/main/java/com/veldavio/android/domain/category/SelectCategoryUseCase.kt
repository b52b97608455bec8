package com.veldavio.android.domain.category

import com.veldavio.android.data.entity.Category
import com.veldavio.android.data.network.request.CategorySelectionRequest
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.domain.core.KotlinUseCase
import com.veldavio.android.domain.repository.CategoryRepository
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Only one instance exists, so every caller shares one request field. Assign it right before each
 * execute().
 */
@Singleton
class SelectCategoryUseCase @Inject constructor(
    private val categoryRepository: CategoryRepository
) : KotlinUseCase<Either<Exception, Category>>() {

    /**
     * An unassigned lateinit throws on read. Otherwise it keeps the value from the last
     * assignment.
     */
    lateinit var request: CategorySelectionRequest

    override suspend fun execute(): Either<Exception, Category> {
        // Read before the switch to the IO thread, so a request set by the next call doesn't replace it.
        val request = this.request
        return asyncAwait { categoryRepository.setCategorySelected(request.categoryId, request.isSelect) }
    }

}
