/*
 * Suspending team operations, each returning a Result. They look up a user's teams, create a team
 * under a captain and a game, list a team's members, and register a team for an event or for a
 * scrim slot given as date and time strings.
 */
package com.galbemex.app.domain.repository

import com.galbemex.app.data.model.RegistrationResult
import com.galbemex.app.data.model.Team
import com.galbemex.app.data.model.TeamMember

/**
 * The user's teams, their members, and event and scrim registration.
 */
interface TeamRepository {
    suspend fun getUserTeams(userId: String): Result<List<Team>>

    suspend fun createTeam(captainId: String, gameId: String, name: String): Result<Team>

    suspend fun registerForEvent(
        teamId: String,
        eventId: String,
        teamName: String,
        selectedPlayerIds: List<String>,
        teamUserIds: List<String>,
        teamName2: String,
    ): Result<RegistrationResult>

    suspend fun registerForScrim(
        teamId: String,
        templateId: String,
        teamName: String,
        selectedPlayerIds: List<String>,
        slotDate: String,
        slotTime: String,
    ): Result<RegistrationResult>

    suspend fun getTeamMembers(teamId: String): Result<List<TeamMember>>
}
