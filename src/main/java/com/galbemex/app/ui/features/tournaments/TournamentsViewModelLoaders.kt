/*
 * Loads data into the view model's shared _uiState. Each step replaces the state with a copy, so
 * fields it doesn't set are kept. Games come first from a cached snapshot and then from a live
 * query, and each source is filtered to the user's favourite game. The chosen game then drives the
 * loading of templates and tournaments. Teams are filtered against whichever template or game is
 * selected when loadTeams runs.
 */
package com.galbemex.app.ui.features.tournaments

import com.galbemex.app.data.model.User

internal suspend fun TournamentsViewModel.observeBalance() {
    // collect suspends until the balance flow completes, so this ties up the calling coroutine and
    // mirrors every emission into walletBalance.
    balanceStore.balance.collect { balance ->
        _uiState.value = _uiState.value.copy(walletBalance = balance)
    }
}

internal suspend fun TournamentsViewModel.loadCurrentUser() {
    // With no signed-in user nothing is queried and the state is left as it is.
    val user = authRepository.getCurrentUser() ?: return
    try {
        // Matches a profile whose _id, id or legacyUids equals the uid. A null result also leaves
        // the state unchanged.
        mongoDb.findOne(
            "users",
            mapOf(
                "\$or" to listOf(
                    mapOf("_id" to user.uid),
                    mapOf("id" to user.uid),
                    mapOf("legacyUids" to user.uid)
                )
            ),
            User::class.java
        )?.let { u -> _uiState.value = _uiState.value.copy(currentUserProfile = u) }
    } catch (e: Exception) {
        // Lookup failures leave the current state unchanged
    }
}

internal suspend fun TournamentsViewModel.loadGames() {
    // Holds at most one lowercased name. With no user or no favourite game the set is empty and
    // every game is filtered out.
    val access = listOfNotNull(authRepository.getCurrentUser()?.favoriteGame).map { it.lowercase() }.toSet()
    // The snapshot is read only while no games are shown, so cached games and a first selection
    // appear before the live query returns.
    if (_uiState.value.games.isEmpty()) {
        mongoDb.findManySnapshot(
            "games",
            mapOf("isActive" to true),
            Map::class.java
        )?.toGames()?.filter { it.name.lowercase() in access }?.takeIf { it.isNotEmpty() }?.let { cached ->
            _uiState.value = _uiState.value.copy(isLoading = false, error = null, games = cached)
            selectGame(cached.first())
        }
    }

    try {
        val games = mongoDb.findMany(
            "games",
            mapOf("isActive" to true),
            Map::class.java
        ).toGames().filter { it.name.lowercase() in access }
        val currentGame = _uiState.value.selectedGame
        // Keeps the selection when its name is still in the fresh list. If "Chess" is selected and
        // returned again, its templates and tournaments reload; otherwise the first game is
        // selected.
        val matchingGame = currentGame?.let { selected ->
            games.firstOrNull { it.name == selected.name }
        }
        _uiState.value = _uiState.value.copy(
            isLoading = false,
            games = games,
            error = if (games.isEmpty()) "No active games found" else null,
            selectedGame = matchingGame ?: _uiState.value.selectedGame
        )
        if (games.isNotEmpty()) {
            val activeGame = matchingGame
            if (activeGame == null) selectGame(games.first())
            else {
                loadTemplates(activeGame.name)
                loadTournaments(activeGame.name)
            }
        }
    } catch (e: Exception) {
        // A failed query reports an error only when no games are already shown.
        if (_uiState.value.games.isEmpty()) {
            _uiState.value = _uiState.value.copy(
                isLoading = false,
                error = e.message ?: "Failed to load games"
            )
        }
    }
}

internal suspend fun TournamentsViewModel.loadTeams() {
    _uiState.value = _uiState.value.copy(teamAutoSelected = false, isLoadingTeams = true)
    val userId = authRepository.getCurrentUser()?.uid ?: run {
        _uiState.value = _uiState.value.copy(
            isLoadingTeams = false,
            registrationResult = RegistrationOutcome.Failure("Please log in to register."))
        return
    }
    // A failed team lookup is treated as an empty list.
    val allTeams = teamRepository.getUserTeams(userId).getOrNull().orEmpty()
    val snap = _uiState.value
    // A team matches on template game id, template game name, browsed game id or browsed game
    // name. Names compare against gameName or game, ignoring case, and blank ids or template names
    // are skipped.
    val matching = allTeams.filter { t ->
        val byGameId = snap.selectedTemplate?.gameId?.takeIf { it.isNotBlank() }?.let { t.gameId == it } == true
        val byTempGameName = snap.selectedTemplate?.gameName?.takeIf { it.isNotBlank() }?.let {
            t.gameName.equals(it, ignoreCase = true) || t.game.equals(it, ignoreCase = true)
        } == true
        val byBrowseId = snap.selectedGame?.id?.takeIf { it.isNotBlank() }?.let { t.gameId == it } == true
        val byBrowseName = snap.selectedGame?.let {
            t.gameName.equals(it.name, ignoreCase = true) || t.game.equals(it.name, ignoreCase = true)
        } == true
        byGameId || byTempGameName || byBrowseId || byBrowseName
    }
    _uiState.value = _uiState.value.copy(isLoadingTeams = false, userTeams = matching, selectedTeam = null)
    // Only a single match is picked automatically. Zero or several matches leave selectedTeam
    // null.
    if (matching.size == 1) {
        selectTeam(matching.first())
        _uiState.value = _uiState.value.copy(teamAutoSelected = true)
    }
}

internal suspend fun TournamentsViewModel.refreshBalance() { balanceStore.refresh() }

internal suspend fun TournamentsViewModel.persistFollowDraft() { saveFollowDraft() }

/**
 * Suspends until paymentWake delivers a value.
 */
internal suspend fun TournamentsViewModel.awaitPaymentWake() { paymentWake.receive() }
