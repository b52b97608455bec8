/*
 * Builds the ordered list of post ids that a posts pager shows, and loads a banner ad for it.
 * loadPostWithRelative requests up to LIMIT posts around one post in a category. If that request
 * fails, it falls back to loadPost, which fetches only that post. Both deliver their ids through
 * insertCompleted. Each request is stored on its use case before launching, and all work runs on a
 * main-thread scope cancelled in onDestroy.
 */
package com.veldavio.android.presentation.view.fragment.posts.presenter

import com.veldavio.android.data.network.request.PostsRequest
import com.veldavio.android.data.network.request.RequestParamsBuilder
import com.veldavio.android.data.network.request.SinglePostRequest
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.data.preference.Preferences
import com.veldavio.android.domain.ad.GetBannerAdUseCase
import com.veldavio.android.domain.posts.GetNextPostListUseCase
import com.veldavio.android.domain.posts.PostDetailsUseCase
import com.veldavio.android.presentation.core.presenter.BasePresenter
import com.veldavio.android.presentation.view.fragment.posts.view.PostsPagerView
import com.mopub.mobileads.MoPubView
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PostsPagerPresenter @Inject constructor(private val getNextPostListUseCase: GetNextPostListUseCase,
                             private val postDetailsUseCase: PostDetailsUseCase,
                             private val paramsBuilder: RequestParamsBuilder,
                             private val getBannerAdUseCase: GetBannerAdUseCase,
                             private val preferences: Preferences): BasePresenter<PostsPagerView>(){
    private val job = Job()
    private val uiScope = CoroutineScope(Dispatchers.Main + job)

    /**
     * Page size for PostsRequest; the id list can hold LIMIT + 1 ids when the requested post is
     * missing from the result, e.g. 10 other posts give 11 ids.
     */
    private val LIMIT = 10

    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    fun loadPostWithRelative(categoryId: Int, postId: Int){
        val request = PostsRequest(postId, LIMIT, null, categoryId)
        // execute reads its request from this property, so it must be set before the coroutine
        // calls execute.
        getNextPostListUseCase.postsRequest = request
        uiScope.launch {
                val result = getNextPostListUseCase.execute()
                if(result is Either.Value){
                    // The requested post goes first, followed by the related ones
                    val list = ArrayList<Int>()
                    list.add(postId)
                    for(post in result.value){
                        // Skipping the requested id keeps it from appearing twice; for postId 7
                        // and result ids 4, 7, 9 the list becomes 7, 4, 9.
                        if(post.id != postId) {
                            list.add(post.id)
                        }
                    }
                    getView()?.insertCompleted(categoryId, list)
                }else if(result is Either.Error){
                    // Fall back to loading only the single post
                    loadPost(postId, categoryId)
                }
            }

    }

    fun loadPost(postId: Int, categoryId: Int){
        val request = SinglePostRequest(postId, paramsBuilder.buildSinglePostParams())
        // As with the list request, the use case reads this property when execute runs.
        postDetailsUseCase.request = request
        uiScope.launch {
            val result = postDetailsUseCase.execute()
            // Only success is handled; on an error nothing reaches the view, so no ids are
            // inserted for this category.
            if(result is Either.Value){
                val list = ArrayList<Int>()
                list.add(postId)
                getView()?.insertCompleted(categoryId, list)
            }
        }

    }



    fun loadAd(){
        val subExpirationDate = preferences.getSubscriptionExpirationDate()
        // Ads are requested only when no subscription expiration date is stored
        if(subExpirationDate == -1L) {
            uiScope.launch {
                // The use case result is cast to MoPubView before it is handed to the view, so it
                // must return that type.
                getView()?.showAd(getBannerAdUseCase.execute("YOUR_MOPUB_AD_UNIT_ID") as MoPubView)
            }
        }
    }
}
