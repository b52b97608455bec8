/*
 * Refreshes the post feed for the request assigned beforehand, wrapping the repository call in the
 * inherited asyncAwait.
 */
package com.veldavio.android.domain.posts

import com.veldavio.android.data.entity.Post
import com.veldavio.android.data.network.request.PostsRequest
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.domain.core.KotlinUseCase
import com.veldavio.android.domain.repository.PostRepository

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RefreshFeedUseCase @Inject constructor(private val postRepository: PostRepository) : KotlinUseCase<Either<Exception, List<Post>>>() {

    lateinit var request: PostsRequest

    override suspend fun execute(): Either<Exception, List<Post>> =
            asyncAwait {
                // The field is read inside the block, so the block uses whichever request was
                // assigned last before it runs. Reading it while unset throws.
                postRepository.refreshFeed(request)
            }
}
