/*
 * Loads the game list from the API, selects the first game, and fills one StateFlow of
 * LeaderboardUiState with that game's player rows. In TEAM mode it also fills team rows summed
 * from those player rows. init starts loadInitial, which calls loadLeaderboard only after the
 * games are stored. loadLeaderboard gets rows through fetchLeaderboard, which prefers MongoDB
 * stats and falls back to the API by range, then filters them with matchesSearch and groups them
 * with buildTeamRows. Every step replaces the whole state with a copy, and an exception becomes an
 * error message with the loading flags cleared.
 */
package com.galbemex.app.ui.features.leaderboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbemex.app.data.model.Game
import com.galbemex.app.data.model.LeaderboardPlayerRow
import com.galbemex.app.data.model.LeaderboardTeamRow
import com.galbemex.app.data.model.toGame
import com.galbemex.app.data.remote.MongoDbHelper
import com.galbemex.app.data.remote.GalbeMexApi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class LeaderboardViewModel @Inject constructor(
    private val api: GalbeMexApi,
    private val mongoDb: MongoDbHelper
) : ViewModel() {

    /**
     * The state starts with isLoading true, so the screen shows progress before the init coroutine
     * runs. Mode starts as TEAM, so team rows are built by default.
     */
    private val _uiState = MutableStateFlow(
        LeaderboardUiState(
            isLoading = true,
            isRefreshing = false,
            error = null,
            games = emptyList(),
            selectedGame = null,
            mode = LeaderboardMode.TEAM,
            range = LeaderboardRange.ALL,
            searchTerm = "",
            playerRows = emptyList(),
            teamRows = emptyList()
        )
    )
    val uiState: StateFlow<LeaderboardUiState> = _uiState.asStateFlow()

    init {
        // The coroutine runs in viewModelScope, so the load is cancelled together with the
        // ViewModel.
        viewModelScope.launch { loadInitial() }
    }

    private suspend fun loadInitial() {
        _uiState.value = _uiState.value.copy(isLoading = true, error = null)
        try {
            val rawGames = withContext(Dispatchers.IO) { api.getGames() }
            val games = rawGames.map { it.toGame() }
            // An empty game list leaves selectedGame null, and the leaderboard is still requested
            // with a null game id.
            val selected = games.firstOrNull()
            _uiState.value = _uiState.value.copy(
                games = games,
                selectedGame = selected,
                isLoading = true,
                error = null
            )
            // The range is read from the state just written, which holds ALL on the first load.
            loadLeaderboard(selected, _uiState.value.range, refresh = false)
        } catch (e: Exception) {
            // loadLeaderboard catches its own failures, so this branch handles errors from
            // getGames or toGame. isRefreshing is left unchanged.
            _uiState.value = _uiState.value.copy(
                isLoading = false,
                error = e.message ?: "Failed to load games"
            )
        }
    }

    private suspend fun loadLeaderboard(
        game: Game?,
        range: LeaderboardRange,
        refresh: Boolean
    ) {
        // refresh chooses which flag shows progress: false sets isLoading and true sets
        // isRefreshing, never both at once.
        _uiState.value = _uiState.value.copy(
            isLoading = !refresh,
            isRefreshing = refresh,
            error = null
        )
        try {
            val rows = withContext(Dispatchers.IO) {
                // Null when the game list was empty.
                fetchLeaderboard(range = range, gameId = game?.id)
            }
            // The search term and mode are read after the fetch returns, so values present at that
            // moment decide the filtering and team grouping.
            val filtered = rows.filter { matchesSearch(it) }
            // In PLAYER mode teamRows is cleared, while playerRows always holds the filtered
            // player list.
            val teamRows = if (_uiState.value.mode == LeaderboardMode.TEAM) buildTeamRows(filtered) else emptyList()
            _uiState.value = _uiState.value.copy(
                isLoading = false,
                isRefreshing = false,
                error = null,
                playerRows = filtered,
                teamRows = teamRows
            )
        } catch (e: Exception) {
            _uiState.value = _uiState.value.copy(
                isLoading = false,
                isRefreshing = false,
                error = e.message ?: "Failed to load leaderboard"
            )
        }
    }

    private suspend fun fetchLeaderboard(
        range: LeaderboardRange,
        gameId: String?
    ): List<LeaderboardPlayerRow> {
        // Any Mongo or API failure reaches loadLeaderboard, which sets the error state.
        // First try MongoDB
        val mongoRows = mongoDb.findPlayerStatsResults(gameId)
        // When MongoDB returns any rows, they are used and range is ignored. Only the API fallback
        // distinguishes ALL, SEASON and WEEKLY.
        return if (mongoRows.isNotEmpty()) {
            LeaderboardApi.normalizeRows(
                data = mongoRows,
                startRank = 0,
                forcedMode = "player",
                forcedGameId = gameId
            )
        } else {
            // Fallback to generic leaderboard API
            val source = when (range) {
                LeaderboardRange.ALL -> api.getLeaderboard(gameId.orEmpty())
                LeaderboardRange.SEASON -> api.getLeaderboard(gameId.orEmpty(), range = "season")
                LeaderboardRange.WEEKLY -> api.getLeaderboard(gameId.orEmpty(), range = "weekly")
            }
            LeaderboardApi.normalizeRows(
                data = source,
                startRank = 0,
                forcedMode = "player",
                forcedGameId = gameId
            )
        }
    }

    private fun matchesSearch(row: LeaderboardPlayerRow): Boolean {
        // A blank or whitespace-only term keeps every row. Otherwise each field is trimmed and
        // lowercased, null or blank fields are dropped, and the row matches if any field contains
        // the term. For example, the term "ea" matches the team name "Team A".
        val term = _uiState.value.searchTerm.trim().lowercase()
        if (term.isEmpty()) return true
        return sequenceOf(
            row.playerName,
            row.teamName,
            row.teamId,
            row.gameTitle,
            row.gameId
        ).mapNotNull { it?.trim()?.lowercase()?.takeIf { s -> s.isNotEmpty() } }
            .any { it.contains(term) }
    }

    private fun buildTeamRows(playerRows: List<LeaderboardPlayerRow>): List<LeaderboardTeamRow> {
        // This is a local accumulator holding one team's running totals while the player rows are
        // scanned.
        data class MutableTeam(
            val teamId: String,
            val teamName: String,
            var totalPoints: Int = 0,
            var totalKills: Int = 0,
            var matchesPlayed: Int = 0,
            val players: MutableSet<String> = mutableSetOf()
        )

        val buckets = mutableMapOf<String, MutableTeam>()
        playerRows.forEach { row ->
            val id = row.teamId.trim()
            val name = row.teamName.trim()
            /**
             * Rows whose trimmed team id or team name is blank are left out of every team.
             */
            if (id.isEmpty() || name.isEmpty()) return@forEach
            /**
             * Buckets are keyed by trimmed team id, and the name comes from the first row seen for
             * that id. For example, two rows for team id "x" with 10 and 15 points give one team
             * with 25 points.
             */
            val bucket = buckets.getOrPut(id) { MutableTeam(id, name) }
            bucket.totalPoints += row.totalPoints
            bucket.totalKills += row.totalKills
            bucket.matchesPlayed += row.matchesPlayed
            /**
             * playerId goes into a set, so a player listed twice counts once in playerCount.
             */
            bucket.players.add(row.playerId)
        }

        // Teams are sorted by points, then kills, then name. With points 50, 50 and 40, the ranks
        // come out as 1, 1 and 3. Kills and name only decide the order within a tie, not the
        // shared rank.
        return buckets.values
            .sortedWith(compareByDescending<MutableTeam> { it.totalPoints }
                .thenByDescending { it.totalKills }
                .thenBy { it.teamName })
            .let {
                var rank = 0
                val out = mutableListOf<LeaderboardTeamRow>()
                var prevPoints: Int? = null
                // Teams with equal points share the rank of the first of them
                it.forEachIndexed { index, team ->
                    if (prevPoints == null || team.totalPoints != prevPoints) {
                        prevPoints = team.totalPoints
                        // The rank jumps to the position of the first team with a new points
                        // total, so ranks skip numbers after a tie.
                        rank = index + 1
                    }
                    out.add(LeaderboardTeamRow(
                        teamId = team.teamId,
                        teamName = team.teamName,
                        totalPoints = team.totalPoints,
                        totalKills = team.totalKills,
                        matchesPlayed = team.matchesPlayed,
                        playerCount = team.players.size,
                        rank = rank
                    ))
                }
                out
            }
    }
}
