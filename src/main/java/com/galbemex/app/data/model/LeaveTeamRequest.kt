/*
 * Carries the game id for a request to leave a team.
 */
package com.galbemex.app.data.model

data class LeaveTeamRequest(
    val gameId: String
)
