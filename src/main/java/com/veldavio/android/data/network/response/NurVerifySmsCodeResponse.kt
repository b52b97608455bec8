package com.veldavio.android.data.network.response

/**
 * Answer to a checked confirmation code; only its arrival is used.
 */
class NurVerifySmsCodeResponse
