/*
 * Builds the app's navigation graph and runs two side effects beside it: one moves a signed-in
 * user off the auth stack into the shell, the other turns push-notification events into tab
 * switches or navigations. AppNavHost starts both effects before composing the NavHost, so they
 * act on the same controller the graph uses. The shell destination receives a team-tab callback, a
 * back action and the sign-out callback, and sends route requests back to the controller.
 */
package com.galbemex.app.ui.navigation

import android.app.Activity
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.galbemex.app.data.model.User
import com.galbemex.app.ui.features.auth.AuthViewModel
import com.galbemex.app.ui.shell.TabState

/**
 * The navigation graph, hosted inside a shared-transition layout.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun AppNavHost(navController: NavHostController, startDestination: Route, tabs: TabState, onLoggedOut: () -> Unit) {
    OnboardingGateEffect(navController)
    PushTargetEffect(navController, tabs)

    SharedTransitionLayout {
        // Every transition is None, so the NavHost itself never animates a destination change.
        NavHost(
            navController = navController,
            startDestination = startDestination,
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None },
            popEnterTransition = { EnterTransition.None },
            popExitTransition = { ExitTransition.None },
        ) {
            // The inclusive popUpTo removes the auth entry as well, so pressing back after
            // authenticating cannot return to the auth screens.
            authRoutes(tabs) { navHost, back ->
                navController.navigateAfterAuth(navHost) { popUpTo(back) { inclusive = true } }
            }

            composable<Route.Shell> {
                // remember keeps the lambda's identity stable across recompositions, so readers of
                // myTeamCL don't see a new value each time.
                CompositionLocalProvider(myTeamCL provides remember { { tabs.select(DestKey.Team) } }) {
                    TeamLeaderProvider {
                        // With inclusive = false the Route.Auth entry stays on the stack. If it
                        // was already removed, as the gate's inclusive pop does, nothing is
                        // popped.
                        val onBack = remember { { navController.popBackStack<Route.Auth>(inclusive = false) } }
                        ProvideAppCallbacks(onSignOut = onLoggedOut, onBack = onBack) {
                            RedWinApp(tabs = tabs, onOpenRoute = { navController.navigate(it) }, openedMatch = keyMatchCL.current.first)
                        }
                    }
                }
            }
        }
    }
}

/** Once a user is signed in while an auth destination is showing, leave the auth stack. */
@Composable
fun OnboardingGate(navController: NavHostController, user: User?, signedIn: () -> Unit) {
    // The value is null until the first back-stack entry is emitted, and the effect below does
    // nothing while it is null.
    val destination =
        navController.currentBackStackEntryFlow
            .collectAsState(initial = null)
            .value
            ?.destination
    // The effect reruns whenever the user or the destination changes. For example, a user becoming
    // non-null while Route.Auth is showing triggers the move to the shell.
    LaunchedEffect(user, destination) {
        if (user != null && destination?.hasRoute<Route.Auth>() == true) {
            // This opens the shell and pops the Route.Auth entry and everything above it off the
            // stack.
            navController.navigate(Route.Shell) { popUpTo<Route.Auth> { inclusive = true } }
            signedIn()
        }
    }
}

/**
 * Feeds the gate the current user from AuthViewModel with a no-op signedIn callback, remembered so
 * it keeps the same identity.
 */
@Composable
fun OnboardingGateEffect(navController: NavHostController) {
    OnboardingGate(
        navController = navController,
        user = hiltViewModel<AuthViewModel>().currentUser.collectAsStateWithLifecycle().value,
        signedIn = remember { {} },
    )
}

/** Opens the destination of a push-notification target. */
@Composable
fun PushTargetEffect(navController: NavHostController, tabs: TabState) {
    val context = LocalContext.current
    // Restarts only when the nav controller changes.
    LaunchedEffect(navController) {
        PushTarget.events.collect { route ->
            val target = routeForPushTarget(route)
            // A target matching a bottom tab's route switches tabs instead of pushing a duplicate
            // destination. The extra is removed in both cases.
            val tab = bottomNavTabs.firstOrNull { it.key.route == target }
            if (tab != null) tabs.select(tab.key) else navController.navigate(target)
            // Clear the extra so the same target isn't opened again when the activity is recreated.
            (context as? Activity)?.intent?.removeExtra(PushTarget.EXTRA)
        }
    }
}
