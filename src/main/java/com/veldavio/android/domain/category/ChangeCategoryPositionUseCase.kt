package com.veldavio.android.domain.category

import com.veldavio.android.data.network.request.CategoryPositionRequest
import com.veldavio.android.domain.core.KotlinUseCase
import com.veldavio.android.domain.repository.CategoryRepository
import javax.inject.Inject

class ChangeCategoryPositionUseCase @Inject constructor(
    private val categoryRepository: CategoryRepository
) : KotlinUseCase<Unit>() {

    /**
     * Must be assigned before execute(); reading an unassigned lateinit property throws
     * UninitializedPropertyAccessException.
     */
    lateinit var categoryPositionRequest: CategoryPositionRequest

    override suspend fun execute() {
        // Only the id and new position are passed on, not the request object; it is read before
        // the switch to the IO thread, so a request set by the next call doesn't replace it.
        val request = categoryPositionRequest
        asyncAwait { categoryRepository.setCategoryPosition(request.categoryId, request.newPosition) }
    }

}
