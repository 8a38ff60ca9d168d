package com.galbemex.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Request model for an event auto-commit.
 */
data class EventAutoCommitRequest(
    @SerializedName("userId") val userId: String,
    @SerializedName("eventId") val eventId: String,
    @SerializedName("pendingId") val pendingId: String,
    @SerializedName("_requestId") val requestId: String,
    @SerializedName("_requestTimestamp") val requestTimestamp: Long,
    @SerializedName("_actionNonce") val actionNonce: String,
    @SerializedName("screenshots") val screenshots: List<FollowScreenshot>? = null,
    @SerializedName("followPlatform") val followPlatform: String? = null
)
