package com.veldavio.android.data.network.response

/**
 * A signed-in comments session: the token later calls carry and the account it belongs to.
 */
class NurCommentsAuthorizationResponse {

    lateinit var token: String

    lateinit var user: NurUserResponse
}
