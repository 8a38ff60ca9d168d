/*
 * Runs one of many view-model actions through a single no-argument callback, picked by an integer
 * `action` code. Most branches read `model._uiState`, build a changed copy and assign it back, so
 * each action replaces the whole UI state at once. Registration-flow branches move
 * `registrationStep` forward or back and clear or set `registrationResult`. Other branches hand
 * off to view-model methods, start coroutines in `viewModelScope`, or signal `paymentWake`.
 */
package com.galbemex.app.ui.features.tournaments

import androidx.lifecycle.viewModelScope
import com.galbemex.app.data.model.IstSlots
import kotlinx.coroutines.launch

/**
 * `action` is fixed at construction. Any value outside 0 to 11 falls into the final branch and
 * opens the game picker.
 */
internal class TournamentsScreenLambda0(private val model: TournamentsViewModel, private val action: Int) : Function0<Unit> {
    override fun invoke() {
        when (action) {
            0 -> {
                val uiState = model._uiState
                val selectedGame = uiState.value.selectedGame
                // Sync is skipped while the registration sheet is showing, and also when no game
                // is selected.
                if (selectedGame != null && !uiState.value.showRegistrationSheet) {
                    val syncJob = model.syncJob
                    // A new sync starts only if there is no job yet or the last one has finished,
                    // so taps during a sync do not stack up parallel syncs.
                    if (syncJob == null || !syncJob.isActive) {
                        model.syncJob = model.viewModelScope.launch { model.syncGame(selectedGame) }
                    }
                }
            }
            1 -> {
                model.refresh()
            }
            2 -> {
                val size = model.uploadedFollowShots().size
                val uiState = model._uiState
                // This gates the step on exactly four uploaded follow screenshots. For example,
                // with 3 uploaded the step stays put and the message reads "3 of 4 done". With 4
                // it moves to CONFIRM and clears any earlier failure.
                val state = if (size < 4) {
                    uiState.value.copy(
                        registrationResult = RegistrationOutcome.Failure("Upload all 4 screenshots to continue ($size of 4 done)."),
                    )
                } else {
                    uiState.value.copy(registrationStep = RegistrationStep.CONFIRM, registrationResult = null)
                }
                uiState.value = state
            }
            3 -> {
                model.dismissUpiPaymentModal()
            }
            4 -> {
                // The modal is dismissed before submitting, unlike action 3, which only dismisses.
                model.dismissUpiPaymentModal()
                model.submitRegistration()
            }
            5 -> {
                // `trySend` does not suspend, so this wake-up signal is dropped rather than waited
                // on if the channel cannot take it.
                model.paymentWake.trySend(Unit)
            }
            6 -> {
                val uiState = model._uiState
                val value = uiState.value
                val eventRegistration = value.eventRegistration
                if (eventRegistration != null) {
                    // For event registrations, a follow requirement routes to FOLLOW and saves the
                    // follow draft in the background. Otherwise it skips straight to CONFIRM.
                    if (eventRegistration.followRequired) {
                        uiState.value = value.copy(registrationStep = RegistrationStep.FOLLOW, registrationResult = null)
                        model.viewModelScope.launch { model.persistFollowDraft() }
                    } else {
                        uiState.value = value.copy(registrationStep = RegistrationStep.CONFIRM)
                    }
                } else {
                    val selectedTemplate = value.selectedTemplate
                    if (selectedTemplate != null) {
                        // The open times come from the template and the selected date. If there is
                        // no template, the state is left unchanged.
                        val openTimes = IstSlots.openTimes(selectedTemplate, value.selectedDate)
                        uiState.value = value.copy(
                            registrationStep = RegistrationStep.SELECT_SLOT,
                            availableTimes = openTimes,
                            // A single open time is picked right away.
                            selectedTime = if (openTimes.size == 1) openTimes.first() else null,
                        )
                    }
                }
            }
            7 -> {
                val uiState = model._uiState
                uiState.value = uiState.value.copy(registrationStep = RegistrationStep.CONFIRM)
            }
            8 -> {
                model.submitRegistration()
            }
            9 -> {
                model.dismissRegistrationSheet()
            }
            10 -> {
                val uiState = model._uiState
                uiState.value = uiState.value.copy(scrimsState = ScrimsState.SELECT_GAMEMODE, selectedGamemode = null)
            }
            11 -> {
                // Steps back one registration step, but never before the first step this flow shows.
                val uiState = model._uiState
                val value = uiState.value
                val selectedTemplate = value.selectedTemplate
                val registrationStep = value.registrationStep
                // "Solo" means the template needs exactly one player. A missing template counts as
                // not solo.
                val solo = selectedTemplate != null && selectedTemplate.requiredPlayers() == 1
                // The earliest step depends on whether the team was picked automatically. If not,
                // the flow starts at team choice. If so, non-solo flows start at member choice and
                // solo flows start at slot choice.
                val firstStep = if (!value.teamAutoSelected) {
                    RegistrationStep.SELECT_TEAM
                } else if (!solo) {
                    RegistrationStep.SELECT_MEMBERS
                } else {
                    RegistrationStep.SELECT_SLOT
                }
                // SELECT_MEMBERS to CONFIRM each map to their previous step, and any other step
                // keeps itself.
                val previousStep = when (registrationStep) {
                    RegistrationStep.SELECT_MEMBERS -> RegistrationStep.SELECT_TEAM
                    RegistrationStep.SELECT_SLOT -> if (solo) RegistrationStep.SELECT_TEAM else RegistrationStep.SELECT_MEMBERS
                    RegistrationStep.FOLLOW -> RegistrationStep.SELECT_MEMBERS
                    RegistrationStep.CONFIRM -> {
                        val eventRegistration = value.eventRegistration
                        if (eventRegistration != null && eventRegistration.followRequired) {
                            RegistrationStep.FOLLOW
                        } else if (eventRegistration != null) {
                            RegistrationStep.SELECT_MEMBERS
                        } else {
                            RegistrationStep.SELECT_SLOT
                        }
                    }
                    else -> registrationStep
                }
                // This compares declaration order in `RegistrationStep`. For example, take a solo
                // flow with an auto-selected team sitting on SELECT_SLOT. The candidate is
                // SELECT_TEAM and the floor is SELECT_SLOT, so if SELECT_TEAM is declared earlier
                // the step does not change and only the result is cleared.
                uiState.value = value.copy(
                    registrationStep = if (previousStep.ordinal < firstStep.ordinal) registrationStep else previousStep,
                    registrationResult = null,
                )
            }
            else -> {
                model._gamePickerOpen.value = true
            }
        }
    }
}
