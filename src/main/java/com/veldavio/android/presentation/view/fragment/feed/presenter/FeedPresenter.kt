/*
 * Drives a paged post feed for one category. It builds a request from the category and a
 * last-post-id offset, runs the feed, refresh or new-stories use case on a main-thread coroutine
 * scope, and merges each result into the local posts list and the view. loadingState (IDLE,
 * LOADING, LOADING_MORE, REFRESH) decides how a result is applied: REFRESH clears first, and
 * LOADING is dropped if posts already exist. offsetPostId is re-derived from the last stored post
 * after each merge, and canLoadMore stops paging after an empty page. loadPosts must receive a
 * non-null category before onNewStoriesClick or any successful load, since both read the lateinit
 * category.
 */
package com.veldavio.android.presentation.view.fragment.feed.presenter

import com.veldavio.android.data.entity.Category
import com.veldavio.android.data.entity.Post
import com.veldavio.android.data.network.request.PostsRequest
import com.veldavio.android.data.network.request.RequestParamsBuilder
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.data.preference.AnalyticsPreferences
import com.veldavio.android.data.preference.Preferences
import com.veldavio.android.domain.bookmarks.AddBookmarkUseCase
import com.veldavio.android.domain.bookmarks.RemoveBookmarkUseCase
import com.veldavio.android.domain.posts.GetFeedUseCase
import com.veldavio.android.domain.posts.IsNewPostsPresentUseCase
import com.veldavio.android.domain.posts.RefreshFeedUseCase
import com.veldavio.android.presentation.anlytics.Analytics
import com.veldavio.android.presentation.core.LoadingState.*
import com.veldavio.android.presentation.core.presenter.BasePresenter
import com.veldavio.android.presentation.mapper.FeedAdapterPostEntityMapper
import com.veldavio.android.presentation.native_dialogs.NativeDialogsProvider
import com.veldavio.android.presentation.receivers.NetworkStateChangeReceiver
import com.veldavio.android.presentation.util.Utils
import com.veldavio.android.presentation.view.fragment.feed.view.FeedView

import java.util.ArrayList
import java.util.Collections

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

class FeedPresenter @Inject constructor(
    val getFeedUseCase: GetFeedUseCase,
    val refreshFeedUseCase: RefreshFeedUseCase,
    val preferences: Preferences,
    val analyticsPreferences: AnalyticsPreferences,
    val requestParamsBuilder: RequestParamsBuilder,
    val addBookmarkUseCase: AddBookmarkUseCase,
    val removeBookmarkUseCase: RemoveBookmarkUseCase,
    val isNewPostsPresentUseCase: IsNewPostsPresentUseCase,
    val nativeDialogsProvider: NativeDialogsProvider,
    val analytics: Analytics
) : BasePresenter<FeedView>(),
    NetworkStateChangeReceiver.NetworkChangeListener {

    /**
     * Sums the sizes of every successful page before duplicates are filtered out.
     */
    private var newsLoadedCount = 0
    /**
     * Id of the last stored post, sent as the paging offset; 0 requests the first page.
     */
    private var offsetPostId = 0
    /**
     * Set only by loadPosts; onLoadMore and onRefresh take a category argument but leave this
     * field unchanged.
     */
    private lateinit var category: Category
    private val job = Job()
    /**
     * Coroutines run on the main dispatcher, so the handlers touch posts and the view on the main
     * thread.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main + job)
    private var loadingState = IDLE
    private var canLoadMore = true
    /**
     * Starts at 2 and grows on every onLoadMore call, including calls the loading gate then
     * ignores.
     */
    private var scrollDepth: Int = 2
    private var newStories = mutableListOf<Post>()

    override fun onChange(connectionAvailable: Boolean) {
        // Any connectivity change, up or down, re-enables paging after an empty page.
        canLoadMore = true
    }

    override fun onPause() {}

    override fun onResume() {}

    /**
     * Mirrors the adapter contents in order; getAllPosts returns this same mutable list typed as
     * List.
     */
    private val posts = mutableListOf<Post>()

    fun getAllPosts() : List<Post>{
        return posts
    }

    fun updatePost(post: Post) {
        if(posts.size != 0){
            // Last matching index; falls back to 0 when the post is absent
            var position = 0
            posts.forEachIndexed { index, item ->
                if (item.id == post.id) {
                    position = index
                }
            }
            posts[position] = post
        }
    }

    fun performBookmarkAction(postEntity: Post) {
        // A null bookmarked counts as false, so the first toggle sets true, and the !! on the next
        // line holds because the value was just assigned.
        postEntity.bookmarked = !(postEntity.bookmarked ?: false)
        if (postEntity.bookmarked!!) {
            // The use case reads postId when execute runs, so it is assigned before the coroutine
            // is launched.
            addBookmarkUseCase.postId = postEntity.id
            uiScope.launch { addBookmarkUseCase.execute() }
        } else {
            removeBookmarkUseCase.postId = postEntity.id
            uiScope.launch { removeBookmarkUseCase.execute() }
        }
    }


    fun reset() {
        offsetPostId = 0
    }

    fun loadPosts(category: Category?) {
        // A null category is ignored without touching loadingState.
        if (category == null) {
            return
        }
        this.category = category
        loadingState = LOADING
        // The same request object later drives the new-posts check.
        val request = createPostsRequest(category, offsetPostId)
        getFeedUseCase.postsRequest = request
        uiScope.launch {
            when (val postsEither = getFeedUseCase.execute()) {
                is Either.Value -> onPostsLoaded(postsEither.value, request)
                is Either.Error -> onPostsFail(postsEither.error)
            }
        }
    }

    private fun onPostsLoaded(posts: List<Post>, postRequest: PostsRequest) {
        onPostsSuccessfulLoaded(posts)
        // After merging, asks whether posts newer than this request exist and toggles the button;
        // errors from that check are ignored.
        checkNewPostsButtonState(postRequest)
    }

    private fun onPostsFail(e: Exception) {
        onLoadPostsError(e)
    }

    private fun checkNewPostsButtonState(postRequest: PostsRequest) {
        isNewPostsPresentUseCase.request = postRequest
        uiScope.launch {
            when (val result = isNewPostsPresentUseCase.execute()) {
                is Either.Value -> view?.showNewStoriesBtn(result.value)
                is Either.Error -> {}
            }
        }
    }

    private fun fillNativeDialogs() {
        nativeDialogsProvider.nativeDialogEntity?.let {
            view?.showNativeDialog(it)
        }
    }

    private fun createPostsRequest(
        category: Category,
        offsetPostId: Int
    ): PostsRequest {
        // Pages hold 20 posts.
        val request = PostsRequest(offsetPostId, 20, category.slug, category.id)
        request.setShowTrendings(true)
        // Получаем тип соединения
        view?.let {
            val cType = Utils.getConnectionType(it.context)
            // Full posts are requested only when the connection type is 1 and preload is enabled.
            // When no view is attached, isShortPost and params keep the PostsRequest defaults.
            if (cType == 1 && preferences.getPreloadState()) {
                request.isShortPost = false
            } else {
                request.isShortPost = true
            }
            request.params = requestParamsBuilder.buildPostsListParams()
        }
        return request
    }

    fun onLoadMore(category: Category) {
        scrollDepth = scrollDepth + 1

        Timber.d("onLoadMore %s state= %s canLoadMore= %s", category, loadingState, canLoadMore)

        // Ignores the call while any load is running or after an empty page.
        if (loadingState != IDLE || !canLoadMore) {
            return
        }
        loadingState = LOADING_MORE
        getFeedUseCase.postsRequest = createPostsRequest(category, offsetPostId)
        uiScope.launch {
            when (val postsEither = getFeedUseCase.execute()) {
                is Either.Error -> onLoadPostsError(postsEither.error)
                is Either.Value -> onPostsSuccessfulLoaded(postsEither.value)
            }
        }
    }

    fun onRefresh(category: Category) {
        loadingState = REFRESH
        // Restarts from offset 0; the stored posts are cleared only when the refresh result
        // arrives.
        view?.showNewStoriesBtn(false)
        newStories.clear()
        offsetPostId = 0
        refreshFeedUseCase.request = createPostsRequest(category, offsetPostId)
        uiScope.launch {
            when (val postsEither = refreshFeedUseCase.execute()) {
                is Either.Error -> onLoadPostsError(postsEither.error)
                is Either.Value -> onPostsSuccessfulLoaded(postsEither.value)
            }
        }
    }

    fun onNewStoriesClick() {
        loadingState = LOADING
        // New stories always fetch the first page of the category stored by loadPosts.
        val request: PostsRequest = createPostsRequest(category, 0)
        getFeedUseCase.postsRequest = request
        view?.showNewStoriesBtn(false)

        uiScope.launch {
            when (val postsEither = getFeedUseCase.execute()) {
                is Either.Value -> onNewPostsLoaded(postsEither.value)
                is Either.Error -> onLoadPostsError(postsEither.error)
            }
        }
    }

    private fun onNewPostsLoaded(posts: List<Post>) {
        // Replaces the list wholesale with no duplicate filtering, unlike a paged merge.
        this.posts.clear()
        this.posts.addAll(posts)

        view?.clearData()
        view?.addUniqueData(FeedAdapterPostEntityMapper().transform(posts))
        // Paging goes on after the last post of the new first page, even where an empty page had
        // stopped it.
        offsetPostId = lastPost
        canLoadMore = posts.isNotEmpty()
        loadingState = IDLE
    }

    override fun onDestroy() {
        loadingState = IDLE
        super.onDestroy()
    }

    /**
     * Keeps incoming posts that Post equality does not find in the stored list. For example,
     * stored [A, B] and incoming [B, C] give [C].
     */
    private fun getUniqueDataList(posts: List<Post>): List<Post> {
        val uniqueDataList = ArrayList(posts)
        val iterator = uniqueDataList.iterator()
        while (iterator.hasNext()) {
            val post = iterator.next()
            if (this.posts.contains(post)) {
                iterator.remove()
            }
        }
        return uniqueDataList
    }

    /**
     * Id of the last stored post, or 0 when the list is empty. Reversing and returning the first
     * element means ids [12, 7, 3] give 3.
     */
    private val lastPost: Int
        get() {
            val tmpList = ArrayList(posts)
            Collections.reverse(tmpList)
            for (post in tmpList) {
                return post.id
            }
            return 0
        }

    private fun onPostsSuccessfulLoaded(posts: List<Post>) {
        newsLoadedCount += posts.size
        // An empty page stops paging until onChange or a new-stories reload sets canLoadMore again.
        canLoadMore = posts.isNotEmpty()

        // Returns before changing the list or state when no view is attached.
        if (view == null) return
        if (loadingState == REFRESH) {
            this.posts.clear()
            view?.clearData()
        }
        // A plain LOADING result is dropped when posts already exist, so loadPosts only fills an
        // empty feed.
        if (loadingState == LOADING && this.posts.size > 0) {
            return
        }
        view?.notifyPostsLoaded()
        val uniquePostList = getUniqueDataList(posts)
        // Captured before addAll, so it counts the feed as it was before this page.
        val previousPostsCount = this.posts.size
        view?.addUniqueData(FeedAdapterPostEntityMapper().transform(uniquePostList))
        if (canLoadMore) {
            // The progress footer stays while more pages are expected.
            view?.showProgressBar()
        }
        if (previousPostsCount == 0) {
            // The native dialog appears only with the first page of the "latest" category.
            if ("latest" == category.slug) {
                fillNativeDialogs()
            }
        }
        this.posts.addAll(uniquePostList)
        offsetPostId = lastPost
        loadingState = IDLE
    }

    private fun onLoadPostsError(e: Throwable) {
        view?.notifyPostsLoaded()
        // The message is shown only for a refresh or an empty feed; paging errors just end
        // loading.
        if (loadingState == REFRESH || this.posts.size == 0) {
            view?.showMessage(e.message)
        }
        loadingState = IDLE
    }
}
