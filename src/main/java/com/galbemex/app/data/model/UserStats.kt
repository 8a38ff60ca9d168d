/*
 * Holds a player's game count, win count and rank label.
 */
package com.galbemex.app.data.model

data class UserStats(
    val gamesPlayed: Int = 0,
    val wins: Int = 0,
    val rank: String = "Bronze"
)
