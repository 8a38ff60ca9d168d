/*
 * Immutable team invite; as a data class, it compares equal only when all nine fields match.
 */
package com.galbemex.app.ui.features.team

data class TeamInviteRecord(
    val id: String,
    val teamId: String,
    val teamName: String,
    val gameId: String,
    val gameName: String,
    val kind: String,
    val fromName: String,
    val slotName: String,
    val message: String
)
