package com.galbemex.app.ui.features.tournaments

import com.galbemex.app.data.model.Tournament
import com.galbemex.app.ui.components.ScrollIdle

internal suspend fun TournamentsViewModel.loadTournamentsForGame(gameName: String) {
    // Warm start: show the cached snapshot while fresh data is fetched.
    if (_uiState.value.tournaments.isEmpty()) {
        // Same filter as the fresh query below, so the snapshot holds the same tournaments.
        mongoDb.findManySnapshot(
            "tournaments",
            mapOf(
                "game" to gameName,
                "type" to mapOf("\$in" to listOf("special", "championship"))
            ),
            Tournament::class.java
        )?.let { cached ->
            if (_uiState.value.selectedGame?.name == gameName && _uiState.value.tournaments.isEmpty()) {
                // Re-checked after the suspending read, because the selected game may have changed
                // or fresh data may already be shown.
                _uiState.value = _uiState.value.copy(tournaments = cached)
            }
        }
    }
    val result = mongoDb.findMany(
        "tournaments",
        mapOf(
            "game" to gameName,
            "type" to mapOf("\$in" to listOf("special", "championship"))
        ),
        Tournament::class.java
    )
    // Wait for scrolling to stop before touching the list.
    ScrollIdle.awaitIdle()
    // Never replace a populated list with an empty refresh.
    if (_uiState.value.selectedGame?.name == gameName && (result.isNotEmpty() || _uiState.value.tournaments.isEmpty()) &&
        result != _uiState.value.tournaments
    ) {
        _uiState.value = _uiState.value.copy(tournaments = result)
    }
    // Runs whether or not the list was replaced, and only after the scroll wait.
    loadOpenRooms(gameName)
}
