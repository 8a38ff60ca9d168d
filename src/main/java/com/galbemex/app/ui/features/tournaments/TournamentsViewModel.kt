/*
 * Holds the tournaments and scrims screen state in one MutableStateFlow, which every public method
 * reads and rewrites through copy. Picking a game, directly or through setViewMode, clears the old
 * lists and launches separate loads of that game's templates and tournaments, followed by its open
 * rooms. Registration starts in register or at the team step, moves to member selection in
 * selectTeam, and can only be submitted from CONFIRM, ending in DONE or a Failure outcome. The UPI
 * flow creates an order, then polls its status until the modal closes, the order is paid, or it
 * fails; paymentWake can cut each wait short.
 */
package com.galbemex.app.ui.features.tournaments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbemex.app.data.local.BalanceStore
import com.galbemex.app.data.model.FollowScreenshot
import com.galbemex.app.data.model.Game
import com.galbemex.app.data.model.IstSlots
import com.galbemex.app.data.model.ScrimRooms
import com.galbemex.app.data.model.Team
import com.galbemex.app.data.model.Template
import com.galbemex.app.data.model.Tournament
import com.galbemex.app.data.model.normalizeGamemode
import com.galbemex.app.data.model.toGame
import com.galbemex.app.ui.features.eventdetail.whenText
import com.galbemex.app.data.remote.MongoDbHelper
import com.galbemex.app.data.remote.GalbeMexApi
import com.galbemex.app.data.repository.FollowProofRepository
import com.galbemex.app.domain.repository.AuthRepository
import com.galbemex.app.domain.repository.GameRepository
import com.galbemex.app.domain.repository.PaymentRepository
import com.galbemex.app.domain.repository.TeamRepository
import com.galbemex.app.ui.components.ScrollIdle
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.TreeMap
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * gameRepository is a plain constructor parameter rather than a property, so nothing in this class
 * keeps a reference to it.
 */
@HiltViewModel
class TournamentsViewModel @Inject constructor(
    internal val authRepository: AuthRepository,
    gameRepository: GameRepository,
    internal val teamRepository: TeamRepository,
    internal val paymentRepository: PaymentRepository,
    internal val mongoDb: MongoDbHelper,
    internal val balanceStore: BalanceStore,
    internal val api: GalbeMexApi,
    internal val followProof: FollowProofRepository,
) : ViewModel() {

    /** In-flight UPI poll; cancelled when the modal is dismissed so nothing reopens in the background. */
    private var paymentPollingJob: Job? = null

    internal var syncJob: Job? = null

    /**
     * Writes here use two forms: update re-runs its lambda if another write lands in between,
     * while value = value.copy(...) reads and writes in two separate steps.
     */
    internal val _uiState = MutableStateFlow(TournamentsUiState())

    // Double-tap guard: prevents two coroutines registering for the same slot.
    private val submitting = AtomicBoolean(false)

    /**
     * Volatile, so a read in isHeld on any thread sees the latest assigned set; entries are
     * strings built by slotKey.
     */
    @Volatile private var heldSlots: Set<String> = emptySet()

    /**
     * CONFLATED keeps at most one pending signal, so many sends wake the poll loop once; a send
     * makes the next status check run without waiting out the 4000 ms timeout.
     */
    internal val paymentWake = Channel<Unit>(Channel.CONFLATED)

    val uiState: StateFlow<TournamentsUiState> = _uiState.asStateFlow()

    internal val _gamePickerOpen = MutableStateFlow(false)
    val gamePickerOpen: StateFlow<Boolean> = _gamePickerOpen.asStateFlow()

    /**
     * Both coroutines run in viewModelScope, so they are cancelled when the ViewModel is cleared.
     */
    init {
        loadInitialState()
        // Observe coins balance
        viewModelScope.launch { observeBalance() }
    }

    /** Loads the games (db-actions), then the selected game's templates and tournaments. */
    fun loadInitialState(): Job = viewModelScope.launch {
        // Sequential in one coroutine: loadGames starts only after loadCurrentUser returns.
        loadCurrentUser()
        loadGames()
    }

    /** Pull to refresh. */
    fun refresh() {
        viewModelScope.launch { refreshTournaments() }
    }

    /** Background sync of the selected game's templates and tournaments. */
    internal suspend fun syncGame(game: Game) {
        // Templates load before tournaments; if loadTemplatesForGame throws,
        // loadTournamentsForGame is not reached.
        loadTemplatesForGame(game.name)
        loadTournamentsForGame(game.name)
    }

    fun setGamePickerOpen(open: Boolean) {
        _gamePickerOpen.value = open
    }

    fun setViewMode(mode: ViewMode) {
        val game = _uiState.value.selectedGame
        // The gamemode step is reset first; selectGame then recomputes scrimsState for the new
        // mode, since the visible gamemodes depend on viewMode. For example, switching to SPECIALS
        // for a game with no special gamemodes ends in VIEW_TEMPLATES.
        _uiState.value = _uiState.value.copy(viewMode = mode, scrimsState = ScrimsState.SELECT_GAMEMODE, selectedGamemode = null)
        if (game != null) selectGame(game)
    }

    fun selectGamemode(gamemode: String) {
        _uiState.value = _uiState.value.copy(scrimsState = ScrimsState.VIEW_TEMPLATES, selectedGamemode = gamemode)
    }

    /** Opens the registration sheet for an event (no time slot; follow proof when the event asks). */
    fun register(tournament: Tournament) {
        // The event is wrapped as a Template with the event's id, so the shared sheet can show its
        // fee, prize pool and per-kill values. A missing followPlatform becomes "instagram", and a
        // null requireRealAccounts counts as false.
        _uiState.value = _uiState.value.copy(
            eventRegistration = EventRegistration(
                tournament.id,
                whenText(tournament),
                tournament.followPlatform ?: "instagram",
                tournament.needsFollowProof,
                tournament.requireRealAccounts == true,
            ),
            selectedTemplate = Template(
                id = tournament.id,
                name = tournament.title,
                entryFee = tournament.entryFee,
                prizePool = tournament.prizePool,
                perKill = tournament.perKill,
                gameName = tournament.game,
                playersPerTeam = tournament.playersPerTeam,
            ),
            showRegistrationSheet = true,
            registrationStep = RegistrationStep.SELECT_TEAM,
            selectedTeam = null,
            teamMembers = emptyList(),
            selectedMemberIds = emptySet(),
            followShots = emptyMap(),
            registrationResult = null,
        )
        // Teams and balance load in separate coroutines, so neither waits on the other.
        viewModelScope.launch { loadTeams() }
        viewModelScope.launch { refreshBalance() }
    }

    /** Forgets a registration result for [eventId] once its detail screen has left. */
    fun clearRegistrationResult(eventId: String) {
        // Clears only when the open registration still belongs to eventId, so a result for a
        // different event is kept.
        if (_uiState.value.eventRegistration?.eventId == eventId) {
            _uiState.update { it.copy(registrationResult = null) }
        }
    }

    /**
     * Recomputed from the current state on every read. It keeps only top-level championships:
     * event groups and any tournament with a parentEventId or groupKey are excluded.
     */
    val championshipTournaments: List<Tournament>
        get() = _uiState.value.tournaments.filter { t ->
            t.type == "championship" && !t.isEventGroup &&
            (t.parentEventId.isNullOrBlank()) &&
            (t.groupKey.isNullOrBlank())
        }

    /**
     * Uses the same filter as selectGame. A gamemode whose details are missing counts as not
     * special, so it appears only outside SPECIALS.
     */
    val filteredGamemodes: List<String>
        get() {
            val s = _uiState.value
            val game = s.selectedGame ?: return emptyList()
            val showSpecials = s.viewMode == ViewMode.SPECIALS
            return game.gamemodes.filter { gm ->
                val detail = game.gamemodeDetails[normalizeGamemode(gm)]
                !TournamentsViewModelKt.`_access$isAcademyGamemode`(gm, detail?.isAcademyOnly == true) &&
                (detail?.isSpecial == true) == showSpecials
            }
        }

    // ─── Slots ────────────────────────────────────────────────────────────────

    /** True when the slot starting at [date]/[time] is currently held under [label]. */
    private fun isHeld(id: String, date: String, time: String, label: String?): Boolean {
        // A blank label or an unparseable date/time is never held. The key comes from slotKey, so
        // the label's case and surrounding spaces don't affect the match.
        if (label.isNullOrBlank()) return false
        val start = IstSlots.startMs(date, time) ?: return false
        return heldSlots.contains(slotKey(id, label, start))
    }

    // ─── Game / Template Loading ─────────────────────────────────────────────

    @Suppress("UNCHECKED_CAST")
    internal fun List<*>.toGames(): List<Game> =
        mapNotNull { (it as? Map<String, Any?>)?.toGame() }

    internal suspend fun loadOpenRooms(gameName: String) {
        // A Mongo query for this game's tournaments whose status is any of
        // ScrimRooms.registrableStatuses.
        val filter = mapOf(
            "game" to gameName,
            "status" to mapOf("\$in" to ScrimRooms.registrableStatuses.toList()),
        )
        // A thrown error or a null result returns early and leaves the current openRooms
        // untouched.
        val docs = runCatching { mongoDb.findMany("tournaments", filter, Map::class.java) }.getOrNull() ?: return
        @Suppress("UNCHECKED_CAST")
        val rooms = docs as List<Map<String, Any?>>
        // Waits on ScrollIdle before touching state; the game check below then runs after the
        // wait, so a game switched meanwhile is not overwritten.
        ScrollIdle.awaitIdle()
        // Only apply if the user is still on the same game and something changed.
        if (_uiState.value.selectedGame?.name == gameName && rooms != _uiState.value.openRooms) {
            _uiState.value = _uiState.value.copy(openRooms = rooms)
        }
    }

    /**
     * Returns the launched Job. isLoading is set here and cleared on both paths.
     */
    fun loadTemplates(gameName: String) = viewModelScope.launch {
        // The error is cleared here, and a template failure sets it.
        _uiState.update { it.copy(isLoading = true, error = null) }
        runCatching { loadTemplatesForGame(gameName) }
            .onSuccess {
                _uiState.update { it.copy(isLoading = false) }
            }
            .onFailure { e ->
                _uiState.update { it.copy(error = e.message, isLoading = false) }
            }
    }

    /**
     * A tournament failure sets error but does not stop the open-rooms load that follows. This
     * load never touches isLoading.
     */
    fun loadTournaments(gameName: String) = viewModelScope.launch {
        runCatching { loadTournamentsForGame(gameName) }
            .onFailure { e ->
                _uiState.update { it.copy(error = e.message) }
            }
        loadOpenRooms(gameName)
    }

    // ─── Game / Navigation ────────────────────────────────────────────────────

    fun selectGame(game: Game) {
        val currentMode = _uiState.value.viewMode
        // Counts the gamemodes visible under the current view mode; if there are none, the
        // gamemode step is skipped. The state still stores the unfiltered game.gamemodes.
        val gamemodes = game.gamemodes.filter { gm ->
            val detail = game.gamemodeDetails[normalizeGamemode(gm)]
            !TournamentsViewModelKt.`_access$isAcademyGamemode`(gm, detail?.isAcademyOnly == true) &&
            (detail?.isSpecial == true) == (currentMode == ViewMode.SPECIALS)
        }
        // Lists are emptied before the loads start, so the previous game's templates and
        // tournaments are not shown under the new game.
        _uiState.value = _uiState.value.copy(
            scrimsState = if (gamemodes.isNotEmpty()) ScrimsState.SELECT_GAMEMODE else ScrimsState.VIEW_TEMPLATES,
            selectedGame = game,
            gamemodes = game.gamemodes,
            gamemodeDetails = game.gamemodeDetails,
            selectedGamemode = null,
            templates = emptyList(),
            tournaments = emptyList(),
        )
        // Both loads are launched without waiting, so they run concurrently.
        loadTemplates(game.name)
        loadTournaments(game.name)
    }

    // ─── Registration Sheet ───────────────────────────────────────────────────

    fun selectTeam(team: Team) {
        val value = _uiState.value
        val template = value.selectedTemplate
        template?.requiredPlayers()
        // With no template, or no open times for selectedDate, availableTimes is empty.
        val times = template?.let { IstSlots.openTimes(it, value.selectedDate) } ?: emptyList()
        // A single open time is picked automatically.
        val time = if (times.size == 1) times.first() else value.selectedTime
        _uiState.value = value.copy(
            registrationStep = RegistrationStep.SELECT_MEMBERS,
            selectedTeam = team,
            isLoadingMembers = true,
            teamMembers = emptyList(),
            selectedMemberIds = emptySet(),
            availableTimes = times,
            selectedTime = time,
        )
        viewModelScope.launch {
            // A failed member load leaves an empty list, and isLoadingMembers is cleared either
            // way.
            val members = runCatching { teamRepository.getTeamMembers(team.id).getOrThrow() }.getOrDefault(emptyList())
            _uiState.update { it.copy(teamMembers = members, isLoadingMembers = false) }
        }
    }

    fun dismissRegistrationSheet() {
        // selectedTeam, selectedMemberIds and followShots are left as they are; register resets
        // them the next time the sheet opens.
        _uiState.value = _uiState.value.copy(
            eventRegistration = null,
            teamMembers = emptyList(),
            selectedTemplate = null,
            showRegistrationSheet = false,
            registrationStep = RegistrationStep.SELECT_TEAM,
            isCreatingTeam = false,
            createTeamError = null,
            registrationResult = null,
        )
    }

    // ─── Follow Proof ─────────────────────────────────────────────────────────

    /** Uploaded follow screenshots in slot order; unfinished uploads are skipped. */
    fun uploadedFollowShots(): List<FollowScreenshot> =
        TreeMap(_uiState.value.followShots).mapNotNull { (order, shot) ->
            val url = shot.url?.takeIf { shot.done } ?: return@mapNotNull null
            FollowScreenshot(order, url, shot.fileId)
        }

    internal suspend fun saveFollowDraft() {
        val state = _uiState.value
        // Does nothing unless the open event requires follow proof.
        val registration = state.eventRegistration?.takeIf { it.followRequired } ?: return
        val userIds = state.teamMembers
            .filter { it.id in state.selectedMemberIds }
            .map { member -> member.userId.ifBlank { member.id } }
        followProof.saveDraft(
            registration.eventId,
            state.selectedTeam?.id,
            userIds,
            2,
            uploadedFollowShots(),
            registration.followPlatform,
        )
    }

    // ─── Registration Submission ──────────────────────────────────────────────

    fun submitRegistration() {
        // Only allow a registration submission from the final confirm step.
        if (_uiState.value.registrationStep != RegistrationStep.CONFIRM) return
        // Three guards apply: the step must be CONFIRM, no registration may be in progress, and
        // the atomic flag must be free. Only the compareAndSet is race-free between taps.
        if (_uiState.value.isRegistering) return
        // Synchronous double-tap guard: first caller wins, all others return immediately.
        if (!submitting.compareAndSet(false, true)) return
        _uiState.value = _uiState.value.copy(isRegistering = true)

        viewModelScope.launch {
            try {
                // A snapshot taken once; state changes made during the network call do not affect
                // this submission.
                val state = _uiState.value
                runCatching {
                    // The draft is saved before registering. If saving throws, no registration is
                    // attempted and a Failure outcome is shown.
                    saveFollowDraft()
                    // A missing template, team, date or time throws inside runCatching and becomes
                    // a Failure outcome, not a crash.
                    val template = state.selectedTemplate!!
                    val team = state.selectedTeam!!
                    val memberIds = state.selectedMemberIds.toList()
                    // An event registers without a time slot; a scrim needs its date and time.
                    val registration = state.eventRegistration
                    if (registration != null) {
                        teamRepository.registerForEvent(team.id, registration.eventId, team.teamName, memberIds, emptyList(), team.teamName)
                    } else {
                        teamRepository.registerForScrim(team.id, template.id, team.teamName, memberIds, state.selectedDate!!, state.selectedTime!!)
                    }.getOrThrow()
                }.onSuccess { result ->
                    _uiState.update {
                        it.copy(
                            registrationStep = RegistrationStep.DONE,
                            registrationResult = RegistrationOutcome.Success(result.message, result.groupLabel),
                        )
                    }
                }.onFailure { e ->
                    _uiState.update {
                        // On failure registrationStep is left unchanged, so the sheet stays on
                        // CONFIRM and submitting again is possible.
                        it.copy(
                            registrationResult = RegistrationOutcome.Failure(
                                TournamentsViewModelKt.`_access$friendlyRegistrationError`(e.message ?: "Registration failed"),
                            ),
                        )
                    }
                }
            } finally {
                // The finally block releases both guards even on exception or cancellation, so
                // later submissions are not blocked.
                _uiState.update { it.copy(isRegistering = false) }
                submitting.set(false)
            }
        }
    }

    // ─── Payment Flow ─────────────────────────────────────────────────────────

    fun dismissUpiPaymentModal() {
        // Cancelling stops the poll at its next suspension. Hiding the modal also ends the loop
        // condition.
        paymentPollingJob?.cancel()
        _uiState.value = _uiState.value.copy(
            showUpiPaymentModal = false,
            upiPaymentIntent = null,
            upiPaymentOrderId = null,
            upiPaymentError = null,
        )
    }

    /** Opens the direct-UPI payment modal for the given amount and polls until the payment settles. */
    fun initiateDirectUpiPayment(amount: Long) {
        viewModelScope.launch {
            // Stale intent, order id and error from an earlier attempt are cleared before the new
            // order is created.
            _uiState.update {
                it.copy(
                    showUpiPaymentModal = true,
                    upiPaymentAmount = amount,
                    upiPaymentIntent = null,
                    upiPaymentOrderId = null,
                    upiPaymentError = null,
                )
            }
            // The reference is the event id, else the template id, else an empty string.
            val reference = _uiState.value.eventRegistration?.eventId ?: _uiState.value.selectedTemplate?.id.orEmpty()
            paymentRepository.createOrder(amount.toString(), "INR", "tournament_entry", mapOf("referenceId" to reference))
                .onSuccess { body ->
                    val orderId = body.orderId.orEmpty()
                    _uiState.update { it.copy(upiPaymentIntent = body.upiIntent, upiPaymentOrderId = orderId) }
                    // Any earlier poll is cancelled, so only one loop checks status at a time.
                    paymentPollingJob?.cancel()
                    paymentPollingJob = viewModelScope.launch {
                        while (_uiState.value.showUpiPaymentModal) {
                            // Each round waits up to 4000 ms or until paymentWake fires, then
                            // checks the status.
                            withTimeoutOrNull(4000) { paymentWake.receive() }
                            // A failed status call gives null, which matches neither branch and is
                            // treated as still pending.
                            val status = paymentRepository.checkOrderStatus(orderId, orderId).getOrNull()?.status
                            when {
                                status in TournamentsViewModelKt.PaidStatuses -> {
                                    _uiState.update { it.copy(showUpiPaymentModal = false, upiPaymentConfirmed = true) }
                                    break
                                }
                                // Matched in any case, e.g. "FAILED". The error is shown while the
                                // modal stays open, and polling stops.
                                status.equals("failed", ignoreCase = true) -> {
                                    _uiState.update { it.copy(upiPaymentError = "Payment failed. Please try again.") }
                                    break
                                }
                                else -> { /* pending — keep polling */ }
                            }
                        }
                    }
                }
                .onFailure { err ->
                    _uiState.update {
                        // The fallback text is used only when createOrder fails without a message.
                        it.copy(
                            upiPaymentError = err.message ?: "Payment service not available. Registration successful. Payment required to participate.",
                        )
                    }
                }
        }
    }

    /**
     * The start instant sits between the id and the label, e.g. slotKey("d1", " Evening ", 3) gives
     * "d1|3|evening".
     */
    companion object {
        /** A stable identifier for a slot — case and surrounding whitespace of the label don't matter. */
        fun slotKey(id: String, label: String, startMs: Long): String =
            "$id|$startMs|${label.trim().lowercase()}"
    }
}
