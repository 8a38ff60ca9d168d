package com.galbemex.app.ui.navigation

import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController

import com.galbemex.app.data.model.OnboardingRules
import com.galbemex.app.data.model.User

/**
 * Sends a user that [OnboardingRules.gate] routes to [Onboarding] there.
 * The login, register and onboarding destinations are skipped so this
 * never fights itself.
 */
suspend fun NavHostController.onboardingGateEffect(
    signedIn: () -> Boolean,
    user: User?,
    destination: NavDestination?,
) {
    if (destination == null) return
    if (
        destination.hasRoute<Login>() ||
        destination.hasRoute<Register>() ||
        destination.hasRoute<Onboarding>()
    ) {
        return
    }
    // signedIn is read only here, after the route checks, so the gate uses the state at this
    // moment.
    val gate = OnboardingRules.gate(signedIn = signedIn(), user = user)
    if (gate == OnboardingRules.Gate.Onboarding) {
        // Login and everything above it are popped, so Back from Onboarding does not return to
        // sign-in.
        navigate(Onboarding.INSTANCE) { popUpTo<Login> { inclusive = true } }
    }
}
