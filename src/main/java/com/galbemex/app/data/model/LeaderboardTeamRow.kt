/*
 * One team's leaderboard standing, with point, kill, match and player totals and its rank.
 */
package com.galbemex.app.data.model

data class LeaderboardTeamRow(
    val teamId: String,
    val teamName: String,
    val totalPoints: Int,
    val totalKills: Int,
    val matchesPlayed: Int,
    val playerCount: Int,
    val rank: Int
)
