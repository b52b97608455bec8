/*
 * Loads posts recommended for a given post: request is set first, and execute unpacks its postId,
 * categoryId and limit into getRecommendedPosts on the IO dispatcher.
 */
package com.veldavio.android.domain.posts

import com.veldavio.android.data.entity.Post
import com.veldavio.android.data.network.request.RecommendedRequest
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.domain.core.KotlinUseCase
import com.veldavio.android.domain.repository.PostRepository

import javax.inject.Inject

class GetRecommendedUseCase@Inject internal constructor(
    val postRepository: PostRepository
) : KotlinUseCase<Either<Exception, List<Post>>>() {

    /**
     * Its fields are read inside the IO block, so they are taken as they stand when execute runs.
     */
    lateinit var request: RecommendedRequest

    override suspend fun execute(): Either<Exception, List<Post>> {
        return asyncAwait {  postRepository.getRecommendedPosts(request.postId, request.categoryId, request.limit) }
    }
}
