/*
 * Request body for answering a join request with an action string; Gson writes the request id,
 * timestamp and action nonce under underscore-prefixed JSON keys.
 */
package com.galbemex.app.data.model

import com.google.gson.annotations.SerializedName

data class RespondJoinRequestRequest(
    val action: String,
    val sourceMemberUserId: String = "",
    @SerializedName("_requestId") val requestId: String,
    @SerializedName("_requestTimestamp") val requestTimestamp: Long,
    @SerializedName("_actionNonce") val actionNonce: String
)
