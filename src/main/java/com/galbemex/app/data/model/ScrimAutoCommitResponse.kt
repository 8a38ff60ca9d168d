/*
 * Response to a scrim auto-commit in which every field is nullable, so any key missing from the
 * JSON leaves its field null; success and ok are separate flags, each of which may be absent.
 */
package com.galbemex.app.data.model

import com.google.gson.annotations.SerializedName

data class ScrimAutoCommitResponse(
    @SerializedName("success") val success: Boolean?,
    @SerializedName("ok") val ok: Boolean?,
    @SerializedName("confirmedSlotId") val confirmedSlotId: String?,
    @SerializedName("confirmedRoomId") val confirmedRoomId: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("error") val error: String?,
    @SerializedName("code") val code: String?
)
