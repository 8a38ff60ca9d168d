package com.galbemex.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Request object for getting payment status.
 *
 * autoCheckUrl is optional.
 */
data class PaymentStatusRequest(
    val orderId: String,
    val autoCheckUrl: String? = null,
    @SerializedName("_requestId")
    val requestId: String,
    @SerializedName("_requestTimestamp")
    val requestTimestamp: Long
)
