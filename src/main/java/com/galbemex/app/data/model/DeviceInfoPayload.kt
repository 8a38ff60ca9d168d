package com.galbemex.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Device information payload.
 */
data class DeviceInfoPayload(
    @SerializedName("brand") val brand: String,
    @SerializedName("model") val model: String,
    @SerializedName("manufacturer") val manufacturer: String,
    @SerializedName("osVersion") val osVersion: String,
    @SerializedName("appVersion") val appVersion: String,
    @SerializedName("appVersionCode") val appVersionCode: Long,
    @SerializedName("screenResolution") val screenResolution: String? = null
)
