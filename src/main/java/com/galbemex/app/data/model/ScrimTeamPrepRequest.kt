package com.galbemex.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Request body for preparing a scrim team for a slot.
 */
data class ScrimTeamPrepRequest(
    @SerializedName("userId") val userId: String,
    @SerializedName("templateId") val templateId: String,
    @SerializedName("teamId") val teamId: String,
    @SerializedName("slotDateIst") val slotDateIst: String,
    @SerializedName("slotTime") val slotTime: String,
    @SerializedName("slotKey") val slotKey: String,
    @SerializedName("selectedMemberIds") val selectedMemberIds: List<String>,
    @SerializedName("_requestId") val requestId: String,
    @SerializedName("_requestTimestamp") val requestTimestamp: Long,
    @SerializedName("_actionNonce") val actionNonce: String,
)
