/*
 * oEmbed reply model where JSON thumbnail_url fills thumbnailUrl and title maps by name.
 */
package com.veldavio.android.data.network.response

import com.google.gson.annotations.SerializedName

data class ThumbnailModel(val title: String = "",
                          @SerializedName("thumbnail_url") val thumbnailUrl: String = "")
