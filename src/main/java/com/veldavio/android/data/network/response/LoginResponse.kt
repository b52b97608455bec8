/*
 * Gson model of a login reply with status, code, optional token data and error messages, so check
 * that data isn't null before reading the token.
 */
package com.veldavio.android.data.network.response

import com.google.gson.annotations.SerializedName

class LoginResponse {

    @SerializedName("status")
    var status: Int = 0

    @SerializedName("code")
    var code: Int = 0

    @SerializedName("data")
    var data: Data? = null

    @SerializedName("errors")
    var errors: List<String>? = null

    inner class Data {

        @SerializedName("token")
        var token: String?= null

    }
}
