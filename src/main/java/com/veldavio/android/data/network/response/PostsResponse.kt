/*
 * Gson maps the JSON posts array to postEntities.
 */
package com.veldavio.android.data.network.response

import com.veldavio.android.data.entity.Post
import com.google.gson.annotations.SerializedName

data class PostsResponse(@SerializedName("posts") val postEntities: List<Post>)
