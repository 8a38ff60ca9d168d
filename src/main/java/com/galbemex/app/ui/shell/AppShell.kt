package com.galbemex.app.ui.shell

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.galbemex.app.ui.features.tournaments.TournamentsViewModel
import com.galbemex.app.ui.navigation.DestKey
import com.galbemex.app.ui.navigation.Home
import com.galbemex.app.ui.navigation.Route
import com.galbemex.app.ui.navigation.bottomNavTabs
import com.galbemex.app.ui.navigation.destKey
import kotlinx.coroutines.launch

// ─── App Shell ────────────────────────────────────────────────────────────────

val MaxContentWidth = 640.dp

/**
 * The app chrome: a navigation drawer around the shell content, driven by the
 * *current destination's* [com.galbemex.app.ui.navigation.Chrome], plus
 * the [ShellInsets] handed to the content.
 */
@Composable
fun AppShell(
    startRoute: Route,
    mainScaffoldViewModel: MainScaffoldViewModel = hiltViewModel(),
    navController: NavHostController = rememberNavController(),
) {
    // Read once.
    val resolvedStart = remember { startRoute }

    // TabState.Saver lets the selected tab survive recreation.
    val tabs = rememberSaveable(saver = TabState.Saver) { TabState() }

    // This is null until the controller emits its first entry.
    val backStackEntry by navController.currentBackStackEntryFlow.collectAsState(initial = null)
    val currentKey = destKey(backStackEntry?.destination)
        // Before the first destination is committed, fall back to the start
        // destination.
        ?: resolvedStart.key

    // While Home is on top, the selected inner tab decides which screen is
    // actually showing, so the chrome follows the inner tab.
    val activeKey =
        if (currentKey == DestKey.Home) bottomNavTabs[tabs.selected].key else currentKey

    val chrome = activeKey.chrome

    // This is keyed on activeKey, so switching inner tabs counts as a screen change.
    LaunchedEffect(activeKey) {
        mainScaffoldViewModel.trackScreen(activeKey)
    }

    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val scope = rememberCoroutineScope()

    val userProfile by mainScaffoldViewModel.userProfile.collectAsStateWithLifecycle()
    val walletBalance by mainScaffoldViewModel.balance.collectAsStateWithLifecycle()
    val inboxItems by mainScaffoldViewModel.inbox.items.collectAsStateWithLifecycle()
    // For example, 5 items with 2 read gives 3.
    val unreadCount = inboxItems.count { !it.read }

    // Only resolved while the Tournaments tab is showing inside Home.
    val tournamentsVm: TournamentsViewModel? =
        if (currentKey == DestKey.Home && activeKey == DestKey.Tournaments)
            // This is scoped to the Home back stack entry rather than to this composable, so the
            // same instance is returned on every switch back to the Tournaments tab while that
            // entry lives.
            backStackEntry?.let { hiltViewModel<TournamentsViewModel>(viewModelStoreOwner = it) }
        else null

    // Pending push targets open once Home is on the back stack.
    val context = LocalContext.current
    LaunchedEffect(navController) { routePendingPushes(this, navController, tabs, context) }

    // The Unit key runs this once while AppShell stays in composition.
    LaunchedEffect(Unit) {
        mainScaffoldViewModel.bootstrapRole()
    }

    LaunchedEffect(activeKey) {
        mainScaffoldViewModel.deviceMonitor(activeKey)
    }
    // This refreshes the wallet and syncs the inbox on every resume; the pause callback has nothing to undo.
    LifecycleResumeEffect(null) {
        mainScaffoldViewModel.refreshWallet()
        mainScaffoldViewModel.syncInbox()
        onPauseOrDispose { }
    }

    // Bottom clearance for the content: the dock and its gaps while the bottom
    // nav shows, otherwise a small margin, always above the navigation bar.
    val density = LocalDensity.current
    val navBarHeight = with(density) { WindowInsets.navigationBars.getBottom(density).toDp() }
    // This is rebuilt only when the bottom nav toggles or the navigation bar height changes.
    val shellInsets = remember(chrome.showBottomNav, navBarHeight) {
        ShellInsets(
            if (chrome.showBottomNav) DockHeight + DockBottomMargin + DockContentGap + navBarHeight
            else 12.dp + navBarHeight
        )
    }

    // An open drawer can always be swiped closed, even where the chrome
    // disables the drawer.
    val gesturesEnabled = chrome.drawerEnabled || drawerState.currentValue == DrawerValue.Open

    ModalNavigationDrawer(
        drawerContent = {
            AppDrawer(
                key = activeKey,
                user = userProfile,
                onNavigate = { route ->
                    scope.launch { drawerState.close() }
                    navController.navigateTopLevel(route, tabs)
                }
            )
        },
        drawerState = drawerState,
        gesturesEnabled = gesturesEnabled,
    ) {
        AppShellScaffoldContent(
            chrome, scope, drawerState, navController, tournamentsVm, activeKey, currentKey, tabs,
            unreadCount, rememberUpdatedState(walletBalance), shellInsets, resolvedStart, mainScaffoldViewModel,
        )()
    }
}

fun NavHostController.navigateTopLevel(route: Route, tabs: TabState) {
    // This is -1 when the route is not a bottom tab, which sends it down the plain navigation
    // path.
    val tabIndex = bottomNavTabs.indexOfFirst { it.route == route }
    if (tabIndex >= 0) {
        // Tabs live inside Home: bring Home back to the top, then switch the tab.
        if (destKey(currentBackStackEntry?.destination) != DestKey.Home) {
            // popBackStack returns false when Home is not on the back stack at all; only then is a
            // fresh Home pushed, so an existing Home entry and its state are reused.
            if (!popBackStack(Home.INSTANCE, inclusive = false)) {
                navigate(Home.INSTANCE) { launchSingleTop = true }
            }
        }
        // Tab switches never touch the back stack; Home renders whichever tab this index selects.
        tabs.selected = tabIndex
        return
    }
    // Reselecting the destination already on top does nothing, so no duplicate entry is pushed.
    if (destKey(currentBackStackEntry?.destination) == route.key) return
    navigate(route) { launchSingleTop = true }
}
