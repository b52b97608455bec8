/*
 * Asks the repository whether new posts exist for request, on the IO dispatcher; request must be
 * set before execute.
 */
package com.veldavio.android.domain.posts

import com.veldavio.android.data.network.request.PostsRequest
import com.veldavio.android.domain.core.KotlinUseCase
import com.veldavio.android.domain.repository.PostRepository

import javax.inject.Inject

class IsNewPostsPresentUseCase @Inject internal constructor(
        val postRepository: PostRepository
) : KotlinUseCase<Any>() {

    lateinit var request: PostsRequest

    /**
     * The repository's answer is returned as is, typed as Any through the base class.
     */
    override suspend fun execute() = asyncAwait { postRepository.isNewPostsPresent(request) }
}
