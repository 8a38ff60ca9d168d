/*
 * Lays out the shell screen as a Material Scaffold fed entirely by constructor values. The top bar
 * slot builds an AppShellTopBarContent and calls it, and the body passes the Scaffold's padding to
 * AppShellContent along with the insets and navigation state. Scaffold content insets are set to
 * zero, so inset handling rests with the passed ShellInsets and the content.
 */
package com.galbemex.app.ui.shell

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.DrawerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.galbemex.app.ui.features.tournaments.TournamentsViewModel
import com.galbemex.app.ui.navigation.Chrome
import com.galbemex.app.ui.navigation.DestKey
import com.galbemex.app.ui.navigation.Route
import kotlinx.coroutines.CoroutineScope

internal class AppShellScaffoldContent(
    private val chrome: Chrome,
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
    private val navController: NavHostController,
    private val tournamentsViewModel: TournamentsViewModel?,
    private val destKey: DestKey,
    private val currentKey: DestKey,
    private val tabState: TabState,
    private val unreadCount: Int,
    private val walletBalance: State<Long?>,
    private val insets: ShellInsets,
    private val route: Route,
    private val model: MainScaffoldViewModel,
) {
    @Composable
    operator fun invoke() {
        // The top bar object is built inside the slot, so it is recreated with the current values
        // whenever that slot recomposes.
        Scaffold(
            topBar = { AppShellTopBarContent(chrome, scope, drawerState, navController, tournamentsViewModel, destKey, currentKey, tabState, unreadCount, walletBalance)() },
            containerColor = MaterialTheme.colorScheme.background,
            contentWindowInsets = WindowInsets(0),
        ) { padding ->
            AppShellContent(padding, insets, chrome, destKey, navController, tabState, route, model)
        }
    }
}
