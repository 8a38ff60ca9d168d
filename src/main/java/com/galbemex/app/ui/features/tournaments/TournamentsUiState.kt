package com.galbemex.app.ui.features.tournaments

import com.galbemex.app.data.model.Game
import com.galbemex.app.data.model.GamemodeDetail
import com.galbemex.app.data.model.Team
import com.galbemex.app.data.model.TeamMember
import com.galbemex.app.data.model.Template
import com.galbemex.app.data.model.Tournament
import com.galbemex.app.data.model.User

/**
 * Every field has a default, so the first state is TournamentsUiState() and later ones come from
 * copy(). Equality compares every field, so changing any one of them gives a state unequal to the
 * last.
 */
data class TournamentsUiState(
    val eventRegistration: EventRegistration? = null,
    val openRooms: List<Map<String, Any?>> = emptyList(),
    val followShots: Map<Int, FollowShot> = emptyMap(),
    val teamAutoSelected: Boolean = false,
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val error: String? = null,
    val viewMode: ViewMode = ViewMode.SCRIMS,
    val scrimsState: ScrimsState = ScrimsState.SELECT_GAMEMODE,
    val search: String = "",

    val games: List<Game> = emptyList(),
    val selectedGame: Game? = null,
    val gamemodes: List<String> = emptyList(),
    val gamemodeDetails: Map<String, GamemodeDetail> = emptyMap(),
    val selectedGamemode: String? = null,
    val templates: List<Template> = emptyList(),
    val tournaments: List<Tournament> = emptyList(),
    val selectedTemplate: Template? = null,

    // Registration modal
    val showRegistrationSheet: Boolean = false,
    val registrationStep: RegistrationStep = RegistrationStep.SELECT_TEAM,

    // Team data
    val isLoadingTeams: Boolean = false,
    val userTeams: List<Team> = emptyList(),
    val selectedTeam: Team? = null,
    val isLoadingMembers: Boolean = false,
    val teamMembers: List<TeamMember> = emptyList(),
    val selectedMemberIds: Set<String> = emptySet(),
    val isCreatingTeam: Boolean = false,
    val createTeamError: String? = null,
    val currentUserProfile: User? = null,

    // Schedule selection
    val availableDates: List<String> = emptyList(),
    val selectedDate: String? = null,
    val availableTimes: List<String> = emptyList(),
    val selectedTime: String? = null,

    val isRegistering: Boolean = false,
    val registrationResult: RegistrationOutcome? = null,
    val walletBalance: Long? = null,

    // UPI modal
    val showUpiPaymentModal: Boolean = false,
    val upiPaymentAmount: Long = 0L,
    val upiPaymentIntent: String? = null,
    val upiPaymentOrderId: String? = null,
    val upiPaymentConfirmed: Boolean = false,
    val upiPaymentError: String? = null,
)
