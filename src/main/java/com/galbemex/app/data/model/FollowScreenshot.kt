/*
 * Holds one screenshot's slot number and URL, with an optional file id that defaults to null.
 */
package com.galbemex.app.data.model

import com.google.gson.annotations.SerializedName

data class FollowScreenshot(
    @SerializedName("slot")
    val slot: Int,
    @SerializedName("url")
    val url: String,
    @SerializedName("fileId")
    val fileId: String? = null
)
