/*
 * Wraps the id string that identifies a banner ad request.
 */
package com.veldavio.android.data.network.request

class BannerAdRequest(val id: String)
