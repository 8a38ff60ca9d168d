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

/** The bottom nav tabs, in display order. */
val bottomNavTabs = listOf(
    NavTab(
        DestKey.Tournaments, Tournaments, "Tournaments and scrims",
        Icons.Filled.SportsEsports, Icons.Outlined.SportsEsports,
    ),
    NavTab(
        DestKey.Registrations, Registrations, "My matches and rooms",
        Icons.Filled.ConfirmationNumber, Icons.Outlined.ConfirmationNumber,
    ),
    NavTab(
        DestKey.Academy, Academy, "VEGA Academy",
        Icons.Filled.School, Icons.Outlined.School,
    ),
    NavTab(
        DestKey.Wallet, Wallet, "Wallet and payouts",
        Icons.Filled.AccountBalanceWallet, Icons.Outlined.AccountBalanceWallet,
    ),
    NavTab(
        DestKey.Profile, Profile, "Player profile",
        Icons.Filled.Person, Icons.Outlined.Person,
    ),
)

/** Routes outside the bottom nav, matched by class in [destKey]. The
 *  [TournamentDetail] instance only stands in for its class. */
val allRoutes: List<Route> = listOf(
    Login,
    Register,
    Onboarding,
    Home,
    Leaderboard,
    MyTeam,
    Help,
    About,
    Notifications,
    TournamentDetail(""),
)

/** Returns the key of the first route in [allRoutes] that [destination]
 *  matches, or null. */
fun destKey(destination: NavDestination?): DestKey? =
    allRoutes.firstOrNull { destination?.hasRoute(it::class) == true }?.key
