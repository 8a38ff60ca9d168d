/*
 * Holds a create-payment reply parsed by Gson, where every field is nullable.
 */
package com.galbemex.app.data.model

import com.google.gson.annotations.SerializedName

data class CreatePaymentResponse(
    @SerializedName("status") val status: Any?,
    @SerializedName("message") val message: String?,
    @SerializedName("error") val error: String?,
    @SerializedName("upiIntent") val upiIntent: String?,
    @SerializedName("autoCheckUrl") val autoCheckUrl: String?,
    @SerializedName("orderId") val orderId: String?,
    @SerializedName("payment_url", alternate = ["paymentUrl"]) val paymentUrl: String?,
    @SerializedName("qrImageDataUri", alternate = ["qrDataUri", "qrImageUrl"]) val qrImageDataUri: String? = null
)
