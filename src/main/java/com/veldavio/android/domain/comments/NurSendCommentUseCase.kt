/*
 * Posts a comment through NurCommentsRepository and turns the created comment into a
 * ModeratedComment. Set sendNurCommentRequest, then call execute. Repository errors pass through
 * unchanged. On success, body, id and the author's userName are copied from createComment.comment.
 */
package com.veldavio.android.domain.comments

import com.veldavio.android.data.network.request.SendNurCommentRequest
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.data.network.response.ModeratedComment
import com.veldavio.android.domain.core.KotlinUseCase
import com.veldavio.android.domain.repository.NurCommentsRepository

import javax.inject.Inject

class NurSendCommentUseCase @Inject constructor(private val commentsRepository: NurCommentsRepository) :
    KotlinUseCase<Either<Exception, ModeratedComment>>() {

    lateinit var sendNurCommentRequest: SendNurCommentRequest

    override suspend fun execute(): Either<Exception, ModeratedComment> = asyncAwait {

        val result = commentsRepository.sendComment(sendNurCommentRequest)
        when (result) {
            is Either.Error -> result

            is Either.Value -> {
                val response = result.value

                val resultComment = response.data.createComment.comment

                // The level is one more than the request's nestingLevel, so a request at level 0
                // yields a ModeratedComment at level 1.
                val comment = ModeratedComment(resultComment.body, resultComment.id, resultComment.user.userName, sendNurCommentRequest.nestingLevel + 1)
                Either.Value(comment)
            }


        }


    }
}
