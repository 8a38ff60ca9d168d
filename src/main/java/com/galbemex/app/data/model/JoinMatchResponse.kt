/*
 * Holds the reply to a join-match call, with each field read by Gson from the JSON key named in
 * its annotation.
 */
package com.galbemex.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so callers must handle a null success, error, message or createdNew.
 */
data class JoinMatchResponse(
    @SerializedName("success")
    val success: Boolean?,
    @SerializedName("error")
    val error: String?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("createdNew")
    val createdNew: Boolean?
)
