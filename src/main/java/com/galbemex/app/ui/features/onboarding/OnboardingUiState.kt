/*
 * Holds one immutable snapshot of the two-step onboarding form. It covers the current step, the
 * entered fields, the game list with its loading and failure flags, whether a submission is
 * running, and any error text.
 */
package com.galbemex.app.ui.features.onboarding

import com.galbemex.app.data.model.Game

data class OnboardingUiState(
    val step: Int,
    val username: String,
    val mobileNumber: String,
    val hasEditedUsername: Boolean,
    val selectedGame: String,
    val games: List<Game>,
    val isGamesLoading: Boolean,
    val gamesFailed: Boolean,
    val isSubmitting: Boolean,
    val errorMessage: String?,
    val suggestedUsername: String,
    val email: String,
    val isAlreadyOnboarded: Boolean,
)
