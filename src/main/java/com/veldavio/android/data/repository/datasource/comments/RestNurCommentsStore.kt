package com.veldavio.android.data.repository.datasource.comments

import com.veldavio.android.data.network.api.NurCommentsService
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
import com.google.gson.JsonParser
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Response

/**
 * Wraps the comments service calls in blocking requests and turns each Retrofit response into
 * Either. Most methods build a request, call execute() on the calling thread, pass the response to
 * responseParser and map an IOException to Error. The same service type is injected twice, and
 * each method uses either nurCommentsService or commentsService. sendComment, getSmsCode and
 * getAssetId add their own handling on top of that path.
 */
@Singleton
class RestNurCommentsStore @Inject constructor(
		private val nurCommentsService: NurCommentsService,
		private val commentsService: NurCommentsService
) {
	/**
	 * No IOException is caught here, so a network failure from execute() reaches the caller as an
	 * exception.
	 */
	fun getUserProfile(): Either<Exception, NurCommentsAuthorizationResponse> {
		val response = nurCommentsService.getUserProfile().execute()
		return responseParser(response)
	}

	fun getCommentsList(commentsRequest: NurCommentsRequest): Either<Exception, CommentsResponse> {
		try {
			// The request body is built from only the cursor and the asset id of the given
			// request.
			val response = commentsService
					.getComments(NurCommentsRequest.getCommentsRequestBody(commentsRequest.cursor, commentsRequest.assetId))
					.execute()
			return responseParser(response)
		} catch (e: IOException) {
			return Either.Error(e)
		}
	}

	/**
	 * The replies body takes the asset id, the cursor and the parent id in that order.
	 */
	fun getReplies(repliesRequest: NurLoadMoreRepliesRequest): Either<Exception, RepliesResponse> {
		try {
			val response = commentsService
					.getMoreReplies(NurCommentsRequest.NurRepliesRequestBody(repliesRequest.assetId, repliesRequest.cursor, repliesRequest.parentId))
					.execute()
			return responseParser(response)
		} catch (e: IOException) {
			return Either.Error(e)
		}
	}

	fun sendComment(request: SendNurCommentRequest): Either<Exception, SendCommentResponse> =
			try {
				val response = commentsService
						.sendComment(SendNurCommentRequest.getSendCommentRequestBody(request.assetId, request.content, request.parentCommentId))
						.execute()
				// A null at body, data or createComment leaves errors null, and the response then
				// goes through responseParser.
				val errors = response.body()?.data?.createComment?.errors
				// A successful status can still carry errors in the body. In that case only the
				// first error's translationKey becomes the message.
				if (response.code() < 300 && errors != null && errors.isNotEmpty()) {
					Either.Error(Exception(errors[0].translationKey))
				} else responseParser(response)
			} catch (e: IOException) {
				Either.Error(e)
			}

	fun authorize(nurCommentsAuthorizationRequest: NurCommentsAuthorizationRequest): Either<Exception, NurCommentsAuthorizationResponse> {
		try {
			val response = nurCommentsService.authenticate(nurCommentsAuthorizationRequest)
					.execute()
			return responseParser(response)
		} catch (e: IOException) {
			return Either.Error(e)
		}
	}

	fun register(nurCommentsRegistrationRequest: NurCommentsRegistrationRequest): Either<Exception, NurCommentsRegistrationResponse> {
		try {
			val response = nurCommentsService.registration(nurCommentsRegistrationRequest)
					.execute()
			return responseParser(response)
		} catch (e: IOException) {
			return Either.Error(e)
		}
	}

	/**
	 * Sends the SMS code for verification; success needs a 2xx status and a body.
	 */
	fun confirm(verifySmsCodeRequest: NurVerifySmsCodeRequest): Either<Exception, NurVerifySmsCodeResponse> {
		try {
			val response = nurCommentsService
					.verifySms(verifySmsCodeRequest)
					.execute()
			return responseParser(response)
		} catch (e: IOException) {
			return Either.Error(e)
		}
	}

	/**
	 * Success needs a status below 300 and a non-null body, and a null body gives Error with an
	 * empty message. For any other status the error body is parsed as JSON and its "message" field
	 * is used. A body that is not a JSON object, or has no "message", also gives an empty message.
	 */
	private fun <T> responseParser(response: Response<T>): Either<Exception, T> {
		if (response.code() < 300) {
			if (response.body() != null)
				return Either.Value(response.body()!!)
			else
				return Either.Error(Exception(""))
		} else {
			val message: String
			val stringBody = response.errorBody()!!.string()
			try {
				val parser = JsonParser()
				val element = parser.parse(stringBody)
				// asJsonObject throws for an element that is not an object, and a missing
				// "message" key yields null, so .asString throws. Either case lands in the
				// RuntimeException catch.
				message = element.asJsonObject["message"].asString
			} catch (e: RuntimeException) {
				return Either.Error(Exception(""))
			}

			// Example: the error body {"message":"bad code"} yields Error(Exception("bad code")).
			if (message.isEmpty())
				return Either.Error(Exception(""))
			else
				return Either.Error(Exception(message))
		}
	}

	/**
	 * Unlike responseParser, a 2xx response always gives a Value, and that Value is Unit when the
	 * body is null. The error branch repeats responseParser's message extraction, and an
	 * IOException is not caught.
	 */
	fun getSmsCode(getSmsCodeRequest: NurGetSmsCodeRequest): Either<Exception, Unit> {
		val response = nurCommentsService.getSms(getSmsCodeRequest).execute()
		if (response.code() < 300) {
			return if (response.body() != null) Either.Value(response.body()!!) else Either.Value(Unit)
		} else {
			val message: String
			val stringBody = response.errorBody()!!.string()
			try {
				val parser = JsonParser()
				val element = parser.parse(stringBody)
				message = element.asJsonObject["message"].asString
			} catch (e: RuntimeException) {
				return Either.Error(Exception(""))
			}

			if (message.isEmpty())
				return Either.Error(Exception(""))
			else
				return Either.Error(Exception(message))

		}
	}

	fun getAssetId(publicUrl: String): Either<Exception, String> {
		try {
			val response = commentsService
					.getAssetIdByUrl(NurCommentsRequest.getAssetIdRequstBody(publicUrl))
					.execute()
			// A Value is narrowed to the asset id at data.asset.id, and an Error is rewrapped with
			// the same exception.
			val r = responseParser(response)
			return when (r) {
				is Either.Error -> Either.Error(r.error)
				is Either.Value -> Either.Value(r.value.data.asset.id)
			}
		} catch (e: IOException) {
			return Either.Error(e)
		} catch (e: NullPointerException) {
			return Either.Error(e)
		}
	}

	/**
	 * Follows the same request-then-parse path as authorize, with the user response as the result.
	 */
	fun restorePassword(restorePasswordRequest: NurGetUserRequest): Either<Exception, NurUserResponse> {
		try {
			val response = nurCommentsService
					.restorePassword(restorePasswordRequest)
					.execute()
			return responseParser(response)
		} catch (e: IOException) {
			return Either.Error(e)
		}
	}

	/**
	 * Follows the same path as restorePassword; a non-2xx status gives the server's message when
	 * the error body has one.
	 */
	fun changePassword(changePasswordRequest: NurChangePasswordRequest): Either<Exception, NurUserResponse> {
		try {
			val response = nurCommentsService
					.changePassword(changePasswordRequest)
					.execute()
			return responseParser(response)
		} catch (e: IOException) {
			return Either.Error(e)
		}
	}
}
