/*
 * Holds a scrim team-prep reply mapped by Gson from the JSON keys shown. Every field is nullable,
 * so any key may be missing.
 */
package com.galbemex.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Slot details and the error, code and message fields share one type beside the success flag.
 */
data class ScrimTeamPrepResponse(
    @SerializedName("success") val success: Boolean?,
    @SerializedName("pendingId") val pendingId: String?,
    @SerializedName("slotDateIst") val slotDateIst: String?,
    @SerializedName("slotTime") val slotTime: String?,
    @SerializedName("slotKey") val slotKey: String?,
    @SerializedName("slotStartAtMs") val slotStartAtMs: Long?,
    @SerializedName("error") val error: String?,
    @SerializedName("code") val code: String?,
    @SerializedName("message") val message: String?
)
