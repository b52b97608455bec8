/*
 * Declares the Retrofit endpoints for the comments backend: local sign-in and profile lookup,
 * registration with SMS verification, password reset and change, and reading and posting comments
 * through a single GraphQL endpoint. Each method only builds a Call, and nothing is sent until the
 * caller executes or enqueues it. Paths start with a slash, so Retrofit resolves them against the
 * host root of the base URL and drops any path the base URL carries.
 */
package com.veldavio.android.data.network.api

import com.veldavio.android.data.network.request.NurChangePasswordRequest
import com.veldavio.android.data.network.request.NurCommentsAuthorizationRequest
import com.veldavio.android.data.network.request.NurCommentsRegistrationRequest
import com.veldavio.android.data.network.request.NurCommentsRequest
import com.veldavio.android.data.network.request.NurGetSmsCodeRequest
import com.veldavio.android.data.network.request.NurGetUserRequest
import com.veldavio.android.data.network.request.NurVerifySmsCodeRequest
import com.veldavio.android.data.network.request.SendNurCommentRequest
import com.veldavio.android.data.network.response.AssetIdResponse
import com.veldavio.android.data.network.response.CommentsResponse
import com.veldavio.android.data.network.response.NurCommentsAuthorizationResponse
import com.veldavio.android.data.network.response.NurCommentsRegistrationResponse
import com.veldavio.android.data.network.response.NurUserResponse
import com.veldavio.android.data.network.response.NurVerifySmsCodeResponse
import com.veldavio.android.data.network.response.RepliesResponse
import com.veldavio.android.data.network.response.SendCommentResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

interface NurCommentsService {

    @POST("/api/v1/auth/local")
    fun authenticate(@Body request: NurCommentsAuthorizationRequest): Call<NurCommentsAuthorizationResponse>

    @GET("/api/v1/auth")
    fun getUserProfile(): Call<NurCommentsAuthorizationResponse>

    /**
     * Four methods post to this same GraphQL path and only their body types differ, so the request
     * body alone decides which query or mutation the server runs.
     */
    @POST("/api/v1/graph/ql")
    fun getAssetIdByUrl(@Body request: NurCommentsRequest.NurAssetIdRequestBody): Call<AssetIdResponse>

    @POST("/api/v1/graph/ql")
    fun getComments(@Body request: NurCommentsRequest.NurCommentsRequestBody): Call<CommentsResponse>

    @POST("/api/v1/graph/ql")
    fun getMoreReplies(@Body request: NurCommentsRequest.NurRepliesRequestBody): Call<RepliesResponse>

    @POST("/api/v1/users")
    fun registration(@Body request: NurCommentsRegistrationRequest): Call<NurCommentsRegistrationResponse>

    @POST("/api/v1/account/password/reset")
    fun restorePassword(@Body request: NurGetUserRequest): Call<NurUserResponse>

    @POST("/api/v1/graph/ql")
    fun sendComment(@Body request: SendNurCommentRequest.SendCommentRequestBody): Call<SendCommentResponse>

    /**
     * Same path as restorePassword, but PUT instead of POST, so the HTTP method alone tells the
     * two calls apart.
     */
    @PUT("/api/v1/account/password/reset")
    fun changePassword(@Body request: NurChangePasswordRequest): Call<NurUserResponse>

    /**
     * The Unit result type means callers act on the HTTP status alone.
     */
    @POST("/api/v1/users/send-verify")
    fun getSms(@Body request: NurGetSmsCodeRequest): Call<Unit>

    @POST("/api/v1/users/check-verify")
    fun verifySms(@Body request: NurVerifySmsCodeRequest): Call<NurVerifySmsCodeResponse>

}
