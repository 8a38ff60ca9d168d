/*
 * Immutable snapshot of the team screen; team, roster and openSlots are recomputed on each read
 * from selectedTeamId, so a copy with a new id changes all three.
 */
package com.galbemex.app.ui.features.team

import com.galbemex.app.data.model.Game

data class MyTeamUiState(
    val isLoading: Boolean = true,
    val isProcessing: Boolean = false,
    val error: String? = null,
    val teams: List<MyTeamRecord> = emptyList(),
    val selectedTeamId: String = "",
    val membersByTeam: Map<String, List<MyTeamMemberRecord>> = emptyMap(),
    val invites: List<TeamInviteRecord> = emptyList(),
    val applications: List<TeamJoinApplication> = emptyList(),
    val games: List<Game> = emptyList(),
    val searchResults: List<FoundPlayer> = emptyList(),
    val searching: Boolean = false
) {
    /**
     * Null when no team's id equals selectedTeamId; if ids repeat, the first match wins.
     */
    val team: MyTeamRecord?
        get() = teams.firstOrNull { it.id == selectedTeamId }
    val roster: List<MyTeamMemberRecord>
        get() = membersByTeam[selectedTeamId].orEmpty()
    /**
     * Empty when the selected team has no roster entry.
     */
    val openSlots: List<MyTeamMemberRecord>
        get() = roster.filter { it.isPlaceholder }
}
