/*
 * Immutable value tying a user to a team; slotIndex alone may be null.
 */
package com.galbemex.app.ui.features.team

data class MyTeamMemberRecord(
    val id: String, val teamId: String, val userId: String,
    val userName: String, val userAvatar: String,
    val role: String, val isPlaceholder: Boolean, val slotIndex: Int?
)
