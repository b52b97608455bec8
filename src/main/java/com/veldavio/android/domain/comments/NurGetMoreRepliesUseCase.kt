/*
 * Fetches the next page of replies under one comment and wraps them as RepliesUI. After
 * repliesRequest is set, execute asks the repository and forwards any Either.Error as is. On
 * success it maps the nodes with CommentsMapper at the request's nestingLevel and keeps endCursor
 * and hasNextPage for later pages.
 */
package com.veldavio.android.domain.comments

import com.veldavio.android.data.network.request.NurLoadMoreRepliesRequest
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.domain.core.KotlinUseCase
import com.veldavio.android.domain.repository.NurCommentsRepository
import com.veldavio.android.presentation.models.CommentsUI
import com.veldavio.android.presentation.models.RepliesUI
import com.veldavio.android.presentation.view.mapper.CommentsMapper

import javax.inject.Inject

class NurGetMoreRepliesUseCase @Inject constructor(private val commentsRepository: NurCommentsRepository) :
    KotlinUseCase<Either<Exception, RepliesUI>>() {

    /**
     * Set this before each execute. It supplies the query, and also the parentId and nestingLevel
     * copied into the result.
     */
    lateinit var repliesRequest: NurLoadMoreRepliesRequest

    override suspend fun execute(): Either<Exception, RepliesUI> = asyncAwait {

            val result = commentsRepository.getMoreReplies(repliesRequest)
            when (result) {
                is Either.Error -> result
                is Either.Value -> {
                    val response = result.value

                    val commentsUI = CommentsUI(
                        CommentsMapper().convertToComment(response.data.comments?.nodes, repliesRequest.nestingLevel),
                        response.data.comments.endCursor,
                        response.data.comments.hasNextPage
                    )
                    // The page is tagged with the request's parentId so the result names the
                    // comment these replies belong to.
                    val replies = RepliesUI(repliesRequest.parentId, commentsUI)
                    val repliesValue = Either.Value(replies)
                    repliesValue
                }

            }
    }
}
