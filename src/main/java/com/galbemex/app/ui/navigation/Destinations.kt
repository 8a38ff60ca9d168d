package com.galbemex.app.ui.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.ConfirmationNumber
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.School
import androidx.compose.material.icons.filled.SportsEsports
import androidx.compose.material.icons.outlined.AccountBalanceWallet
import androidx.compose.material.icons.outlined.ConfirmationNumber
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.School
import androidx.compose.material.icons.outlined.SportsEsports
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hasRoute
import com.galbemex.app.ui.shell.TabState

/** The bottom nav tabs, in display order. */
val bottomNavTabs = listOf(
    NavTab(
        DestKey.Tournaments, Tournaments.INSTANCE, "Tournaments and scrims",
        Icons.Filled.SportsEsports, Icons.Outlined.SportsEsports,
    ),
    NavTab(
        DestKey.Registrations, Registrations.INSTANCE, "My matches and rooms",
        Icons.Filled.ConfirmationNumber, Icons.Outlined.ConfirmationNumber,
    ),
    NavTab(
        DestKey.Academy, Academy.INSTANCE, "VEGA Academy",
        Icons.Filled.School, Icons.Outlined.School,
    ),
    NavTab(
        DestKey.Wallet, Wallet.INSTANCE, "Wallet and payouts",
        Icons.Filled.AccountBalanceWallet, Icons.Outlined.AccountBalanceWallet,
    ),
    NavTab(
        DestKey.Profile, Profile.INSTANCE, "Player profile",
        Icons.Filled.Person, Icons.Outlined.Person,
    ),
)

/** Routes outside the bottom nav, matched by class in [destKey]. The
 *  [TournamentDetail] instance only stands in for its class. */
val allRoutes: List<Route> = listOf(
    Login.INSTANCE,
    Register.INSTANCE,
    Onboarding.INSTANCE,
    Home.INSTANCE,
    Leaderboard.INSTANCE,
    MyTeam.INSTANCE,
    Help,
    About.INSTANCE,
    Notifications.INSTANCE,
    TournamentDetail(""),
)

/** Returns the key of the first route in [allRoutes] that [destination]
 *  matches, or null. */
fun destKey(destination: NavDestination?): DestKey? =
    allRoutes.firstOrNull { destination?.hasRoute(it::class) == true }?.key

/** Selects the bottom-nav tab whose key matches [key], if there is one. */
fun select(tabs: TabState, key: DestKey) {
    // indexOfFirst gives -1 when no tab has the key, and takeIf turns that into null so the
    // selection stays unchanged.
    bottomNavTabs.indexOfFirst { it.key == key }.takeIf { it >= 0 }?.let { tabs.selected = it }
}
