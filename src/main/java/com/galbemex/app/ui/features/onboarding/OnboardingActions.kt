/*
 * Groups the callbacks the onboarding screen calls for field edits, moving between steps, choosing
 * a game, retrying the game load and signing out.
 */
package com.galbemex.app.ui.features.onboarding

class OnboardingActions(
    val onUsernameChange: (String) -> Unit,
    val onMobileChange: (String) -> Unit,
    val onContinue: () -> Unit,
    val onBack: () -> Unit,
    val onGameSelect: (String) -> Unit,
    val onFinish: () -> Unit,
    val onRetryGames: () -> Unit,
    val onSignOut: () -> Unit,
)
