/*
 * Gson-mapped server reply with a success flag, a pending id and error code and message fields,
 * all nullable, so callers must handle absent keys.
 */
package com.galbemex.app.data.model

import com.google.gson.annotations.SerializedName

data class EventTeamPrepResponse(
    @SerializedName("success")
    val success: Boolean?,
    @SerializedName("pendingId")
    val pendingId: String?,
    @SerializedName("error")
    val error: String?,
    @SerializedName("code")
    val code: String?,
    @SerializedName("message")
    val message: String?
)
