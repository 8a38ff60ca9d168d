package com.galbemex.app.ui.features.academy

import androidx.compose.runtime.MutableState
import com.galbemex.app.ui.components.Haptics
import com.galbemex.app.ui.features.onboarding.OnboardingUiState
import com.galbemex.app.ui.features.tournaments.RegistrationOutcome
import com.galbemex.app.ui.features.tournaments.TournamentsUiState

/**
 * Effect body that plays a success or failure haptic for the state held in
 * [uiState]; [classId] selects which kind of state is inspected.
 */
class AcademyScreenHapticEffect(
    private val haptics: Haptics,
    private val uiState: MutableState<*>,
    private val classId: Int,
) : () -> Unit {
    override fun invoke() {
        // Each branch casts uiState.value to its own type; a classId paired with the wrong state
        // throws ClassCastException.
        when (classId) {
            0 -> if ((uiState.value as AcademyUiState).hasActiveSubscription) haptics.success()
            1 -> if (((uiState.value as AcademyUiState).paymentError) != null) haptics.failure()
            2 -> if (((uiState.value as OnboardingUiState).errorMessage) != null) haptics.failure()
            // Here the state is a nullable String; any non-null value plays the failure haptic.
            3 -> if ((uiState.value as String?) != null) haptics.failure()
            else -> when (val outcome = (uiState.value as TournamentsUiState).registrationResult) {
                is RegistrationOutcome.Success -> haptics.success()
                is RegistrationOutcome.Failure -> haptics.failure()
                // No registration result yet, so no haptic plays.
                null -> Unit
            }
        }
    }
}

/** Success haptic once access is active (the body of [AcademyScreenHapticEffect] 0). */
fun haptic(haptics: Haptics, hasActiveSubscription: Boolean) {
    if (hasActiveSubscription) haptics.success()
}

/** Failure haptic when a payment error appears (the body of [AcademyScreenHapticEffect] 1). */
fun haptic(haptics: Haptics, paymentError: String?) {
    if (paymentError != null) haptics.failure()
}
