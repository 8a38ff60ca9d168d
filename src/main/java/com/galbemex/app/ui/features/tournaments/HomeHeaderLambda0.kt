/*
 * Wraps a TournamentsViewModel as a one-argument function and picks one of several actions by
 * classId. Branches 0 and 2 call selectGame or selectTeam. The other branches edit `_uiState`
 * directly through copy(), and some then launch coroutines in viewModelScope for uploads, draft
 * saving or loading. Each branch casts p1 to the type it expects, so a wrong argument throws
 * ClassCastException. Guards that fail return quietly without changing state. State is written
 * before any coroutine starts, so the UI and later calls see the new flags at once.
 */
package com.galbemex.app.ui.features.tournaments

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.galbemex.app.data.model.Game
import com.galbemex.app.data.model.IstSlots
import com.galbemex.app.data.model.Team
import com.galbemex.app.ui.features.academy.uploadFollowShot
import kotlinx.coroutines.launch

/** Single-argument callbacks bound to a [TournamentsViewModel]; [classId] selects the action. */
class HomeHeaderLambda0(
    private val viewModel: TournamentsViewModel,
    private val classId: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Each classId fixes both the action and the argument type: 0 takes a Game, 1 and the else
        // branch a slot Int, 2 a Team, 3 to 7 a String, and 8 a List<Uri>.
        when (classId) {
            0 -> {
                val g = p1 as Game
                viewModel.selectGame(g)
            }
            // Restarts the upload of one follow shot slot, using the local image it already holds.
            1 -> {
                val i = p1 as Int
                val state = viewModel._uiState
                val reg = state.value.eventRegistration ?: return
                val shot = state.value.followShots[i] ?: return
                // Only a shot that is neither uploading nor done can be restarted; a finished or
                // in-flight shot is left alone.
                if (shot.uploading || shot.done) return
                val local = shot.localUri ?: return
                val uri = Uri.parse(local) ?: return
                // The shot is rebuilt with uploading set to true and its last field null, and the
                // screen error is cleared. This happens before the coroutine starts, so a second
                // tap hits the uploading guard above.
                state.value =
                    state.value.copy(
                        followShots = state.value.followShots +
                            (i to FollowShot(
                                shot.url,
                                shot.fileId,
                                shot.localUri,
                                true,
                                null,
                            )),
                        error = null,
                    )
                viewModel.viewModelScope.launch {
                    // The upload keeps the picked image; the draft is saved with the result.
                    viewModel.uploadFollowShot(i, uri, reg)
                    viewModel.saveFollowDraft()
                }
            }
            2 -> {
                val t = p1 as Team
                viewModel.selectTeam(t)
            }
            // Toggles one team member for the lineup of the selected template; nothing happens
            // without a template.
            3 ->
                run {
                    val id = p1 as String
                    val state = viewModel._uiState
                    val template =
                        state.value.selectedTemplate ?: return
                    // Placeholder members can't be picked when the event requires real accounts.
                    if (state.value.eventRegistration?.requireRealAccounts == true &&
                        state.value.teamMembers.firstOrNull { it.id == id }?.isPlaceholder == true
                    ) {
                        return
                    }
                    // Removal is always allowed, but adding stops at the template's player count.
                    // For example, with max 4 and three ids picked, a new id is added; a fifth tap
                    // is ignored until one id is removed.
                    val max = template.requiredPlayers()
                    val next = state.value.selectedMemberIds.toMutableSet()
                    if (next.contains(id)) {
                        next.remove(id)
                    } else if (next.size < max) {
                        next.add(id)
                    }
                    state.value = state.value.copy(selectedMemberIds = next)
                }
            // Picks a registration date and recomputes its open times; without a selected template
            // the time list becomes empty.
            4 ->
                run {
                    val date = p1 as String
                    val state = viewModel._uiState
                    val times: List<String> =
                        state.value.selectedTemplate?.let {
                            IstSlots.openTimes(
                                it,
                                date,
                            )
                        } ?: emptyList()
                    // Keep the chosen time if still open, otherwise preselect the only open time.
                    val sel =
                        state.value.selectedTime?.takeIf { times.contains(it) }
                            ?: times.singleOrNull()
                    state.value =
                        state.value.copy(
                            selectedDate = date,
                            availableTimes = times,
                            selectedTime = sel,
                        )
                }
            // The time is stored as given, without checking it against availableTimes.
            5 -> {
                val time = p1 as String
                val state = viewModel._uiState
                state.value = state.value.copy(selectedTime = time)
            }
            // Opens the registration sheet for the template with the given id; an unknown id
            // leaves the state unchanged.
            6 ->
                run {
                    val id = p1 as String
                    val state = viewModel._uiState
                    val template =
                        state.value.templates.firstOrNull { it.id == id } ?: return
                    val dates = IstSlots.upcomingDates()
                    // First upcoming date that still has an open time for this template.
                    val date =
                        dates.firstOrNull {
                            IstSlots.openTimes(
                                template,
                                it,
                            ).isNotEmpty()
                        }
                    // Every registration field is reset at the team-selection step, so nothing
                    // from an earlier registration carries over.
                    state.value =
                        state.value.copy(
                            selectedTemplate = template,
                            showRegistrationSheet = true,
                            registrationStep = RegistrationStep.SELECT_TEAM,
                            eventRegistration = null,
                            registrationResult = null,
                            userTeams = emptyList(),
                            selectedTeam = null,
                            teamMembers = emptyList(),
                            // Reset per-template — no leaking the previous
                            // template's member picks into this one.
                            selectedMemberIds = emptySet(),
                            isLoadingMembers = false,
                            createTeamError = null,
                            selectedDate = date,
                            availableDates = dates,
                            availableTimes = date?.let { IstSlots.openTimes(template, it) } ?: emptyList(),
                            selectedTime = null,
                            error = null,
                        )
                    // The four loads run as separate coroutines with no order between them, so one
                    // failing load does not stop the others.
                    viewModel.viewModelScope.launch {
                        viewModel.loadTeams()
                    }
                    viewModel.viewModelScope.launch {
                        viewModel.loadCurrentUser()
                    }
                    viewModel.viewModelScope.launch {
                        viewModel.refreshBalance()
                    }
                    viewModel.viewModelScope.launch {
                        // The game is read when this coroutine runs, not when the branch started.
                        state.value.selectedGame?.let { viewModel.loadOpenRooms(it.name) }
                    }
                }
            // A search edit always switches the scrims view back to the template list.
            7 ->
                run {
                    val value = p1 as String
                    val state = viewModel._uiState
                    state.value =
                        state.value.copy(
                            scrimsState = ScrimsState.VIEW_TEMPLATES,
                            search = value,
                        )
                }
            // Places newly picked images into empty follow shot slots and starts their uploads.
            8 ->
                run {
                    @Suppress("UNCHECKED_CAST")
                    val picks = p1 as List<Uri>
                    val state = viewModel._uiState
                    val reg =
                        state.value.eventRegistration ?: return
                    // Only fill slots that are genuinely empty — never
                    // clobber a shot still being read/converted or already
                    // uploaded.
                    val freeSlots =
                        (1..4).filter {
                            state.value.followShots[it].let { shot ->
                                shot == null || (!shot.done && !shot.uploading)
                            }
                        }
                    // Extra picks are dropped. For example, with slots 2 and 4 free, three picks
                    // fill slot 2 and slot 4, and the third is ignored.
                    val accepted = picks.take(freeSlots.size)
                    if (accepted.isEmpty()) return
                    // New shots start with uploading set to true and only the local URI filled in.
                    val pending: Map<Int, FollowShot> =
                        accepted
                            .mapIndexed { i, uri ->
                                freeSlots[i] to
                                    FollowShot(
                                        localUri = uri.toString(),
                                        uploading = true,
                                    )
                            }.toMap()
                    // The pending shots are written before the uploads start, so the slot guards
                    // in this class treat them as busy right away.
                    state.value =
                        state.value.copy(
                            followShots = state.value.followShots + pending,
                            error = null,
                        )
                    viewModel.viewModelScope.launch {
                        // Uploads run one after another in slot order, and the draft is saved once
                        // after the last one.
                        accepted.forEachIndexed { i, uri -> viewModel.uploadFollowShot(freeSlots[i], uri, reg) }
                        viewModel.saveFollowDraft()
                    }
                }
            else -> {
                // Removes the shot in slot i and persists the draft; an empty slot still triggers
                // the persist.
                val i = p1 as Int
                val state = viewModel._uiState
                state.value.followShots[i]?.let { shot ->
                    // A shot that is still uploading can't be removed.
                    if (shot.uploading) return
                }
                state.value = state.value.copy(followShots = state.value.followShots - i)
                viewModel.viewModelScope.launch {
                    viewModel.persistFollowDraft()
                }
            }
        }
    }
}
