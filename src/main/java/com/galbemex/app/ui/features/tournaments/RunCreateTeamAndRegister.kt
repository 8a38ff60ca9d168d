/*
 * Creates a team for the signed-in user under the selected tournament template, then selects it,
 * reporting through callbacks and UI state. A missing user or template sets error and calls
 * onError before any work. Otherwise it saves the in-game name when given, creates the team,
 * refreshes the user's team list and calls selectTeam before onSuccess. isCreatingTeam is raised
 * before that work and cleared on success, failure and thrown exceptions.
 */
package com.galbemex.app.ui.features.tournaments

suspend fun TournamentsViewModel.runCreateTeamAndRegister(
    ign: String,
    teamName: String,
    onSuccess: () -> Unit,
    onError: (String) -> Unit
) {
    val user = authRepository.getCurrentUser()
    if (user == null) {
        _uiState.value = _uiState.value.copy(error = "Please log in to register.")
        onError("Please log in to register.")
        return
    }

    val template = _uiState.value.selectedTemplate
    if (template == null) {
        _uiState.value = _uiState.value.copy(error = "No template selected.")
        onError("No template selected.")
        return
    }

    // The template's gameId wins; if blank, the selected game's id is used, and "free-fire" only
    // when no game is selected.
    val gameId = template.gameId.ifBlank { _uiState.value.selectedGame?.id ?: "free-fire" }

    _uiState.value = _uiState.value.copy(isCreatingTeam = true, createTeamError = null)

    try {
        if (ign.isNotBlank()) {
            // Saving the in-game name is best effort; a failure must not block team creation
            try {
                // The user document is matched when its _id, id or legacyUids equals the uid.
                mongoDb.updateOne(
                    "users",
                    mapOf(
                        "\$or" to listOf(
                            mapOf("_id" to user.uid),
                            mapOf("id" to user.uid),
                            mapOf("legacyUids" to user.uid)
                        )
                    ),
                    mapOf("\$set" to mapOf("inGameName" to ign.trim(), "updatedAt" to System.currentTimeMillis())),
                    false
                )
            } catch (_: Exception) {
            }
        }

        // For example, a blank teamName with ign "Ace" gives "Ace Solo" for a one-player template,
        // else "Ace's Team"; with no ign or displayName it becomes "Player's Team".
        val safeTeamName = teamName.trim().ifBlank {
            val playerName = ign.trim().ifBlank { user.displayName ?: "Player" }
            if (template.requiredPlayers() == 1) "$playerName Solo" else "$playerName's Team"
        }
        val teamResult = teamRepository.createTeam(
            user.uid,
            gameId,
            safeTeamName
        )
        
        if (teamResult.isSuccess) {
            val newTeam = teamResult.getOrNull()!!
            val teamsResult = teamRepository.getUserTeams(user.uid)
            val teams = teamsResult.getOrNull() ?: listOf(newTeam)
            val createdTeam = teams.firstOrNull { it.id == newTeam.id } ?: newTeam

            _uiState.value = _uiState.value.copy(
                isCreatingTeam = false,
                createTeamError = null,
                userTeams = teams
            )

            selectTeam(createdTeam)
            onSuccess()
        } else {
            val errorMessage = teamResult.exceptionOrNull()?.message ?: "Failed to create team"
            _uiState.value = _uiState.value.copy(isCreatingTeam = false, createTeamError = errorMessage)
            onError(errorMessage)
        }
    } catch (e: Exception) {
        val msg = e.message ?: "Failed to create team"
        _uiState.value = _uiState.value.copy(isCreatingTeam = false, createTeamError = msg)
        onError(msg)
    }
}
