/*
 * Presents a comments screen: it resolves an asset id from a public URL once, then pages comments
 * 30 at a time with a timestamp cursor, and sends comments and replies. Each network call runs as
 * a coroutine in a Main-dispatcher scope tied to one Job, and its result is pushed to whatever
 * view is attached when it arrives, which may be none. The calls share assetId (empty until
 * resolved), cursor and hasNextPage (the paging position), and isRequestInProcess (the guard
 * against overlapping page loads). Each use case takes its input through a request property
 * assigned just before execute(), so that property holds only the most recent request.
 */
package com.veldavio.android.presentation.view.fragment.comments.presenter

import com.veldavio.android.R
import com.veldavio.android.data.network.exception.NoInternetException
import com.veldavio.android.data.network.request.NurCommentsRequest
import com.veldavio.android.data.network.request.NurLoadMoreRepliesRequest
import com.veldavio.android.data.network.request.SendNurCommentRequest
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.data.preference.Preferences
import com.veldavio.android.domain.comments.NurGetAssetIdUseCase
import com.veldavio.android.domain.comments.NurGetCommentsUseCase
import com.veldavio.android.domain.comments.NurGetMoreRepliesUseCase
import com.veldavio.android.domain.comments.NurSendCommentUseCase
import com.veldavio.android.presentation.core.presenter.BasePresenter
import com.veldavio.android.presentation.view.fragment.comments.view.NurCommentsView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class NurCommentsPresenter @Inject
constructor(
    private val getCommentsUseCase: NurGetCommentsUseCase,
    private val sendCommentUseCase: NurSendCommentUseCase,
    private val nurGetAssetIdUseCase: NurGetAssetIdUseCase,
    private val nurGetMoreRepliesUseCase: NurGetMoreRepliesUseCase,
    private val preferences: Preferences
) : BasePresenter<NurCommentsView>() {

    private var commentsLoaded = false
    // Volatile so that a read of this flag from another thread sees the latest write.
    @Volatile
    private var isRequestInProcess = false

    private val job = Job()
    // Every coroutine launched here is a child of job, and results resume on the main thread,
    // where all the view calls happen.
    private val uiScope = CoroutineScope(Dispatchers.Main + job)

    private var hasNextPage = true
    // The first page request sends this moment as its cursor, in the form yyyy-MM-dd'T'HH:mm:ss.SS
    // followed by a numeric zone offset such as +0000.
    private var cursor = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSZ", Locale.ENGLISH).format(Date())
    // An empty string means the id is not resolved yet. loadComments and sendComment test for
    // exactly that.
    private var assetId = ""

    private fun setRequestInProcess(isRequestInProcess: Boolean) {
        this.isRequestInProcess = isRequestInProcess
    }

    fun isRequestInProcess(): Boolean {
        return isRequestInProcess
    }

    // The first call resolves assetId asynchronously and loads a page only after that succeeds.
    // Later calls go straight to load with the cached id. A null postId throws at the !! rather
    // than being sent.
    fun loadComments(postId: Int?, publicUrl: String) {
        if (assetId.isEmpty()) {
            nurGetAssetIdUseCase.publicUrl = publicUrl
            uiScope.launch {
                when (val result = nurGetAssetIdUseCase.execute()) {
                    is Either.Error -> {
                        onLoadCommentsFail()
                    }
                    is Either.Value -> {
                        assetId = result.value
                        load(postId!!, assetId)
                    }
                }
            }
        } else {
            load(postId!!, assetId)
        }
    }

    // The error screen appears only while the list is empty, so a failed load with comments
    // already showing changes nothing visible. Either way the in-flight flag is cleared so paging
    // can be retried.
    private fun onLoadCommentsFail() {
        if (getView() != null && getView()!!.getCommentsCount() == 0) {
            getView()?.onError()
        }
        isRequestInProcess = false
    }

    // Replaces the whole list with a fresh first page. Unlike load, it neither checks nor sets the
    // in-flight flag before launching, but it clears the flag when the result arrives.
    fun refreshComments(postId: Int?) {
        if (assetId != null && getView() != null) {
            // A refresh restarts paging from the current time. The cursor reached by earlier pages
            // is dropped only once the new page arrives, so a failed refresh keeps paging on.
            val refreshCursor = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSZ", Locale.ENGLISH).format(Date())
            commentsLoaded = false
            val request = NurCommentsRequest(30, postId!!, refreshCursor, assetId)
            getCommentsUseCase.commentsRequest = request
            uiScope.launch {
                when (val result = getCommentsUseCase.execute()) {
                    is Either.Value -> {
                        val comments = result.value
                        // Removing before adding makes the fresh page replace the list instead of
                        // appending to it.
                        getView()?.removeAllComments()
                        getView()?.stopLoading()
                        getView()?.addComments(comments.baseComments)
                        if (getView()?.getCommentsCount() == 0) {
                            getView()?.showText(R.string.no_comments)
                        }
                        // A missing endCursor keeps the refresh's cursor.
                        cursor = comments.endCursor ?: refreshCursor
                        hasNextPage = comments.hasNextPage
                        isRequestInProcess = false
                    }
                    is Either.Error -> {
                        if (getView() != null && getView()!!.getCommentsCount() == 0) {
                            getView()?.onError()
                        }
                        isRequestInProcess = false
                    }
                }
            }
        }
    }

    private fun load(postId: Int, assetId: String) {
        // At most one page request runs at a time, none once the server has reported no next page,
        // and none without a view. The flag is set before launching, so a second call that comes
        // before the result is ignored.
        if (!isRequestInProcess && hasNextPage && getView() != null) {
            isRequestInProcess = true
            getView()!!.setIsShowProgressBar(true)
            val request = NurCommentsRequest(30, postId, cursor, assetId)
            getCommentsUseCase.commentsRequest = request
            uiScope.launch {
                when (val result = getCommentsUseCase.execute()) {
                    is Either.Value -> {
                        val comments = result.value
                        getView()?.setIsShowProgressBar(false)
                        // A null comment list leaves the view, the cursor and hasNextPage
                        // untouched, but the flag is still cleared below.
                        if (getView() != null && comments.baseComments != null) {
                            getView()?.stopLoading()
                            getView()?.addComments(comments.baseComments)
                            // If the view is still empty after adding, the paging state is kept.
                            // For example, a first page with zero comments shows the no_comments
                            // text and leaves hasNextPage true with the starting cursor.
                            if (getView()?.getCommentsCount() == 0) {
                                getView()?.showText(R.string.no_comments)
                            } else {
                                comments.endCursor?.let { cursor = it }
                                hasNextPage = comments.hasNextPage
                            }
                        }
                        isRequestInProcess = false
                    }
                    is Either.Error -> {
                        if (getView() != null && getView()!!.getCommentsCount() == 0) {
                            getView()?.onError()
                        }
                        isRequestInProcess = false
                    }
                }
            }
        }
    }

    fun commentsLoaded(): Boolean {
        return commentsLoaded
    }

    // Empty content is ignored. Without a resolved assetId or a stored user token, the user is
    // sent to registration and nothing is sent.
    fun sendComment(postId: Int?, content: String, author: String) {
        if (content.isNotEmpty()) {
            val token = preferences.getCommentsUserToken()
            if (assetId.isEmpty() || token.isEmpty()) {
                getView()?.showRegistrationScreen()
                return
            }

            sendCommentUseCase.sendNurCommentRequest = (
                SendNurCommentRequest(
                    postId!!,
                    content,
                    author,
                    assetId,
                    -1
                )
            )
            uiScope.launch {
                when (val result = sendCommentUseCase.execute()) {
                    is Either.Value -> {
                        val comment = result.value
                        // An empty parentId marks the new comment as top-level to the view, while
                        // reply passes the real parent id.
                        getView()?.showModeratedMessage(comment, "")
                        getView()?.showSuccessMessage()
                    }
                    is Either.Error -> {
                        val throwable = result.error
                        // Network exceptions are matched first, then the two exact message
                        // strings. Any other error, including one with a null message, gets the
                        // generic error.
                        when {
                            throwable is IOException || throwable is NoInternetException -> {
                                getView()?.showNoInternetError()
                            }
                            throwable.message == "NOT_AUTHORIZED" -> {
                                getView()?.showAuthorizationScreen()
                            }
                            throwable.message == "COMMENT_TOO_SHORT" -> {
                                getView()?.showMessageTooShortError()
                            }
                            else -> {
                                getView()?.showError()
                            }
                        }
                    }
                }
            }
        }
    }

    // Unlike sendComment, this checks only the token and not assetId.
    fun reply(postId: Int?, content: String, author: String, parentId: String, nestingLevel: Int) {
        if (content.isNotEmpty()) {
            val token = preferences.getCommentsUserToken()
            if (token.isEmpty()) {
                if (getView() != null) {
                    // For example, postId 12, content "Hi", author "guest", parentId "c1" and
                    // nestingLevel 2 are stored as "12,Hi,guest,c1,2". This happens only while a
                    // view is attached.
                    val replyInfo = "$postId,$content,$author,$parentId,$nestingLevel"
                    preferences.setReplyInfo(replyInfo)
                    getView()?.showRegistrationScreen()
                }
                return
            }

            val sendNurCommentRequest = SendNurCommentRequest(
                postId!!,
                content,
                author,
                assetId,
                nestingLevel
            ).apply { parentCommentId = parentId }
            sendCommentUseCase.sendNurCommentRequest = sendNurCommentRequest
            uiScope.launch {
                when (val result = sendCommentUseCase.execute()) {
                    is Either.Value -> {
                        getView()?.showModeratedMessage(result.value, parentId)
                        getView()?.showSuccessMessage()
                    }
                    is Either.Error -> getView()?.showError()
                }
            }
        }
    }

    // Fetches further replies under one parent starting at the caller's endCursor. There is no
    // in-flight guard and no view check before launching.
    fun loadMoreReplies(parentId: String, endCursor: String, nestingLevel: Int) {
        val sendNurLoadMoreRepliesRequest = NurLoadMoreRepliesRequest(
            endCursor,
            assetId,
            parentId,
            nestingLevel
        )
        nurGetMoreRepliesUseCase.repliesRequest = sendNurLoadMoreRepliesRequest
        uiScope.launch {
            when (val result = nurGetMoreRepliesUseCase.execute()) {
                is Either.Error -> {
                    if (getView() != null) {
                        if (getView()!!.getCommentsCount() == 0) {
                            getView()?.showError()
                        }
                    }
                    isRequestInProcess = false
                }
                is Either.Value -> {
                    // The view receives the endCursor this call was made with, not one read from
                    // the response.
                    getView()?.addMoreReplies(result.value.comments.baseComments, endCursor)
                }
            }
        }
    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onDestroy() {

    }
}
