/*
 * Loads the next posts for a request: postsRequest is set first, then execute runs getNextPosts on
 * the IO dispatcher and returns the repository's Either.
 */
package com.veldavio.android.domain.posts

import com.veldavio.android.data.entity.Post
import com.veldavio.android.data.network.request.PostsRequest
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.domain.core.KotlinUseCase
import com.veldavio.android.domain.repository.PostRepository

import javax.inject.Inject

class GetNextPostListUseCase @Inject internal constructor(
        val postRepository: PostRepository
) : KotlinUseCase<Either<Exception, List<Post>>>() {


    /**
     * This class is not a singleton, so each injected instance keeps its own request; it must be
     * set before execute.
     */
    lateinit var postsRequest: PostsRequest

    override suspend fun execute(): Either<Exception, List<Post>> {
        return asyncAwait { postRepository.getNextPosts(postsRequest) }
    }

}
