/*
 * Serves bookmark operations from local storage only. Adds and removes go to the bookmark store,
 * while the bookmark list is read as posts from the post store. Each result is wrapped in Either
 * for callers.
 */
package com.veldavio.android.data.repository

import com.veldavio.android.data.entity.Post
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.data.repository.datasource.bookmarks.LocalBookmarkStore
import com.veldavio.android.data.repository.datasource.post.LocalPostStore
import com.veldavio.android.domain.repository.BookmarkRepository
import com.pushtorefresh.storio.StorIOException

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BookmarksDataRepository @Inject constructor(private val localBookmarkStore: LocalBookmarkStore,
                                                  private val localPostStore: LocalPostStore) : BookmarkRepository {

    /**
     * The store's own Either is returned unchanged.
     */
    override fun addBookmark(postId: Int): Either<Exception, Int> {
        return localBookmarkStore.addBookmark(postId)
    }

    /**
     * A failed delete comes back as Either.Error, as a failed insert does from addBookmark.
     */
    override fun removeBookmark(postId: Int): Either<Exception, Int> {
        return try {
            val removeBookmark = localBookmarkStore.removeBookmark(postId)
            Either.Value(removeBookmark)
        } catch (e: StorIOException) {
            Either.Error(e)
        }
    }

    /**
     * Always returns Value, and an empty list means no posts are bookmarked. An exception from the
     * post store is not caught here.
     */
    override fun getBookmarks(): Either<Exception, List<Post>> {
        val bookmarkedPosts = localPostStore.getBookmarkedPosts()
        return Either.Value(bookmarkedPosts)
    }
}
