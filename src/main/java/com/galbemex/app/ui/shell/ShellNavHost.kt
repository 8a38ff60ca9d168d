/*
 * Builds the navigation graph inside a SharedTransitionLayout and maps each route to its screen.
 * Login, Register and Onboarding lead into Home and pop themselves on the way, so back from Home
 * does not return to them. Home hosts the bottom tabs through TabHost, so a tab switch changes
 * TabState and leaves the back stack alone, while tournament detail, Help, About and the other
 * screens are pushed on the NavHostController. Sign-out goes through MainScaffoldViewModel, and
 * the stack is popped only in its onSignedOut callback, after the sign-out finishes.
 */
package com.galbemex.app.ui.shell

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import com.galbemex.app.ui.components.LocalNavVisibilityScope
import com.galbemex.app.ui.components.LocalSharedScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.galbemex.app.ui.components.ComingSoonScreen
import com.galbemex.app.ui.features.about.AboutScreen
import com.galbemex.app.ui.features.academy.AcademyScreen
import com.galbemex.app.ui.features.profile.ProfileScreen
import com.galbemex.app.ui.features.registrations.RegistrationsScreen
import com.galbemex.app.ui.features.tournaments.TournamentsScreen
import com.galbemex.app.ui.features.wallet.WalletScreen
import com.galbemex.app.ui.navigation.DestKey
import com.galbemex.app.ui.navigation.bottomNavTabs
import androidx.compose.material.icons.outlined.EmojiEvents
import com.galbemex.app.ui.features.auth.LoginScreen
import com.galbemex.app.ui.features.auth.RegisterScreen
import com.galbemex.app.ui.features.eventdetail.EventDetailScreen
import com.galbemex.app.ui.features.help.HelpScreen
import com.galbemex.app.ui.features.notifications.NotificationsScreen
import com.galbemex.app.ui.features.onboarding.OnboardingScreen
import com.galbemex.app.ui.features.team.MyTeamScreen
import com.galbemex.app.ui.features.tournaments.TournamentsViewModel
import com.galbemex.app.ui.navigation.About
import com.galbemex.app.ui.navigation.AppNavHostLambdas
import com.galbemex.app.ui.navigation.Help
import com.galbemex.app.ui.navigation.Home
import com.galbemex.app.ui.navigation.Leaderboard
import com.galbemex.app.ui.navigation.Login
import com.galbemex.app.ui.navigation.MyTeam
import com.galbemex.app.ui.navigation.Notifications
import com.galbemex.app.ui.navigation.Onboarding
import com.galbemex.app.ui.navigation.Register
import com.galbemex.app.ui.navigation.Route
import com.galbemex.app.ui.navigation.TournamentDetail
import com.galbemex.app.ui.navigation.navEnter
import com.galbemex.app.ui.navigation.navExit

/**
 * The navigation graph: registers every destination with its screen and the shared-axis
 * transitions picked from the routes' chrome.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
internal fun ShellNavHost(
    navController: NavHostController,
    startDestination: Route,
    tabState: TabState,
    scaffoldViewModel: MainScaffoldViewModel,
) = SharedTransitionLayout {
  // Every destination below can read the SharedTransitionLayout scope through LocalSharedScope, so
  // shared-element modifiers work in any screen of the graph.
  CompositionLocalProvider(LocalSharedScope provides this) {
    // These four lambdas are the defaults for every destination: a push enters with
    // navEnter(false) and a pop exits with navExit(true). A destination can override single
    // transitions, as TournamentDetail does.
    NavHost(
        navController = navController,
        startDestination = startDestination,
        enterTransition = { navEnter(false) },
        exitTransition = { AppNavHostLambdas(27).invoke(this) as androidx.compose.animation.ExitTransition },
        popEnterTransition = { AppNavHostLambdas(28).invoke(this) as androidx.compose.animation.EnterTransition },
        popExitTransition = { navExit(true) },
    ) {
        // popUpTo<Login> with inclusive removes Login itself as well, so pressing back on Home
        // leaves the graph instead of showing the login form again.
        composable<Login> {
            LoginScreen(
                onNavigateToHome = { navController.navigate(Home.INSTANCE) { popUpTo<Login> { inclusive = true } } },
                onNavigateToRegister = { navController.navigate(Register.INSTANCE) },
            )
        }
        // Register is pushed above Login, so popBackStack lands on Login. On success,
        // popUpTo<Login> inclusive clears both Register and the Login beneath it before Home is
        // added.
        composable<Register> {
            RegisterScreen(
                onNavigateToLogin = { navController.popBackStack() },
                onRegisterSuccess = { navController.navigate(Home.INSTANCE) { popUpTo<Login> { inclusive = true } } },
            )
        }
        // onExit does not pop straight away: Onboarding stays until signOut calls onSignedOut.
        composable<Onboarding> {
            OnboardingScreen(
                onFinish = { navController.navigate(Home.INSTANCE) { popUpTo<Onboarding> { inclusive = true } } },
                onExit = { scaffoldViewModel.signOut(onSignedOut = { navController.popBackStack() }) },
            )
        }
        composable<Home> {
            // Tab switches never touch the back stack; Home renders whichever tab is selected.
            CompositionLocalProvider(LocalNavVisibilityScope provides this) {
                // TabHost gets one slot per entry of bottomNavTabs, and HomeTab renders the screen
                // for each index it composes.
                TabHost(tabState, bottomNavTabs.size) { index ->
                    HomeTab(index, navController, tabState) {
                        // Shared by every tab as onLogout; only the Profile branch of HomeTab
                        // passes it on.
                        scaffoldViewModel.signOut(onSignedOut = { navController.popBackStack() })
                    }
                }
            }
        }
        // Only enter and pop-exit are overridden here; exit and pop-enter fall back to the NavHost
        // defaults.
        composable<TournamentDetail>(
            enterTransition = { AppNavHostLambdas(29).invoke(this) as androidx.compose.animation.EnterTransition },
            popExitTransition = { AppNavHostLambdas(26).invoke(this) as androidx.compose.animation.ExitTransition },
        ) { entry ->
            // Registration runs through the Home entry's tournaments view model, the one the
            // Tournaments tab and the shell show.
            val home = remember(entry) { navController.getBackStackEntry<Home>() }
            CompositionLocalProvider(LocalNavVisibilityScope provides this) {
                // getBackStackEntry throws when no Home entry is on the back stack, so this screen
                // must be opened while Home is below it. remember(entry) looks the entry up once
                // for each detail entry.
                EventDetailScreen(
                    onBackClick = { navController.popBackStack() },
                    registration = hiltViewModel<TournamentsViewModel>(home),
                    onDismissSheet = { },
                )
            }
        }
        // The back action of ComingSoonScreen pops this entry and returns to the screen below.
        composable<Leaderboard> {
            ComingSoonScreen(androidx.compose.material.icons.Icons.Outlined.EmojiEvents, { navController.popBackStack() })
        }
        // Routes from MyTeamScreen are pushed as given, without launchSingleTop, so opening the
        // same route twice stacks two entries.
        composable<MyTeam> { MyTeamScreen(onNavigate = { navController.navigate(it) }) }
        composable<Help> { HelpScreen(onNavigateBack = { navController.popBackStack() }) }
        // launchSingleTop reuses Help when it is already on top instead of pushing a second copy;
        // Profile's onOpenHelp does the same.
        composable<About> {
            AboutScreen(
                onNavigateBack = { navController.popBackStack() },
                onContactClick = { navController.navigate(Help) { launchSingleTop = true } },
            )
        }
        // NotificationsScreen gets no back callback, so it is left through system back.
        composable<Notifications> { NotificationsScreen() }
    }
  }
}

/**
 * The content of the Home destination: the screen of the selected tab, chosen by the tab's key.
 */
@Composable
private fun HomeTab(index: Int, navController: NavHostController, tabState: TabState, onLogout: () -> Unit) {
    // The index selects a tab from bottomNavTabs, and that tab's DestKey picks the screen. A key
    // with no branch here falls to else and renders nothing in that slot.
    when (bottomNavTabs[index].key) {
        DestKey.Tournaments -> TournamentsScreen(
            onTournamentClick = com.galbemex.app.ui.navigation.AppNavHostIdCallback(navController, 0),
            onOpenWallet = TabSelectLambda(tabState, 0),
        )
        // eventId is nullable: a registration with no event id opens nothing, and one with id 7
        // pushes TournamentDetail(7).
        DestKey.Registrations -> RegistrationsScreen(
            onNavigateToTournaments = TabSelectLambda(tabState, 3),
            onOpenEvent = { registration -> registration.eventId?.let { navController.navigate(TournamentDetail(it)) } },
        )
        DestKey.Academy -> AcademyScreen()
        DestKey.Wallet -> WalletScreen(onNavigateBack = TabSelectLambda(tabState, 4))
        DestKey.Profile -> ProfileScreen(
            onNavigateBack = TabSelectLambda(tabState, 5),
            onNavigateToWallet = TabSelectLambda(tabState, 6),
            onLogout = onLogout,
            // Account, Security and Appearance have no destination of their own: Account and
            // Appearance act inside the Profile screen, Security has nothing to open; Activity
            // opens My matches.
            onOpenAccount = { },
            onOpenActivity = TabSelectLambda(tabState, 7),
            onOpenSecurity = { },
            onOpenAppearance = { },
            onOpenHelp = { navController.navigate(Help) { launchSingleTop = true } },
        )
        else -> Unit
    }
}
