package com.galbemex.app.ui.features.tournaments

import com.galbemex.app.data.model.Template
import com.galbemex.app.ui.components.ScrollIdle

internal suspend fun TournamentsViewModel.loadTemplatesForGame(gameName: String) {
    // Warm start: show the cached snapshot while fresh data is fetched.
    if (_uiState.value.templates.isEmpty()) {
        mongoDb.findManySnapshot(
            "templates",
            mapOf("gameName" to gameName, "isActive" to true),
            Template::class.java
        )?.let { cached ->
            if (_uiState.value.selectedGame?.name == gameName && _uiState.value.templates.isEmpty()) {
                // Re-checked after the suspending read, because the user may have switched games
                // or fresh templates may already be shown.
                _uiState.value = _uiState.value.copy(templates = cached)
            }
        }
    }
    val result = mongoDb.findMany(
        "templates",
        mapOf("gameName" to gameName, "isActive" to true),
        Template::class.java
    )
    // Wait for scrolling to stop before touching the list.
    ScrollIdle.awaitIdle()
    // Never replace a populated list with an empty refresh.
    if (_uiState.value.selectedGame?.name == gameName && (result.isNotEmpty() || _uiState.value.templates.isEmpty()) &&
        result != _uiState.value.templates
    ) {
        // Applied only if this game is still selected after the fetch and scroll wait; an equal
        // list is skipped.
        _uiState.value = _uiState.value.copy(templates = result)
    }
}
