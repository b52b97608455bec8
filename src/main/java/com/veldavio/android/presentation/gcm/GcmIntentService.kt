/*
 * Receives Firebase Cloud Messaging messages, copies their data into a Bundle, and routes them: a
 * message with "id" takes the new-post path, one with "comment_id" but no "id" takes the comment
 * path, and any other message is dropped. Dependencies are injected in onCreate, before any
 * message is handled. A comment push is skipped when its post is the one preferences record as
 * open for comments. A post push is skipped when its id is among the visited ids from the use
 * case. Otherwise a PushEntity is built and passed to NotificationView.
 */
package com.veldavio.android.presentation.gcm

import android.os.Bundle
import com.veldavio.android.data.entity.PushEntity
import com.veldavio.android.data.preference.Preferences
import com.veldavio.android.debug_console.domain.loggers.DebugConsoleLogger
import com.veldavio.android.domain.posts.GetVisitedIdsUseCase
import com.veldavio.android.domain.statistic.StatisticUseCase
import com.veldavio.android.presentation.anlytics.Analytics
import com.veldavio.android.presentation.core.CoreApplication
import com.veldavio.android.presentation.view.notifications.NotificationView
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class GcmIntentService : FirebaseMessagingService() {

    companion object {
        val PUSH_DATA_EXTRA: String = "PUSH_DATA"
        private const val TAG = "GcmIntentService"
    }

    @Inject
    lateinit var getVisitedIdsUseCase: GetVisitedIdsUseCase

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var statisticUseCase: StatisticUseCase

    @Inject
    lateinit var analytics: Analytics

    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    override fun onCreate() {
        super.onCreate()
        CoreApplication.get(this).appComponent().inject(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        val bundle = Bundle()

        // Every value is stored with putString, which is what later reads and the cast in
        // handlePostReceived rely on.
        for ((key, value) in remoteMessage!!.data) {
            bundle.putString(key, value)
        }

        when {
            // Order decides ties: a message carrying both "id" and "comment_id" is handled only as
            // a post.
            bundle.containsKey("id") -> handlePostReceived(bundle)
            bundle.containsKey("comment_id") -> handleCommentsReceived(bundle)
        }
    }

    override fun onNewToken(s: String?) {
        super.onNewToken(s)
        Timber.d("Mew tocken: $s")
    }

    private fun handleCommentsReceived(data: Bundle) {
        val commentId = data.getString("comment_id")
        val postIdString = data.getString("post_id")
        val message = data.getString("message")
        val userPhoto = data.getString("user_photo")

        // -1 means missing or unparsable. Both parses share one try, so for post_id "42" and
        // comment_id "x", postId stays 42, parentId stays -1, and the notification is still shown.
        var postId = -1
        var parentId = -1

        try {
            postId = postIdString?.toInt() ?: -1
            parentId = commentId?.toInt() ?: -1
        } catch (e: NumberFormatException) {
            Timber.e("Error parsing notification data: $e")
        }

        // Without a post id there is nothing to compare with the open post, so the message is
        // dropped.
        if (postId == -1) return

        //check if post currently open
        val readingPostForComments = preferences.readingPostForComments

        if (postId != readingPostForComments) {

            Timber.d("push shown")
            // Mirrors the post path's argument order: not silent, -1 in the slot the post path
            // fills with pushId, and the parsed comment id where the post path passes -1.
            val push = PushEntity(
                    message,
                    postId,
                    false,
                    userPhoto,
                    -1,
                    parentId,
                    PushEntity.PushType.COMMENT
            )
            NotificationView(applicationContext).showCommentNotification(push, this)

        } else { // skip if post is open for reading

            Timber.d("push is not shown")
        }

    }

    private fun handlePostReceived(data: Bundle) {
        // Runs on the Main-dispatched scope so the suspend isPostVisited can be awaited before
        // deciding to notify.
        coroutineScope.launch {

            val msg = data.getString("msg")
            val image = data.getString("image")
            val id = data.get("id") as String

            // Defaults to 0 when "pushId" is absent or unparsable, unlike the -1 defaults used for
            // ids.
            var pushId = 0
            if (data.containsKey("pushId")) {
                val pushIdString = data.getString("pushId")
                if (pushIdString != null) {
                    try {
                        pushId = Integer.parseInt(pushIdString)
                    } catch (e: NumberFormatException) {
                        Timber.e("Error parsing notification data: $e")
                    }
                }
            }

            // If "id" is not numeric, postId stays -1, nothing is logged to the debug console, and
            // the push is still built and checked.
            var postId = -1
            try {
                postId = Integer.valueOf(id)
                DebugConsoleLogger.logPush(this@GcmIntentService, postId)
            } catch (e: NumberFormatException) {
                Timber.e("Error parsing notification data: $e")
            }

            var silentPush = false
            if (data.containsKey("silent")) {
                val silentString = data.getString("silent")
                // parseBoolean yields true only for "true" in any letter case; null or any other
                // text gives false.
                silentPush = java.lang.Boolean.parseBoolean(silentString)
            }

            val push = PushEntity(
                    msg,
                    postId,
                    silentPush,
                    image,
                    pushId,
                    -1,
                    PushEntity.PushType.POST
            )

            if (!isPostVisited(postId)) { // skip push if post was already visited
                NotificationView(applicationContext).showPostNotification(applicationContext, push)
            }

        }
    }

    /**
     * Suspends until the use case returns its visited ids, then checks membership; an empty result
     * means every post counts as unvisited.
     */
    suspend fun isPostVisited(postId: Int): Boolean {
        val visitedIds = getVisitedIdsUseCase.execute()
        return visitedIds.contains(postId)
    }
}
