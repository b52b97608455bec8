/*
 * Loads one post for the request set beforehand, passes the repository call to the inherited
 * asyncAwait, and returns an Either holding an Exception or the Post.
 */
package com.veldavio.android.domain.posts

import com.veldavio.android.data.entity.Post
import com.veldavio.android.data.network.request.SinglePostRequest
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.domain.core.KotlinUseCase
import com.veldavio.android.domain.repository.PostRepository

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PostDetailsUseCase @Inject constructor(val postRepository: PostRepository) : KotlinUseCase<Either<Exception, Post>>() {

    lateinit var request: SinglePostRequest

    override suspend fun execute(): Either<Exception, Post> {
        // The field is copied first, so the block uses the request that was set when execute
        // began. Reading it before it is set throws.
        val currentRequest = request
        return asyncAwait {
                postRepository.getPost(currentRequest)
            }
    }
}
