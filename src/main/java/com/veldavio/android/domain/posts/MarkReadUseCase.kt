/*
 * Marks one post as read: setParams stores the id, then execute calls setRead on the IO
 * dispatcher.
 */
package com.veldavio.android.domain.posts

import com.veldavio.android.domain.core.KotlinUseCase
import com.veldavio.android.domain.repository.PostRepository

class MarkReadUseCase(
        private val postRepository: PostRepository
) : KotlinUseCase<Unit>() {

    /**
     * Stays 0 until setParams is called.
     */
    private var postId = 0

    fun setParams(postId: Int) {

        this.postId = postId
    }

    override suspend fun execute() {
        asyncAwait {postRepository.setRead(postId)}
    }
}
