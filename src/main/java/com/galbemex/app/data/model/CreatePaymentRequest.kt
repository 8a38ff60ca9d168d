/*
 * Holds the fields Gson serializes into a create-payment request body; purpose and
 * academyPurchaseContext default to null.
 */
package com.galbemex.app.data.model

import com.google.gson.annotations.SerializedName

data class CreatePaymentRequest(
    val amount: String,
    val userId: String,
    val customerMobile: String,
    val purpose: String? = null,
    val academyPurchaseContext: Map<String, Any>? = null,
    @SerializedName("_requestId") val requestId: String,
    @SerializedName("_requestTimestamp") val requestTimestamp: Long,
    @SerializedName("_actionNonce") val actionNonce: String
)
