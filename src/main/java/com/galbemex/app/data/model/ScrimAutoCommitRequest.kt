/*
 * Request body for a scrim auto-commit that names the user, template and pending entry; Gson
 * writes the request id, timestamp and action nonce under underscore-prefixed keys.
 */
package com.galbemex.app.data.model

import com.google.gson.annotations.SerializedName

data class ScrimAutoCommitRequest(
    @SerializedName("userId") val userId: String,
    @SerializedName("templateId") val templateId: String,
    @SerializedName("pendingId") val pendingId: String,
    @SerializedName("_requestId") val requestId: String,
    @SerializedName("_requestTimestamp") val requestTimestamp: Long,
    @SerializedName("_actionNonce") val actionNonce: String
)
