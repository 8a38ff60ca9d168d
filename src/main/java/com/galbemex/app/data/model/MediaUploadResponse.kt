/*
 * Maps a media upload reply read with Gson, with every field nullable and null by default.
 */
package com.galbemex.app.data.model

import com.google.gson.annotations.SerializedName

data class MediaUploadResponse(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("fileId") val fileId: String? = null,
    @SerializedName("error") val error: String? = null
)
