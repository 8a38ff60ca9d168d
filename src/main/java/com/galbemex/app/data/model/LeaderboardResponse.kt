/*
 * Wraps leaderboard rows with an optional scope, game and limit; rows default to an empty list.
 */
package com.galbemex.app.data.model

data class LeaderboardResponse(
    val scope: String? = null,
    val gameId: String? = null,
    val rows: List<LeaderboardPlayerRow> = emptyList(),
    val limit: Int? = null
)
