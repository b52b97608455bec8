/*
 * Sends a reaction to a post, taking the post id and reaction key from the request assigned
 * beforehand and passing the repository call to the inherited asyncAwait.
 */
package com.veldavio.android.domain.reactions

import com.veldavio.android.data.network.request.ReactionRequest
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.domain.core.KotlinUseCase
import com.veldavio.android.domain.repository.ReactionRepository

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ReactionUseCase @Inject constructor(private val reactionRepository: ReactionRepository) : KotlinUseCase<Either<Exception, Any>>() {

    lateinit var reactionRequest: ReactionRequest

    override suspend fun execute(): Either<Exception, Any> {
        // Reading the field once up front means postId and reactionKey come from one request.
        // Reading it while unset throws here.
        val request = reactionRequest
        return asyncAwait {
                reactionRepository.sendReaction(request.postId, request.reactionKey)
            }
    }
}
