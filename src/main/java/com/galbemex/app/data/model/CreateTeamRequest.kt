/*
 * Request body for creating a named team for a user and game.
 */
package com.galbemex.app.data.model

data class CreateTeamRequest(
    val userId: String,
    val gameId: String,
    val name: String,
    val logoUrl: String? = null
)
