/*
 * Sends one reaction key for a post. The success value is typed only as Any.
 */
package com.veldavio.android.domain.repository

import com.veldavio.android.data.network.response.Either

interface ReactionRepository {

    fun sendReaction(postId: Int, reactionKey: String): Either<Exception, Any>
}
