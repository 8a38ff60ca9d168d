/*
 * Holds a partly filled event registration that Gson writes and reads by the JSON keys named in
 * the annotations.
 */
package com.galbemex.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a draft built with no arguments gives Gson nothing to write,
 * since Gson skips nulls by default.
 */
data class EventRegistrationDraft(
    @SerializedName("eventId")
    val eventId: String? = null,

    @SerializedName("teamId")
    val teamId: String? = null,

    @SerializedName("selectedMemberIds")
    val selectedMemberIds: List<String>? = null,

    @SerializedName("step")
    val step: Int? = null,

    @SerializedName("screenshots")
    val screenshots: List<FollowScreenshot>? = null,

    @SerializedName("followPlatform")
    val followPlatform: String? = null
)
