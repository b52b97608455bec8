/*
 * Keeps the list of bookmarked posts and toggles the bookmark state of single posts. loadBookmarks
 * fills the posts list, which getAllPosts hands out and updatePost patches in place. The view is
 * called only after a successful load. A toggle flips the post's flag first, then runs the add or
 * remove use case and ignores its result.
 */
package com.veldavio.android.presentation.view.fragment.bookmark.presenter

import com.veldavio.android.data.entity.Post
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.domain.bookmarks.AddBookmarkUseCase
import com.veldavio.android.domain.bookmarks.GetBookmarksUseCase
import com.veldavio.android.domain.bookmarks.RemoveBookmarkUseCase
import com.veldavio.android.presentation.core.presenter.BasePresenter
import com.veldavio.android.presentation.mapper.FeedAdapterPostEntityMapper
import com.veldavio.android.presentation.view.fragment.bookmark.view.BookmarkView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import javax.inject.Inject

class BookmarkPresenter @Inject constructor(
    private val addBookmarkUseCase: AddBookmarkUseCase,
    private val removeBookmarkUseCase: RemoveBookmarkUseCase,
    private val getBookmarksUseCase: GetBookmarksUseCase
) : BasePresenter<BookmarkView>() {

    // Data
    private val posts = ArrayList<Post>()

    private val job = Job()
    private val uiScope = CoroutineScope(Dispatchers.Main + job)

    fun performBookmarkAction(postEntity: Post) {
        // A null flag counts as not bookmarked: null becomes true, true becomes false and false
        // becomes true, and the passed Post is changed in place.
        postEntity.bookmarked = postEntity.bookmarked == null || !postEntity.bookmarked!!

        if (postEntity.bookmarked!!) {
            addBookmarkUseCase.postId = postEntity.id

            uiScope.launch {
                addBookmarkUseCase.execute()
            }
        } else {
            removeBookmarkUseCase.postId = postEntity.id

            uiScope.launch {
                removeBookmarkUseCase.execute()
            }
        }
    }

    fun loadBookmarks() {
        uiScope.launch {
            when (val result = getBookmarksUseCase.execute()) {
                is Either.Value -> {
                    // Clearing first makes a reload replace the list rather than append to it. On
                    // a non-value result the list and the view keep their previous state.
                    posts.clear()
                    posts.addAll(result.value)

                    view?.addUniqueData(FeedAdapterPostEntityMapper().transform(posts))
                    view?.removeProgressBar()
                    view?.onLoadedBookmarks()
                }
                else -> {}
            }
        }
    }

    fun getAllPosts(): List<Post> = posts

    fun updatePost(post: Post) {
        // Replaces the last post with the same id, or the first post if none matches
        var index = 0
        posts.forEachIndexed { i, item ->
            if (item.id == post.id) {
                index = i
            }
        }
        // With an empty list this assignment to index 0 throws IndexOutOfBoundsException.
        posts[index] = post
    }

    override fun onPause() {
        // Do nothing
    }

    override fun onResume() {
        // Do nothing
    }

}
