/*
 * Presents a single post screen and feeds its PostView from use cases run in coroutines on the
 * main thread. Loading the post detail drives analytics, a visited-page counter and read marking,
 * while separate calls fetch next posts, recommended posts, Twitter embeds and ads and push each
 * result to the view if one is attached. Every use case is configured through mutable properties
 * or setParams just before execute, so the setter and execute must stay paired. All work runs in
 * one scope whose Job is cancelled in onDestroy.
 */
package com.veldavio.android.presentation.view.fragment.post.presenter

import com.veldavio.android.R
import com.veldavio.android.data.entity.Post
import com.veldavio.android.data.entity.elements.AbstractElement
import com.veldavio.android.data.entity.elements.TwitterElement
import com.veldavio.android.data.entity.elements.UnderrecommendedNativeAdElement
import com.veldavio.android.data.network.request.NativeAdRequest
import com.veldavio.android.data.network.request.PostsRequest
import com.veldavio.android.data.network.request.ReactionRequest
import com.veldavio.android.data.network.request.RecommendedRequest
import com.veldavio.android.data.network.request.RequestParamsBuilder
import com.veldavio.android.data.network.request.SinglePostRequest
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.data.preference.Preferences
import com.veldavio.android.domain.ad.GetBannerAdUseCase
import com.veldavio.android.domain.ad.GetNativeAdUseCase
import com.veldavio.android.domain.bookmarks.AddBookmarkUseCase
import com.veldavio.android.domain.bookmarks.RemoveBookmarkUseCase
import com.veldavio.android.domain.elements.InstagramUseCase
import com.veldavio.android.domain.pixel.PixelUseCase
import com.veldavio.android.domain.posts.GetNextUseCase
import com.veldavio.android.domain.posts.GetRecommendedUseCase
import com.veldavio.android.domain.posts.MarkReadUseCase
import com.veldavio.android.domain.posts.PostDetailsUseCase
import com.veldavio.android.domain.reactions.ReactionUseCase
import com.veldavio.android.presentation.additional.TwitterLogin
import com.veldavio.android.presentation.anlytics.Analytics
import com.veldavio.android.presentation.anlytics.VisitedPostsHelper
import com.veldavio.android.presentation.core.presenter.BasePresenter
import com.veldavio.android.presentation.view.fragment.post.view.PostView
import com.mopub.nativeads.FacebookAdRenderer
import com.mopub.nativeads.MediaViewBinder
import com.mopub.nativeads.ViewBinder
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.models.Tweet

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Holds one instance of each use case, so each call overwrites that use case's request state
 * before executing it.
 */
class PostPresenter @Inject constructor(
        private val postDetailsUseCase: PostDetailsUseCase,
        private val getNextUseCase: GetNextUseCase,
        private val getRecommendedUseCase: GetRecommendedUseCase,
        private val getBannerAdUseCase: GetBannerAdUseCase,
        private val addBookmarkUseCase: AddBookmarkUseCase,
        private val removeBookmarkUseCase: RemoveBookmarkUseCase,
        private val reactionUseCase: ReactionUseCase,
        private val instagramUseCase: InstagramUseCase,
        private val getNativeAdUseCase: GetNativeAdUseCase,
        private val analytics: Analytics,
        private val pageCounterHelper: VisitedPostsHelper,
        private val markReadUseCase: MarkReadUseCase,
        private val paramsBuilder: RequestParamsBuilder,
        private val pixelUseCase: PixelUseCase,
        private val preferences: Preferences
) : BasePresenter<PostView>() {
    /**
     * Parent job for every coroutine launched here; cancelling it in onDestroy stops pending
     * requests from calling into the view afterwards.
     */
    private val job = Job()
    private val uiScope = CoroutineScope(Dispatchers.Main + job)
    private val RECOMMENDED_POSTS_LIMIT = 5

    /**
     * Mirrors the last successful recommended result; it is replaced whole on success and left
     * untouched on error.
     */
    val recommendedPosts = ArrayList<Post>()

    /**
     * Guards against overlapping underrecommended ad requests. Nothing here resets it, so the ad
     * is requested at most once per presenter instance.
     */
    private var isUnderrecommendedLoading = false

    /**
     * Params are set inside the coroutine right before execute, with no suspension in between, so
     * another call cannot overwrite them in the meantime.
     */
    fun markAsRead(postId: Int) {
        uiScope.launch {
            markReadUseCase.setParams(postId)
            markReadUseCase.execute()
        }
    }

    fun loadPixel(postId: Int) {
        uiScope.launch {
            pixelUseCase.postId = postId
            pixelUseCase.execute()
        }
    }

    /**
     * The request is assigned before launching, then the coroutine suspends on execute and reports
     * the outcome to the view.
     */
    fun loadPostDetail(postId: Int) {
        val request = SinglePostRequest(postId, paramsBuilder.buildSinglePostParams())
        postDetailsUseCase.request = request
        uiScope.launch {
            when (val responce = postDetailsUseCase.execute()) {
                is Either.Value -> {
                    analytics.sendAnalyticsEvent("news", "open_news",
                            "open_news_total_view", "")
                    val post = responce.value
                    view?.onPostLoaded(post)
                    // The visit counter is bumped only when the post has a public URL; a null URL
                    // skips counting but still shows content.
                    post.publicUrl?.let {
                        pageCounterHelper.incrementCounter(it)
                    }
                    view?.showContent()
                    // Marking as read runs after the view has been updated, so a slow or failed
                    // mark does not delay rendering.
                    markReadUseCase.setParams(post.id)
                    markReadUseCase.execute()
                }
                is Either.Error -> {
                    // Only an error whose message equals exactly this text shows the no-content
                    // screen; every other error, including other HTTP codes, goes to onError.
                    if (responce.error.message == "HTTP 404 Not Found") {
                        view?.showNoContentError()
                    } else
                        view?.onError()
                }
            }
        }
    }

    /**
     * Starts one independent download per Twitter element in the list; other element types are
     * ignored, and an empty list does nothing.
     */
    fun loadTwitterEmbeds(postElements: List<AbstractElement>) {
        for (element in postElements) {
            when (element.elementType) {
                AbstractElement.ElementType.TWITTER -> {
                    // The cast relies on elements typed TWITTER always being TwitterElement
                    // instances.
                    downloadTwitterItem(element as TwitterElement)
                }
                else -> {}
            }
        }
    }

    /**
     * Next-post failures still call showContent, so the screen leaves its loading state even
     * without next posts.
     */
    fun loadNextPost(postId: Int, categoryId: Int) {
        getNextUseCase.postsRequest = PostsRequest(postId, 10, null, categoryId)
        uiScope.launch {
            when (val result = getNextUseCase.execute()) {
                is Either.Value -> {
                    onNextPostsLoaded(result.value)
                }
                is Either.Error -> {
                    view?.showContent()
                }
            }
        }
    }

    /**
     * An empty result is dropped so the view is never asked to insert nothing.
     */
    private fun onNextPostsLoaded(posts: List<Post>) {
        if (!posts.isEmpty()) view?.insertNextPosts(posts)
    }


    /**
     * Asks for at most RECOMMENDED_POSTS_LIMIT posts; errors are ignored, leaving recommendedPosts
     * and the view as they were.
     */
    fun loadRecommendedPosts(postId: Int, categoryId: Int) {
        getRecommendedUseCase.request = RecommendedRequest(postId, RECOMMENDED_POSTS_LIMIT, categoryId)
        uiScope.launch {
            when (val result = getRecommendedUseCase.execute()) {
                is Either.Value -> {
                    recommendedPosts.clear()
                    recommendedPosts.addAll(result.value)
                    view?.insertRecommendedPosts(result.value)
                }
                is Either.Error -> {
                }
            }
        }
    }

    /**
     * Fire-and-forget: the reaction result is not inspected or reported to the view.
     */
    fun sendPostReaction(postId: Int, reactionKey: String){
        reactionUseCase.reactionRequest = ReactionRequest(postId, reactionKey)
        uiScope.launch {
            reactionUseCase.execute()
        }
    }

    /**
     * Both use cases get the id up front and the post's current flag picks one. For example
     * bookmarked == true runs removal, while false or null runs addition.
     */
    fun setBookmark(post: Post) {
        removeBookmarkUseCase.postId = post.id
        addBookmarkUseCase.postId = post.id
        uiScope.launch {
            when (val result = if (post.bookmarked == true)  removeBookmarkUseCase.execute() else addBookmarkUseCase.execute() ) {
                is Either.Value -> {
                   // The view is updated only on success, with the id returned by the use case.
                   onBookmarkChanged(result.value)
                }
                is Either.Error -> {
                }
            }
        }
    }

    private fun onBookmarkChanged(postId: Int) {
        view?.updateBookmark(postId)
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    /**
     * Cancelling the job after the base cleanup ends every coroutine still running in uiScope.
     */
    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    fun loadUnderrecommendedAd(){
        // Skips when a load is already flagged or the subscription value is anything other than
        // -1L; otherwise the flag is set before any work starts.
        if(isUnderrecommendedLoading||preferences.subscriptionExpirationDate != -1L) return
        else isUnderrecommendedLoading = true

        // Three binders map the same view ids onto three ad layouts, one per renderer, so each
        // renderer finds title, text, icon and call-to-action in matching places.
        val viewBinder = ViewBinder.Builder(R.layout.item_recommended_ad)
                .titleId(R.id.tv_title)
                .textId(R.id.tv_description)
                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                .callToActionId(R.id.tv_call_to_action)
                .iconImageId(R.id.iv_icon).build()

        val googleMediaViewBinder: MediaViewBinder = MediaViewBinder.Builder(R.layout.item_recommended_ad_google)
                .titleId(R.id.tv_title)
                .textId(R.id.tv_description)
                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                .callToActionId(R.id.tv_call_to_action)
                .iconImageId(R.id.iv_icon)
                .mediaLayoutId(R.id.video_ad_media_layout).build()

        val fbViewBinder = FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.item_recommended_ad_facebook)
                .titleId(R.id.tv_title)
                .textId(R.id.tv_description)
                .adChoicesRelativeLayoutId(R.id.native_ad_choices_icon_container)
                .callToActionId(R.id.tv_call_to_action)
                .adIconViewId(R.id.iv_icon)
                .mediaViewId(R.id.mediaView).build()


        // The use case receives all binders plus the ad unit id and a placement name, and the
        // renderer is chosen inside it.
        getNativeAdUseCase.nativeAdRequest = NativeAdRequest(viewBinder,
                googleMediaViewBinder,
                fbViewBinder,
                "YOUR_RECOMMENDED_NATIVE_AD_UNIT_ID",
                "recommended")
        // Whatever execute returns is wrapped in UnderrecommendedNativeAdElement and handed to the
        // view without checking it.
        uiScope.launch {
            view?.showRecommendedAd(UnderrecommendedNativeAdElement(getNativeAdUseCase.execute()))
        }
    }

    /**
     * Like the other banner loaders, this only requests an ad when the subscription value is -1L,
     * and passes its own ad unit id to the shared banner use case.
     */
    fun loadIntextBanner2Ad() {
        if(preferences.subscriptionExpirationDate == -1L){
            uiScope.launch {
                view?.showIntextBanner2Ad(getBannerAdUseCase.execute("YOUR_INTEXT_BANNER_2_AD_UNIT_ID"))
            }
        }
    }

    fun loadBanner() {
        if(preferences.subscriptionExpirationDate == -1L){
            uiScope.launch{
                view?.showBanner(getBannerAdUseCase.execute("YOUR_POST_BANNER_AD_UNIT_ID"))
            }
            }
    }

    fun loadToolbarAdd() {
        if(preferences.subscriptionExpirationDate == -1L){
            uiScope.launch {
                view?.addToolbarAdToContainer(getBannerAdUseCase.execute("YOUR_TOOLBAR_AD_UNIT_ID"))
            }
            }
    }

    /**
     * Fetching a tweet needs a guest login first, then a statuses lookup by numeric id whose
     * callback stores the tweet in the element and refreshes that element in the view.
     */
    private fun downloadTwitterItem(twitterElement: TwitterElement) {
        try {
            // Obtaining the instance and API client happens outside the coroutine, so the
            // surrounding catch only covers this setup step.
            val twitterCore = TwitterCore.getInstance()
            val apiClient = twitterCore.apiClient

            uiScope.launch {
                val login = TwitterLogin()
                // A failed guest login ends the attempt silently, leaving the embed without a
                // tweet.
                when (val result = login.loginGuest()) {
                    is Either.Value -> {
                        val idAsLong: Long
                        // the tweet id is parsed to a long for the statuses request
                        val mId = twitterElement.getmId()
                        // A null id, or one that fails to parse as a long, is skipped without
                        // notifying the view.
                        if (mId != null) {
                            try {
                                idAsLong = mId.toLong()
                                // The callback runs outside uiScope, so cancelling the job does
                                // not stop it from reaching the view.
                                apiClient.statusesService.show(idAsLong, null, null, null, object : Callback<Tweet>() {
                                    override fun success(result: com.twitter.sdk.android.core.Result<Tweet>) {
                                        twitterElement.setTweet(result.data)
                                        view?.onItemChanged(twitterElement)
                                    }

                                    override fun failure(exception: TwitterException) {
                                    }
                                })
                            } catch (e: NumberFormatException) {
                            }
                        }
                    }
                    is Either.Error -> {}
                }
            }

        } catch (e: IllegalStateException) {
            // Twitter kit not available, the embed is skipped
        }
    }
}
