/*
 * Flattens a tree of comments into one list in display order. Each comment is followed by its
 * loaded replies, added recursively, and then by a load-more entry if the server has more replies.
 * Each deeper level adds one to the nesting level, up to a cap of 3.
 */
package com.veldavio.android.presentation.view.mapper

import com.veldavio.android.data.network.response.BaseComment
import com.veldavio.android.data.network.response.CommentList
import com.veldavio.android.data.network.response.DisplayingComment
import com.veldavio.android.data.network.response.LoadMoreComment

class CommentsMapper {

    fun convertToComment(
        nodes: List<CommentList.Node>?,
        nestingLevel: Int
    ): List<BaseComment> {
        val commentsList = arrayListOf<BaseComment>()

        // A null node list gives an empty result.
        nodes?.forEach { node ->
            commentsList.add(
                DisplayingComment(
                    node.id,
                    node.user.userName,
                    node.createdAt,
                    node.body,
                    nestingLevel
                )
            )

            val replies = node.replies?.nodes?.toList()

            if (node.replies != null &&
                replies != null &&
                replies.isNotEmpty()
            ) {

                // The cap keeps deep threads at level 3: level 2 becomes 3, and level 3 stays 3.
                val newNestingLevel = if (nestingLevel == 3) nestingLevel else (nestingLevel + 1)

                commentsList.addAll(convertToComment(replies, newNestingLevel))
            }

            // The load-more entry comes after the loaded replies and holds the parent id and
            // endCursor needed to fetch the next page at the child level.
            if (node.replies != null && node.replies.hasNextPage) {
                commentsList.add(
                    LoadMoreComment(
                        node.id,
                        node.replies.endCursor,
                        if (nestingLevel == 3) nestingLevel else (nestingLevel + 1)
                    )
                )
            }
        }

        return commentsList
    }

}
