package com.galbemex.app.ui.features.tournaments

import com.galbemex.app.data.model.Game
import com.galbemex.app.data.model.Team
import com.galbemex.app.data.model.Template
import com.galbemex.app.data.model.User

/**
 * Every field is required and has no default, so a new state comes either from copy() on an
 * existing one or from a call that passes all values; adding a field breaks each such full call.
 * Equality compares every field, so changing any one of them gives a state unequal to the last.
 */
data class TournamentsUiState(
    val eventRegistration: EventRegistration?,
    val openRooms: List<Any>,
    val followShots: Map<Any, Any?>,
    val teamAutoSelected: Boolean,
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val error: String?,
    val viewMode: ViewMode,
    val scrimsState: ScrimsState,

    val games: List<Game>,
    val selectedGame: Game?,
    val gamemodes: List<Any>,
    val gamemodeDetails: Map<Any, Any?>,
    val selectedGamemode: String?,
    val templates: List<Template>,
    val tournaments: List<Any>,
    val selectedTemplate: Template?,

    // Registration modal
    val showRegistrationSheet: Boolean,
    val registrationStep: RegistrationStep,

    // Team data
    val isLoadingTeams: Boolean,
    val userTeams: List<Team>,
    val selectedTeam: Team?,
    val isLoadingMembers: Boolean,
    val teamMembers: List<User>,
    val selectedMemberIds: Set<Any>,
    val isCreatingTeam: Boolean,
    val createTeamError: String?,
    val currentUserProfile: User?,

    // Schedule selection
    val availableDates: List<Any>,
    val selectedDate: String?,
    val availableTimes: List<Any>,
    val selectedTime: String?,

    val isRegistering: Boolean,
    val registrationResult: HomeHeaderKt?,
    val walletBalance: Long?,

    // UPI modal
    val showUpiPaymentModal: Boolean,
    val upiPaymentAmount: Long,
    val upiPaymentIntent: String?,
    val upiPaymentOrderId: String?,
    val upiPaymentConfirmed: Boolean,
)
