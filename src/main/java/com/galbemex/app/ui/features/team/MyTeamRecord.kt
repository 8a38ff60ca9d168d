/*
 * Immutable team value for one game, with leader, owner and invite code.
 */
package com.galbemex.app.ui.features.team

data class MyTeamRecord(
    val id: String, val gameId: String, val gameName: String,
    val name: String, val logoUrl: String,
    val leaderId: String, val ownerId: String, val inviteCode: String
)
