/*
 * Loads new posts for request through getNewPosts on the IO dispatcher and returns the
 * repository's Either; the class is marked deprecated.
 */
package com.veldavio.android.domain.posts

import com.veldavio.android.data.entity.Post
import com.veldavio.android.data.network.request.PostsRequest
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.domain.core.KotlinUseCase
import com.veldavio.android.domain.repository.PostRepository

import javax.inject.Inject

@Deprecated(message = "pizdec")
class NewPostsUseCase @Inject internal constructor(
        val postRepository: PostRepository
) : KotlinUseCase<Either<Exception, List<Post>>>() {

    /**
     * Must be assigned before execute, or reading it throws.
     */
    lateinit var request: PostsRequest

    override suspend fun execute(): Either<Exception, List<Post>> {
        return asyncAwait { postRepository.getNewPosts(request) }
    }

}
