package com.galbemex.app.ui.shell

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbemex.app.notifications.PushRouter
import com.galbemex.app.notifications.PushRouter.Target
import com.galbemex.app.ui.components.EventCardLaunch
import com.galbemex.app.ui.navigation.DestKey
import com.galbemex.app.ui.navigation.Home
import com.galbemex.app.ui.navigation.MyTeam
import com.galbemex.app.ui.navigation.Notifications
import com.galbemex.app.ui.navigation.TournamentDetail
import com.galbemex.app.ui.navigation.select
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

/** Opens each pending push target as soon as Home is on the back stack. */
suspend fun routePendingPushes(scope: CoroutineScope, controller: NavHostController, tabState: TabState, context: Context) {
    combine(PushRouter.pending, controller.currentBackStackEntryFlow) { pending, entry -> pending to entry }
        .collect { (pending, entry) -> openPendingRoute(scope, controller, tabState, context, pending, entry) }
}

// Tab targets first pop every destination above Home, so the tab is selected from the home
// stack and not on top of deeper screens.
private fun toTab(controller: NavHostController, state: TabState, key: DestKey) {
    controller.popBackStack(Home::class, inclusive = false)
    select(state, key)
}

/** Routes a pending push target once the home destination is on the back stack. */
@Suppress("UNUSED_PARAMETER")
fun openPendingRoute(
    scope: CoroutineScope,
    navController: NavHostController,
    tabState: TabState,
    context: Context,
    pending: Target?,
    entry: NavBackStackEntry,
) {
    if (pending == null) return
    // If Home is not on the back stack yet, this returns without clearing the pending
    // target, so the target stays pending.
    runCatching { navController.getBackStackEntry(Home::class) }.getOrNull() ?: return
    // The pending target is cleared before navigating, so the same target is not
    // routed twice when the pending value is observed again.
    PushRouter._pending.value = null
    when (pending) {
        is Target.Event -> {
            val eventId = pending.id
            EventCardLaunch.ids.remove(eventId)
            navController.navigate(TournamentDetail(eventId)) { launchSingleTop = true; restoreState = true }
        }
        Target.Matches -> toTab(navController, tabState, DestKey.Registrations)
        Target.Wallet -> toTab(navController, tabState, DestKey.Wallet)
        Target.Academy -> toTab(navController, tabState, DestKey.Academy)
        Target.Profile -> toTab(navController, tabState, DestKey.Profile)
        Target.Team -> navController.navigate(route = MyTeam.INSTANCE) { launchSingleTop = true; restoreState = true }
        Target.Inbox -> navController.navigate(route = Notifications.INSTANCE) { launchSingleTop = true; restoreState = true }
        Target.Tournaments -> toTab(navController, tabState, DestKey.Tournaments)
        is Target.Web -> {
            val url = pending.url
            // runCatching swallows any failure to start the activity, such as having
            // no handler for the URL.
            runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
        }
    }
}
