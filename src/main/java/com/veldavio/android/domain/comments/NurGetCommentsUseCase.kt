/*
 * Loads a page of comments from NurCommentsRepository and turns it into a CommentsUI. Set
 * commentsRequest first, then call execute. An Either.Error from the repository is returned
 * unchanged. A Value is mapped by CommentsMapper at nesting level 0, together with endCursor and
 * hasNextPage for fetching the next page.
 */
package com.veldavio.android.domain.comments

import com.veldavio.android.data.network.request.NurCommentsRequest
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.domain.core.KotlinUseCase
import com.veldavio.android.domain.repository.NurCommentsRepository
import com.veldavio.android.presentation.models.CommentsUI
import com.veldavio.android.presentation.view.mapper.CommentsMapper

import javax.inject.Inject

class NurGetCommentsUseCase @Inject constructor(private val commentsRepository: NurCommentsRepository) :
        KotlinUseCase<Either<Exception, CommentsUI>>() {

    /**
     * Must be assigned before execute runs, because reading an unset lateinit property throws.
     */
    lateinit var commentsRequest: NurCommentsRequest

    override suspend fun execute() : Either<Exception, CommentsUI> = asyncAwait {

        try {
            val result = commentsRepository.getCommentsList(commentsRequest)
            when (result) {
                is Either.Error -> result
                is Either.Value -> {
                    val response = result.value

                    val commentsUI = CommentsUI(
                        CommentsMapper().convertToComment(response.data.asset.comments?.nodes, 0),
                        response.data.asset.comments.endCursor,
                        response.data.asset.comments.hasNextPage
                    )
                    Either.Value(commentsUI)
                }
            }


        } catch (exception: NullPointerException) {
            Either.Error(exception)
        }
    }

}
