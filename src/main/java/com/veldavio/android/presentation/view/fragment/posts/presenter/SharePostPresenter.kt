/*
 * Sends the current post to other apps, either as plain text through the system share chooser or
 * as a link through the Facebook share dialog, and logs an analytics event tagged with shareAction
 * for each. Callers set the activity with setActivity and set the post and shareAction before
 * calling either share method. PostsPagerFragment sets the activity when its view is created and
 * clears it in onDestroy.
 */
package com.veldavio.android.presentation.view.fragment.posts.presenter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Html
import com.veldavio.android.R
import com.veldavio.android.data.entity.Post
import com.veldavio.android.presentation.anlytics.Analytics
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * Shares the post set last, from the activity set last (held weakly). Nothing happens while
 * either is missing.
 */
class SharePostPresenter @Inject constructor(private val analytics: Analytics) {

    /**
     * A WeakReference, so this presenter does not keep the activity reachable. get() returns null
     * once the activity has been collected, and both share methods then return early.
     */
    private var activity: WeakReference<Activity>? = null

    var post: Post? = null

    /**
     * Label of the share event, naming the control that started it.
     */
    var shareAction: String = ""

    fun setActivity(activity: Activity?) {
        // Passing null drops the reference entirely instead of wrapping null.
        this.activity = if (activity != null) WeakReference(activity) else null
    }

    fun sharePost() {
        val activity = activity?.get() ?: return
        val post = post ?: return
        // Html.fromHtml turns markup in the title into plain text. For example, the title "A &amp;
        // B" with no publicUrl produces the text "A & B: ".
        val text = String.format("%s: %s", Html.fromHtml(post.title), getLink(post))
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_via)))
        // Sent right after the chooser is started, whether or not the user goes on to pick a
        // target.
        analytics.sendAnalyticsEvent("news", "share", "news_share", shareAction)
    }

    fun shareToFacebook() {
        val activity = activity?.get() ?: return
        val post = post ?: return
        // If the dialog cannot show link content, nothing is shared and no analytics event is
        // sent.
        if (ShareDialog.canShow(ShareLinkContent::class.java)) {
            val content = ShareLinkContent.Builder()
                    .setContentTitle(Html.fromHtml(post.title).toString())
                    .setContentUrl(Uri.parse(getLink(post)))
                    .build()
            ShareDialog(activity).show(content)
            analytics.sendAnalyticsEvent("news", "share", "news_share_facebook", shareAction)
        }
    }

    /**
     * A null publicUrl becomes an empty string, so both share paths still run without a link.
     */
    private fun getLink(post: Post): String = post.publicUrl ?: ""
}
