package com.galbemex.app.ui.shell

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DrawerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.galbemex.app.data.model.User
import androidx.compose.material3.TextButton
import com.galbemex.app.ui.navigation.DestKey

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import com.galbemex.app.ui.navigation.Chrome
import com.galbemex.app.ui.navigation.Route
import com.galbemex.app.ui.navigation.select

/**
 * The shell content slot: the routed screens in a full-height box with the bottom dock laid over
 * them. Only the top inset from the scaffold padding is applied, so the bottom-aligned nav bar
 * sits inside the full-height box.
 */
@Composable
internal fun AppShellContent(
    padding: PaddingValues,
    insets: ShellInsets,
    chrome: Chrome,
    destKey: DestKey,
    navController: NavHostController,
    tabState: TabState,
    route: Route,
    scaffoldViewModel: MainScaffoldViewModel,
) {
    Box(Modifier.fillMaxSize().padding(top = padding.calculateTopPadding())) {
        // Shell insets are handed to every screen through a composition local.
        CompositionLocalProvider(LocalShellInsets provides insets) {
            ShellNavHost(navController, route, tabState, scaffoldViewModel)
        }
        if (chrome.showBottomNav) {
            // The select callback is rebuilt only when the navController instance or tabState
            // changes.
            val onSelect: (DestKey) -> Unit = remember(navController, tabState) {
                { key -> navController.popBackStack(com.galbemex.app.ui.navigation.Home::class, inclusive = false); select(tabState, key) }
            }
            BottomNavBar(destKey, onSelect, Modifier.align(Alignment.BottomCenter))
        }
    }
}
