package com.galbemex.app.ui.features.leaderboard

import com.galbemex.app.data.model.Game
import com.galbemex.app.data.model.LeaderboardPlayerRow
import com.galbemex.app.data.model.LeaderboardTeamRow

/**
 * At most one of isLoading and isRefreshing is true at a time. teamRows stays empty outside TEAM
 * mode.
 */
data class LeaderboardUiState(
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val error: String?,
    val games: List<Game>,
    val selectedGame: Game?,
    val mode: LeaderboardMode,
    val range: LeaderboardRange,
    val searchTerm: String,
    val playerRows: List<LeaderboardPlayerRow>,
    val teamRows: List<LeaderboardTeamRow>
)

/** Whose rows the board ranks: players, or teams summed from them. */
enum class LeaderboardMode { PLAYER, TEAM }

/** The time span the board covers. */
enum class LeaderboardRange { ALL, SEASON, WEEKLY }
