/*
 * Picks the sub-screen for the current registration step and feeds it the parts of the shared
 * TournamentsUiState it needs, plus the matching callbacks. The function keeps no state of its
 * own: every value is read from state or the template, and every user action is passed straight up
 * through a callback. When the caller changes the step or the state, recomposition simply swaps or
 * refreshes the screen.
 */
package com.galbemex.app.ui.features.tournaments

import android.net.Uri
import androidx.compose.runtime.Composable

import com.galbemex.app.data.model.Team
import com.galbemex.app.data.model.Template

/**
 * Renders the sub-screen for the given registration [step].
 */
@Composable
internal fun TournamentsStepContent(
    step: RegistrationStep,
    template: Template,
    state: TournamentsUiState,
    onTeamSelected: (Team?) -> Unit,
    onCreateTeam: (String, String?) -> Unit,
    onMemberToggled: (String) -> Unit,
    onMembersContinue: () -> Unit,
    onFollowPick: (List<Uri>) -> Unit,
    onFollowRetry: (Int) -> Unit,
    onFollowContinue: () -> Unit,
    onFollowRemove: (Int) -> Unit,
    onDateSelected: (String) -> Unit,
    onTimeSelected: (String) -> Unit,
    onSlotContinue: () -> Unit,
    onSubmit: () -> Unit,
    onBack: () -> Unit,
    onRegistrationDone: () -> Unit,
    onDoneClose: () -> Unit,
    onOpenWallet: () -> Unit,
) {
    when (step) {
        RegistrationStep.SELECT_TEAM -> TeamSelectionStep(
            template = template,
            isLoadingTeams = state.isLoadingTeams,
            userTeams = state.userTeams,
            selectedTeam = state.selectedTeam,
            currentUserProfile = state.currentUserProfile,
            isCreatingTeam = state.isCreatingTeam,
            createTeamError = state.createTeamError,
            onTeamSelected = onTeamSelected,
            onCreateTeam = onCreateTeam
        )

        // When eventRegistration or its requireRealAccounts flag is null, the elvis yields false,
        // so unverified accounts are allowed. Only an explicit true blocks them.
        RegistrationStep.SELECT_MEMBERS -> MemberSelectionStep(
            template = template,
            isLoadingMembers = state.isLoadingMembers,
            teamMembers = state.teamMembers,
            selectedMemberIds = state.selectedMemberIds,
            onMemberToggled = onMemberToggled,
            onContinue = onMembersContinue,
            allowUnverifiedAccounts = !(state.eventRegistration?.requireRealAccounts ?: false),
            continueLabel = when {
                // The checks run in order. A registration that requires following gets the follow
                // label even though it is also non-null. Any other registration gets "Continue to
                // review". Only when eventRegistration is null does the label point to slot
                // selection.
                state.eventRegistration?.followRequired == true -> "Continue to follow verification"
                state.eventRegistration != null -> "Continue to review"
                else -> "Continue to slot selection"
            }
        )

        // The platform falls back to "instagram" when there is no registration or no platform is
        // set. The error text comes from a Failure registrationResult, so the same message can
        // also appear on the confirm step while that result stays in state.
        RegistrationStep.FOLLOW -> FollowStep(
            platform = state.eventRegistration?.followPlatform ?: "instagram",
            selectedShots = state.followShots,
            errorMessage = (state.registrationResult as? RegistrationOutcome.Failure)?.message,
            onPick = onFollowPick,
            onRetry = onFollowRetry,
            onContinue = onFollowContinue,
            onRemove = onFollowRemove
        )

        RegistrationStep.SELECT_SLOT -> SlotSelectionStep(
            template = template,
            availableDates = state.availableDates,
            selectedDate = state.selectedDate,
            availableTimes = state.availableTimes,
            selectedTime = state.selectedTime,
            onDateSelected = onDateSelected,
            onTimeSelected = onTimeSelected,
            onContinue = onSlotContinue
        )

        // The balance prefers state.walletBalance and falls back to the profile's balance only
        // when the first is null. The cancel action is wired to onRegistrationDone, the same
        // callback the done screen uses.
        RegistrationStep.CONFIRM -> ConfirmStep(
            template = template,
            team = state.selectedTeam,
            teamMembers = state.teamMembers,
            selectedMemberIds = state.selectedMemberIds,
            selectedDate = state.selectedDate,
            selectedTime = state.selectedTime,
            whenText = state.eventRegistration?.whenText,
            isRegistering = state.isRegistering,
            failureMessage = (state.registrationResult as? RegistrationOutcome.Failure)?.message,
            walletBalance = state.walletBalance ?: state.currentUserProfile?.walletBalance,
            onSubmit = onSubmit,
            onBack = onBack,
            onCancel = onRegistrationDone,
            onOpenWallet = onOpenWallet
        )

        // joinCode is the Success message. It is null whenever registrationResult is a Failure or
        // is not set.
        RegistrationStep.DONE -> RegistrationDoneStep(
            template = template,
            team = state.selectedTeam,
            selectedDate = state.selectedDate,
            selectedTime = state.selectedTime,
            whenText = state.eventRegistration?.whenText,
            joinCode = (state.registrationResult as? RegistrationOutcome.Success)?.message,
            onDone = onRegistrationDone,
            onClose = onDoneClose
        )
    }
}
