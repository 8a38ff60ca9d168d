/*
 * Returns the trailing actions that the shell top bar composes in its row. The wallet chip and a 4
 * dp gap show only when the top destination is Home and the other destination is not Wallet. The
 * inbox bell always shows and navigates to the Notifications route.
 */
package com.galbemex.app.ui.shell

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.galbemex.app.ui.features.tournaments.InboxBell
import com.galbemex.app.ui.features.tournaments.WalletChip
import com.galbemex.app.ui.navigation.DestKey

/** Trailing actions of the shell top bar: wallet chip (home only) and inbox bell. */
internal fun shellTopBarActions(
    topDest: DestKey,
    otherDest: DestKey,
    tabState: TabState,
    unreadCount: Int,
    controller: NavHostController,
    balance: State<Long?>,
): @Composable RowScope.() -> Unit = {
    if (topDest == DestKey.Home) {
        if (otherDest != DestKey.Wallet) {
            // The balance is read inside the lambda, so the chip recomposes when it changes; a tap
            // selects the Wallet tab (index 3).
            WalletChip(balance.value, { tabState.selected = 3 })
            Spacer(modifier = Modifier.width(4.dp))
        }
    }
    InboxBell(unreadCount, { controller.navigate(route = DestKey.Notifications.route) })
}
