/*
 * Gson maps a JSON auto-commit reply onto these nullable fields, so any key missing from the body
 * comes back as null rather than failing the parse.
 */
package com.galbemex.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * The success and ok flags are kept as separate nullable values, and neither is derived from the
 * other.
 */
data class EventAutoCommitResponse(
    @SerializedName("success") val success: Boolean?,
    @SerializedName("ok") val ok: Boolean?,
    @SerializedName("confirmedSlotId") val confirmedSlotId: String?,
    @SerializedName("confirmedRoomId") val confirmedRoomId: String?,
    @SerializedName("groupLabel") val groupLabel: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("error") val error: String?,
    @SerializedName("code") val code: String?
)
