package com.galbemex.app.ui.features.leaderboard

import com.galbemex.app.data.model.LeaderboardPlayerRow
import com.galbemex.app.data.model.LeaderboardResponse
import retrofit2.Response

/** Turns what a leaderboard source returns into ranked player rows. */
object LeaderboardApi {
    /**
     * [data] is a list of rows (player_stats) or the leaderboard endpoint's response. Rows are
     * ordered by points and ranked on from [startRank]; every row takes [forcedGameId] when one is
     * given. [forcedMode] names the rows' scope; only player rows come from here.
     */
    fun normalizeRows(data: Any?, startRank: Int, forcedMode: String, forcedGameId: String?): List<LeaderboardPlayerRow> {
        val rows = when (data) {
            is Response<*> -> (data.body() as? LeaderboardResponse)?.rows.orEmpty()
            is List<*> -> data.filterIsInstance<LeaderboardPlayerRow>()
            else -> emptyList()
        }
        return rows.sortedByDescending { it.totalPoints }
            .mapIndexed { i, row -> row.copy(rank = startRank + i + 1, gameId = forcedGameId ?: row.gameId) }
    }
}
