package com.galbemex.app.data.model

import com.google.gson.annotations.SerializedName

// ── Draft ────────────────────────────────────────────────────────────────────
data class SaveEventDraftRequest(
    @SerializedName("eventId") val eventId: String,
    @SerializedName("teamId") val teamId: String?,
    @SerializedName("selectedMemberIds") val selectedMemberIds: List<String>,
    @SerializedName("step") val step: Int,
    @SerializedName("screenshots") val screenshots: List<FollowScreenshot>,
    @SerializedName("followPlatform") val followPlatform: String
)
