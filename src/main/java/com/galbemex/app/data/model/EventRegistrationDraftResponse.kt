/*
 * Gson-parsed reply saying whether the user is registered and whether a saved draft exists.
 */
package com.galbemex.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * The draft field is null when absent, whatever hasDraft says.
 */
data class EventRegistrationDraftResponse(
    @SerializedName("isRegistered")
    val isRegistered: Boolean? = null,

    @SerializedName("hasDraft")
    val hasDraft: Boolean? = null,

    @SerializedName("draft")
    val draft: EventRegistrationDraft? = null
)
