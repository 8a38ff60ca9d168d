/*
 * Carries one selected team member for Gson, using the JSON keys shown.
 */
package com.galbemex.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is non-null, so each must be supplied when building a payload.
 */
data class SelectedMemberPayload(
    @SerializedName("memberId") val memberId: String,
    @SerializedName("userId") val userId: String,
    @SerializedName("displayName") val displayName: String,
    @SerializedName("ingameName") val ingameName: String,
    @SerializedName("userName") val userName: String,
    @SerializedName("userAvatar") val userAvatar: String,
    @SerializedName("isPlaceholder") val isPlaceholder: Boolean
)
