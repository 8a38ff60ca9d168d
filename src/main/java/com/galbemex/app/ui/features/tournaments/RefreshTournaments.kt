package com.galbemex.app.ui.features.tournaments

internal suspend fun TournamentsViewModel.refreshTournaments() {
    _uiState.value = _uiState.value.copy(isRefreshing = true, error = null)
    // Clear the cache before reloading
    mongoDb.invalidate(null)
    // Awaited first so the selected game read below reflects the reloaded state.
    loadInitialState().join()
    // Reload templates and tournaments for the selected game
    _uiState.value.selectedGame?.let { game ->
        val templateJob = loadTemplates(game.name)
        // Both jobs start before either join, so they load concurrently.
        val tournamentJob = loadTournaments(game.name)
        templateJob.join()
        tournamentJob.join()
    }
    _uiState.value = _uiState.value.copy(isRefreshing = false)
}
