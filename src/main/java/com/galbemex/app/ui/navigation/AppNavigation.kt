package com.galbemex.app.ui.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.firebase.auth.FirebaseAuth
import com.galbemex.app.data.model.OnboardingRules
import com.galbemex.app.ui.components.loader.WindSpinner
import com.galbemex.app.ui.features.auth.AuthViewModel
import com.galbemex.app.ui.shell.AppShell

/**
 * App-wide navigation + auth host. The boot decision lives entirely in
 * [OnboardingRules.gate] — this composable only routes the result and renders the matching surface.
 * While the gate says to wait, a full-screen loader is shown instead of the shell.
 */
@Composable
fun AppNavigation(
    authViewModel: AuthViewModel = hiltViewModel(),
    onSignedOutCleanup: () -> Unit,
) {
    val user by authViewModel.currentUser.collectAsStateWithLifecycle()
    // This is read straight from FirebaseAuth, not from Compose state, so a change here alone does
    // not recompose. New currentUser emissions do.
    val signedIn = FirebaseAuth.getInstance().currentUser != null
    // Wait maps to no route, which shows the loader instead of the shell.
    val route: Route? = when (OnboardingRules.gate(signedIn, user)) {
        OnboardingRules.Gate.SignIn -> Login.INSTANCE
        OnboardingRules.Gate.Wait -> null
        OnboardingRules.Gate.App -> Home.INSTANCE
        OnboardingRules.Gate.Onboarding -> Onboarding.INSTANCE
    }
    if (route == null) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { WindSpinner() }
        return
    }
    // A new route (e.g. Login after a sign-out) starts a fresh shell on that route.
    key(route) { AppShell(route) }
    // Keyed on the route, so it runs whenever the gate lands on the sign-in surface, including
    // after the shell leaves and re-enters, for example after a Wait.
    LaunchedEffect(route) { if (route == Login.INSTANCE) onSignedOutCleanup() }
}
