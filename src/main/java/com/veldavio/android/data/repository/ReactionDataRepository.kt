/*
 * Sends a post reaction to the server and, only when that succeeds, records the same reaction in
 * the local store. A failed send therefore leaves local state unchanged and is returned to the
 * caller as is.
 */
package com.veldavio.android.data.repository

import com.veldavio.android.data.network.response.Either
import com.veldavio.android.data.repository.datasource.reactions.LocalReactionStore
import com.veldavio.android.data.repository.datasource.reactions.RestReactionsStore
import com.veldavio.android.domain.repository.ReactionRepository

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ReactionDataRepository @Inject constructor(
        private val restReactionsStore: RestReactionsStore,
        private val localReactionStore: LocalReactionStore) : ReactionRepository {

    override fun sendReaction(postId: Int, reactionKey: String): Either<Exception, Any> {
        val request = restReactionsStore.sendReaction(postId, reactionKey)
        if (request is Either.Value) {
            localReactionStore.sendReaction(postId, reactionKey)
        }
        return request
    }
}
