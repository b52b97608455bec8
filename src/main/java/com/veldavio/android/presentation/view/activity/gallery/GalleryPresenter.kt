/*
 * Loads one post and turns its image elements into gallery items for the view, recording which
 * image to open first. setView fetches the post through the details use case in a main-thread
 * coroutine when none is stored yet, and reuses the stored post when a view is attached again.
 * showItems rebuilds the list, asks for a banner ad when there are more than two images, then
 * passes the items and start position to the view. postId and imageId must be set before setView,
 * because the request and the start position read them.
 */
package com.veldavio.android.presentation.view.activity.gallery

import com.veldavio.android.data.entity.Post
import com.veldavio.android.data.entity.elements.AbstractElement
import com.veldavio.android.data.entity.elements.ImageElement
import com.veldavio.android.data.network.request.RequestParamsBuilder
import com.veldavio.android.data.network.request.SinglePostRequest
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.data.preference.Preferences
import com.veldavio.android.domain.ad.GetBannerAdUseCase
import com.veldavio.android.domain.posts.PostDetailsUseCase
import com.veldavio.android.presentation.core.presenter.BasePresenter
import com.veldavio.android.presentation.view.fragment.gallery.ItemWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.ArrayList
import javax.inject.Inject

class GalleryPresenter @Inject constructor(
    val kotlinPostDetailsUseCase: PostDetailsUseCase,
    val paramsBuilder: RequestParamsBuilder,
    val preferences: Preferences,
    val getBannerAdUseCase: GetBannerAdUseCase
) : BasePresenter<GalleryView>() {

    protected var postId: Int = 0
    protected var imageId: Int = 0
    protected var imagePosition: Int = 0

    protected var post: Post? = null

    protected var items: List<ItemWrapper<*>> = ArrayList()

    private val job = Job()
    /**
     * Coroutines launched here run on the main dispatcher, so post, items and view are read and
     * written on one thread.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main + job)

    override fun setView(view: GalleryView) {
        super.setView(view)
        if (this.view != null && post == null) {
            val params = paramsBuilder.buildSinglePostParams()
            // The request must be assigned before execute runs, since the use case reads it from
            // this property.
            kotlinPostDetailsUseCase.request = SinglePostRequest(postId, params)
            uiScope.launch {
                val either = kotlinPostDetailsUseCase.execute()
                // Any result other than Either.Value leaves post null and shows nothing, so the
                // next setView tries the fetch again.
                if (either is Either.Value) {
                    post = either.value
                    showItems()
                }
            }
        } else if (this.view != null) {
            showItems()
        }
    }

    override fun onResume() {}

    override fun onPause() {}

    private fun prepareItems(): List<ItemWrapper<*>> {

        val items: MutableList<ItemWrapper<Any>> = mutableListOf()

        var counter = 0

        // Requires post to be non-null; both callers reach this only after post has been set.
        for (element: AbstractElement in post!!.contentElements) {

            if (element.elementType == AbstractElement.ElementType.IMAGE) {
                items.add(ItemWrapper(ItemWrapper.ItemType.IMAGE, element))

                counter++

                if ((element as ImageElement).id == imageId) {
                    // Counter counts images only, so the third image gives counter 3 and position
                    // 2; with no matching id, imagePosition keeps its earlier value, initially 0.
                    imagePosition = counter - 1
                }
            }
        }
        return items
    }

    private fun showItems() {
        items = prepareItems()
        if (view != null) {
            // Three or more images ask for an ad; with two or fewer no ad is requested.
            if (items.size > 2) {
                loadAd()
            }
            // The ad does not come with this list; it reaches the view separately through showAd
            // once its coroutine finishes.
            view?.showItems(items, imagePosition)
        }
    }

    private  fun loadAd() {
        // Ads are requested only while subscriptionExpirationDate equals -1.
        if (preferences.subscriptionExpirationDate == -1L) {
            uiScope.launch {
                val advertData = getBannerAdUseCase.execute("YOUR_MOPUB_BANNER_AD_UNIT_ID")
                val itemWrapper = ItemWrapper<Any>(ItemWrapper.ItemType.AD, advertData)
                view?.showAd(itemWrapper)
            }
        }
    }
}
