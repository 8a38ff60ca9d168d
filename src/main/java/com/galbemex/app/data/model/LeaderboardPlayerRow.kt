/*
 * Describes one player's leaderboard entry: team, totals for points, kills, matches and wins, plus
 * rank and optional game.
 */
package com.galbemex.app.data.model

/**
 * Arguments left out when constructing in Kotlin take defaults: playerName becomes "Unknown",
 * counts become 0, game fields become null.
 */
data class LeaderboardPlayerRow(
    val playerId: String = "",
    val playerName: String = "Unknown",
    val playerAvatar: String = "",
    val teamId: String = "",
    val teamName: String = "",
    val totalPoints: Int = 0,
    val totalKills: Int = 0,
    val matchesPlayed: Int = 0,
    val wins: Int = 0,
    val rank: Int = 0,
    val gameId: String? = null,
    val gameTitle: String? = null
)
