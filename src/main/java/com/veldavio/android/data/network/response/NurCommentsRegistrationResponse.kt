package com.veldavio.android.data.network.response

/**
 * Answer to a registration; only its arrival is used.
 */
class NurCommentsRegistrationResponse
