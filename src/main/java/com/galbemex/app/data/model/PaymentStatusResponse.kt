package com.galbemex.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Response object for payment status.
 *
 * All fields are nullable.
 */
data class PaymentStatusResponse(
    @SerializedName("status")
    val status: String?,
    @SerializedName("gatewayStatus")
    val gatewayStatus: String?,
    @SerializedName("error")
    val error: String?
)
