/*
 * Fetches the repository's removedPosts list of Int values through the inherited asyncAwait.
 * Unlike the other post use cases, it needs no request set before execute.
 */
package com.veldavio.android.domain.posts

import com.veldavio.android.data.network.response.Either
import com.veldavio.android.domain.core.KotlinUseCase
import com.veldavio.android.domain.repository.PostRepository

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RemovedPostsUseCase@Inject constructor(private val postRepository: PostRepository) : KotlinUseCase<Either<Exception, List<Int>>>() {

    override suspend fun execute(): Either<Exception, List<Int>> =
            asyncAwait {
                postRepository.removedPosts()
            }
}
