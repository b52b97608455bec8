/*
 * Shows a YouTube video preview as a frame: setVideoData stores the link and size, then stacks a
 * thumbnail image, a shade strip, a one-line title and a centred play icon, and loads the image
 * with Glide. When no ThumbnailModel was set beforehand, it fetches the title through the injected
 * YouTubeApi on an IO coroutine. Tapping the thumbnail opens VideoActivity with the link and size.
 * Title loading follows window attachment: detaching cancels the running fetch, and re-attaching
 * restarts it only if it had been cancelled.
 */
package com.veldavio.android.presentation.custom

import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.veldavio.android.R
import com.veldavio.android.data.network.api.YouTubeApi
import com.veldavio.android.data.network.response.ThumbnailModel
import com.veldavio.android.presentation.core.CoreApplication
import com.veldavio.android.presentation.util.toPx
import com.veldavio.android.presentation.util.gone
import com.veldavio.android.presentation.util.visible
import com.veldavio.android.presentation.view.activity.VideoActivity

import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class YouTubeThumbnailView : FrameLayout {
    /**
     * Set only by setVideoData. Reading it earlier, from inflateViews or the click listener,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var url: String

    @Inject
    lateinit var youTubeApi: YouTubeApi
    /**
     * Parent of every coroutine started in uiScope. onDetachedFromWindow cancels only its
     * children, so the scope can still launch again after re-attachment.
     */
    private val job = Job()
    private val uiScope = CoroutineScope(Dispatchers.Main + job)
    /**
     * Kept so onAttachedToWindow can re-run the title fetch. It stays null when a thumbnailModel
     * was supplied before inflation.
     */
    private var loadTitle: (() -> Unit)? = null
    private var titleJob: Job? = null

    /**
     * If set before setVideoData, its title is shown and no network call is made. Otherwise the
     * fetch overwrites it, with null when the request fails.
     */
    var thumbnailModel: ThumbnailModel? = null
    private var w: Int = 0
    private var h: Int = 0

    constructor(context: Context) : this(context, null) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    /**
     * Must be called before the view is shown, because it creates all child views. It stores the
     * size only to forward it when the thumbnail is tapped.
     */
    fun setVideoData(videoUrl: String, width: Int, height: Int) {
        h = height
        w = width
        url = videoUrl

        inflateViews()
    }

    /**
     * Fills youTubeApi from the application's component. It must run before loadTitle calls
     * youTubeApi.
     */
    private fun init() {
        CoreApplication.get(context).appComponent().inject(this)
    }


    private fun inflateViews() {
        val thumbnail = ImageView(context)
        thumbnail.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        val title = TextView(context)
        title.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        title.setTextColor(ContextCompat.getColor(context, R.color.white))
        title.setPadding(50, 30, 30.toPx(), 0)
        title.maxLines=1
        title.ellipsize=TextUtils.TruncateAt.END
        title.gone()
        val shade = View(context)
        shade.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, (50).toPx())
        val playIcon = ImageView(context)
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        params.gravity=Gravity.CENTER
        playIcon.layoutParams = params

        // Adding order sets the drawing order: image at the bottom, then the shade, the title, and
        // the play icon on top.
        addView(thumbnail)
        addView(shade)
        addView(title)
        addView(playIcon)

        val id: String


        if (thumbnailModel == null) {
            id = url.split("/").last()
            // Load the video metadata off the main thread, then show its title
            loadTitle = { titleJob = uiScope.launch{
                thumbnailModel = withContext(Dispatchers.IO){
                    var data: ThumbnailModel? = null
                    try {
                        val response = youTubeApi.loadThumbnailData("https://www.youtube.com/watch?v=$id").execute()
                        if(response.code() == 200) data = response.body()
                    }catch (e : IOException){ }
                    return@withContext data
                }

                title.text = thumbnailModel?.title
            } }
            loadTitle?.invoke()
            // The image host comes from the "host.youtube.img" system property when set, otherwise
            // img.youtube.com. The path is /vi/<id>/mqdefault.jpg.
            Glide.with(context).load("${System.getProperty("host.youtube.img", "https://img.youtube.com")}/vi/$id/mqdefault.jpg")
                .listener(object : RequestListener<String, GlideDrawable> {
                    // Returning true tells Glide the listener handled the result. The drawable is
                    // therefore used as the thumbnail's background rather than placed into the
                    // target by Glide.
                    override fun onResourceReady(
                        resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>?,
                        isFromMemoryCache: Boolean, isFirstResource: Boolean
                    ): Boolean {
                        // Before API 16 only the older setBackgroundDrawable exists. The
                        // background property setter calls setBackground, which was added in API
                        // 16.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            playIcon.setBackgroundDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.ic_youtube_play_button
                                )
                            );
                            thumbnail.setBackgroundDrawable(resource)
                            shade.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_youtube_thumbnail));
                        } else {
                            playIcon.background =
                                ContextCompat.getDrawable(context, R.drawable.ic_youtube_play_button)
                            thumbnail.background = resource
                            shade.background =
                                ContextCompat.getDrawable(context, R.drawable.bg_youtube_thumbnail)
                        }
                        // The title is revealed only once the image is ready, so it stays gone if
                        // the image fails.
                        title.visible()
                        return true
                    }

                    override fun onException(
                        e: Exception?, model: String?, target: Target<GlideDrawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide handle the failure through the target as
                        // usual.
                        return false
                    }
                })
                .into(thumbnail)
        } else {
            // Same image loading as above, but the title comes straight from the model already
            // held, with no fetch and no re-run on attach.
            id = url.split("/").last()
            title.text = thumbnailModel?.title
            Glide.with(context).load("${System.getProperty("host.youtube.img", "https://img.youtube.com")}/vi/$id/mqdefault.jpg")
                .listener(object : RequestListener<String, GlideDrawable> {
                    override fun onResourceReady(
                        resource: GlideDrawable, model: String?, target: Target<GlideDrawable>?,
                        isFromMemoryCache: Boolean, isFirstResource: Boolean
                    ): Boolean {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            playIcon.setBackgroundDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.ic_youtube_play_button
                                )
                            );
                            thumbnail.setBackgroundDrawable(resource)
                            shade.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.bg_youtube_thumbnail));
                        } else {
                            playIcon.background = ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_youtube_play_button
                            )
                            thumbnail.background = resource
                            shade.background =
                                ContextCompat.getDrawable(context, R.drawable.bg_youtube_thumbnail)
                        }
                        title.visible()
                        return true
                    }

                    override fun onException(
                        e: Exception?, model: String?, target: Target<GlideDrawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }
                })
                .into(thumbnail)
        }

        // The extras "src", "width" and "height" carry the values from setVideoData.
        thumbnail.setOnClickListener {
            val intent = Intent(context, VideoActivity::class.java)
            intent.putExtra("src", url)
            intent.putExtra("width", w)
            intent.putExtra("height", h)
            context.startActivity(intent)
        }

    }

    override fun isAttachedToWindow(): Boolean {
        println("----------" + "isAttachedToWindow" + this)
        return super.isAttachedToWindow()
    }

    override fun onAttachedToWindow() {
        println("----------" + "onAttachedToWindow" + this)
        super.onAttachedToWindow()
        // titleJob is null when the model was supplied beforehand, and a fetch that completed
        // normally is not cancelled, so only a fetch interrupted by detaching is started again.
        if (titleJob?.isCancelled == true) loadTitle?.invoke()
    }

    override fun onDetachedFromWindow() {
        println("----------" + "onDetachedFromWindow" + this)
        // Cancelling the children stops a pending fetch from writing to the title after the view
        // has left the window.
        job.cancelChildren()
        super.onDetachedFromWindow()
    }


}
