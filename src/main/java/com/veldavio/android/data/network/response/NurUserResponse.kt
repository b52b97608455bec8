package com.veldavio.android.data.network.response

/**
 * A comments account. lowercaseUsername is the phone number the account signs in with.
 */
class NurUserResponse {

    lateinit var username: String

    lateinit var lowercaseUsername: String
}
