/*
 * Gson-serialized request body naming a user, an event, a team and the chosen member ids, plus
 * request id, timestamp and nonce fields sent under underscore-prefixed JSON keys.
 */
package com.galbemex.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is non-nullable, so callers must supply all seven values.
 */
data class EventTeamPrepRequest(
    @SerializedName("userId")
    val userId: String,
    @SerializedName("eventId")
    val eventId: String,
    @SerializedName("teamId")
    val teamId: String,
    @SerializedName("selectedMemberIds")
    val selectedMemberIds: List<String>,
    @SerializedName("_requestId")
    val requestId: String,
    @SerializedName("_requestTimestamp")
    val requestTimestamp: Long,
    @SerializedName("_actionNonce")
    val actionNonce: String
)
