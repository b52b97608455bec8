/*
 * Declares the non-suspending calls behind the Nur comments feature: SMS code verification,
 * sign-in and registration, the user profile, comments and their replies, sending, an asset id
 * lookup and password handling. Each returns an Either holding an Exception or a typed response.
 */
package com.veldavio.android.domain.repository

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

import kotlin.Unit

interface NurCommentsRepository {

    /**
     * Success carries only Unit, so the call reports nothing beyond whether it failed.
     */
    fun getSmsCode(getSmsCodeRequest: NurGetSmsCodeRequest): Either<Exception, Unit>

    fun confirm(verifySmsCodeRequest: NurVerifySmsCodeRequest): Either<Exception, NurVerifySmsCodeResponse>

    fun authorize(nurCommentsAuthorizationRequest: NurCommentsAuthorizationRequest): Either<Exception, NurCommentsAuthorizationResponse>

    fun register(nurCommentsRegistrationRequest: NurCommentsRegistrationRequest):
            Either<Exception, NurCommentsRegistrationResponse>

    /**
     * Takes no argument and returns the same response type as authorize.
     */
    fun getUserProfile(): Either<Exception, NurCommentsAuthorizationResponse>

    /**
     * Returns a CommentsResponse, which is a different type from the ServerComment list returned
     * by CommentsRepository.
     */
    fun getCommentsList(commentsRequest: NurCommentsRequest): Either<Exception, CommentsResponse>

    fun sendComment(request: SendNurCommentRequest): Either<Exception, SendCommentResponse>

    fun getMoreReplies(repliesRequest: NurLoadMoreRepliesRequest): Either<Exception, RepliesResponse>

    /**
     * Maps a public URL string to an asset id string.
     */
    fun getAssetId(publicUrl: String): Either<Exception, String>

    /**
     * Takes a NurGetUserRequest rather than a dedicated reset request, and returns the same
     * NurUserResponse type as changePassword.
     */
    fun restorePassword(resetPasswordRequest: NurGetUserRequest): Either<Exception, NurUserResponse>

    fun changePassword(changePasswordRequest: NurChangePasswordRequest): Either<Exception, NurUserResponse>
}
