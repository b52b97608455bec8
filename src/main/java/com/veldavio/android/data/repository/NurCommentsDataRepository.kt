/*
 * Exposes the comment service operations (listing comments and replies, posting, resolving an
 * asset id from a public URL, sign-in, registration with SMS confirmation, profile lookup, and
 * password restore and change) to the domain layer. Each call is forwarded unchanged to
 * RestNurCommentsStore. Each result is an Either, typed with Exception for failure and with the
 * response type for success. No call order is enforced here, so sequences such as requesting an
 * SMS code before confirming it are left to callers.
 */
package com.veldavio.android.data.repository

import com.veldavio.android.data.network.request.NurChangePasswordRequest
import com.veldavio.android.data.network.request.NurCommentsAuthorizationRequest
import com.veldavio.android.data.network.request.NurCommentsRegistrationRequest
import com.veldavio.android.data.network.request.NurCommentsRequest
import com.veldavio.android.data.network.request.NurGetSmsCodeRequest
import com.veldavio.android.data.network.request.NurGetUserRequest
import com.veldavio.android.data.network.request.NurLoadMoreRepliesRequest
import com.veldavio.android.data.network.request.NurVerifySmsCodeRequest
import com.veldavio.android.data.network.request.SendNurCommentRequest
import com.veldavio.android.data.network.response.CommentsResponse
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.data.network.response.NurCommentsAuthorizationResponse
import com.veldavio.android.data.network.response.NurCommentsRegistrationResponse
import com.veldavio.android.data.network.response.NurUserResponse
import com.veldavio.android.data.network.response.NurVerifySmsCodeResponse
import com.veldavio.android.data.network.response.RepliesResponse
import com.veldavio.android.data.network.response.SendCommentResponse
import com.veldavio.android.data.preference.Preferences
import com.veldavio.android.data.repository.datasource.comments.RestNurCommentsStore
import com.veldavio.android.domain.repository.NurCommentsRepository

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NurCommentsDataRepository @Inject constructor(
        private val restNurCommentsStore: RestNurCommentsStore,
        private val preferences: Preferences
) : NurCommentsRepository {

    override fun getCommentsList(commentsRequest: NurCommentsRequest): Either<Exception, CommentsResponse> =
            restNurCommentsStore.getCommentsList(commentsRequest)

    override fun sendComment(sendNurCommentRequest: SendNurCommentRequest): Either<Exception, SendCommentResponse> =
            restNurCommentsStore.sendComment(sendNurCommentRequest)

    override fun authorize(nurCommentsAuthorizationRequest: NurCommentsAuthorizationRequest): Either<Exception, NurCommentsAuthorizationResponse> =
            restNurCommentsStore.authorize(nurCommentsAuthorizationRequest)

    /**
     * Returns the asset id for a public URL as a plain String; no parsing or caching is done at
     * this layer.
     */
    override fun getAssetId(publicUrl: String): Either<Exception, String> =
            restNurCommentsStore.getAssetId(publicUrl)

    /**
     * The domain interface names this getMoreReplies, but the store serves it through getReplies.
     */
    override fun getMoreReplies(repliesRequest: NurLoadMoreRepliesRequest): Either<Exception, RepliesResponse> =
            restNurCommentsStore.getReplies(repliesRequest)

    override fun register(nurCommentsRegistrationRequest: NurCommentsRegistrationRequest): Either<Exception, NurCommentsRegistrationResponse> =
            restNurCommentsStore.register(nurCommentsRegistrationRequest)

    /**
     * Takes the code-verification request and returns a typed verification response, unlike
     * getSmsCode, whose Unit result only signals that a code was requested.
     */
    override fun confirm(verifySmsCodeRequest: NurVerifySmsCodeRequest): Either<Exception, NurVerifySmsCodeResponse> =
            restNurCommentsStore.confirm(verifySmsCodeRequest)

    override fun getSmsCode(getSmsCodeRequest: NurGetSmsCodeRequest): Either<Exception, Unit> =
            restNurCommentsStore.getSmsCode(getSmsCodeRequest)

    /**
     * Takes no request, so whatever identifies the current user must be supplied inside the store;
     * the result reuses the authorization response type.
     */
    override fun getUserProfile(): Either<Exception, NurCommentsAuthorizationResponse> = restNurCommentsStore.getUserProfile()

    /**
     * Restore takes a user-lookup request type and, like changePassword, returns a
     * NurUserResponse.
     */
    override fun restorePassword(restorePasswordRequest: NurGetUserRequest): Either<Exception, NurUserResponse> =
            restNurCommentsStore.restorePassword(restorePasswordRequest)

    override fun changePassword(changePasswordRequest: NurChangePasswordRequest): Either<Exception, NurUserResponse> =
            restNurCommentsStore.changePassword(changePasswordRequest)

}
