/*
 * Renders the shell's top bar only when the chrome asks for one. It wires a menu callback that
 * opens the drawer, a back callback that navigates up, an optional game picker action and an
 * optional actions row. ShellTopBar receives the title, these callbacks and the negated
 * drawerEnabled flag.
 */
package com.galbemex.app.ui.shell

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.galbemex.app.ui.features.tournaments.HomeGamePicker
import com.galbemex.app.ui.features.tournaments.TournamentsViewModel
import com.galbemex.app.ui.navigation.Chrome
import com.galbemex.app.ui.navigation.DestKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AppShellTopBarContent(private val chrome: Chrome, private val scope: CoroutineScope, private val drawerState: DrawerState, private val navController: NavHostController, private val tournamentsViewModel: TournamentsViewModel?, private val destKey: DestKey, private val currentKey: DestKey, private val tabState: TabState, private val unreadCount: Int, private val walletBalance: State<Long?>) {
    @Composable
    operator fun invoke() {
        if (chrome.showTopBar) {
            // Remembered per scope and drawer state, so the callback keeps its identity across
            // recompositions. The drawer opening is launched and not awaited.
            val onMenu: () -> Unit = remember(scope, drawerState) { { scope.launch { drawerState.open() } } }
            val onBack: () -> Unit = remember(navController) { { navController.navigateUp() } }
            // The picker action exists only when a tournaments view model was supplied; otherwise
            // that slot receives null.
            val tournamentsAction: (@Composable () -> Unit)? = tournamentsViewModel?.let { model ->
                @Composable { HomeGamePicker(model) }
            }
            // The notifications action is hidden while the notifications destination is shown
            val notificationsAction: (@Composable RowScope.() -> Unit)? = if (destKey != DestKey.Notifications) {
                // The actions row is built from the current and destination keys, tab state,
                // unread count and wallet balance.
                shellTopBarActions(currentKey, destKey, tabState, unreadCount, navController, walletBalance)
            } else {
                null
            }
            ShellTopBar(chrome.title, onMenu, Modifier, !chrome.drawerEnabled, onBack, tournamentsAction, notificationsAction)
        }
    }
}
