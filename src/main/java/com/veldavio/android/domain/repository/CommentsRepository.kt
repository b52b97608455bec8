/*
 * Declares non-suspending calls that load a list of ServerComment items for a request and send a
 * comment. Each result is wrapped in an Either with an Exception.
 */
package com.veldavio.android.domain.repository

import com.veldavio.android.data.network.request.CommentsRequest
import com.veldavio.android.data.network.request.SendCommentRequest
import com.veldavio.android.data.network.response.CommentServerResponse
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.data.network.response.ServerComment

interface CommentsRepository {

    fun getComments(commentsRequest: CommentsRequest): Either<Exception, List<ServerComment>>

    fun sendComment(commentRequest: SendCommentRequest): Either<Exception, CommentServerResponse>
}
