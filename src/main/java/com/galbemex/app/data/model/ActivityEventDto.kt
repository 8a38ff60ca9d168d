/*
 * Describes one user activity event; @SerializedName pins each JSON key, so renaming a property
 * keeps its key.
 */
package com.galbemex.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * The timestamp defaults to the current time in milliseconds, read when the object is built.
 */
data class ActivityEventDto(
    @SerializedName("userId") val userId: String,
    @SerializedName("action") val action: String,
    @SerializedName("category") val category: String,
    @SerializedName("details") val details: Map<String, Any?> = emptyMap(),
    @SerializedName("platform") val platform: String = "android",
    @SerializedName("deviceInfo") val deviceInfo: DeviceInfoPayload? = null,
    @SerializedName("timestamp") val timestamp: Long = System.currentTimeMillis()
)
