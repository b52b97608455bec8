/*
 * Adds a bookmark for postId through BookmarkRepository inside KotlinUseCase's asyncAwait. The
 * result is an Either of an Exception or an Int.
 */
package com.veldavio.android.domain.bookmarks

import com.veldavio.android.data.network.response.Either
import com.veldavio.android.domain.core.KotlinUseCase
import com.veldavio.android.domain.repository.BookmarkRepository

import javax.inject.Inject

class AddBookmarkUseCase @Inject constructor(
        val bookmarksRepository: BookmarkRepository) : KotlinUseCase<Either<Exception, Int>>() {

    /**
     * Defaults to 0, and execute() reads it at call time, so assign it before each call.
     */
    var postId: Int = 0

    override suspend fun execute(): Either<Exception, Int> = asyncAwait {
        bookmarksRepository.addBookmark(postId)
    }


}
