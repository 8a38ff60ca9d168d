package com.galbemex.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Response to a nonce request. Every field is nullable and carries an explicit
 * @SerializedName so deserialisation does not depend on property names.
 */
data class IssueNonceResponse(
    @SerializedName("success")   val success: Boolean?,
    @SerializedName("nonce")     val nonce: String?,
    @SerializedName("expiresAt") val expiresAt: Long?,
    @SerializedName("action")    val action: String?,
    @SerializedName("error")     val error: String?,
    @SerializedName("code")      val code: String?
)
