/*
 * Header row above the notification list. It holds an unread-count label, a mark-all-read button
 * shown only while something is unread, and a clear button. The clear button's remembered action
 * and its label both receive the filter state.
 */
package com.galbemex.app.ui.features.notifications

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galbemex.app.data.local.NotificationInbox
import com.galbemex.app.ui.components.Haptics
import androidx.compose.material3.TextButton
import com.galbemex.app.ui.theme.RedwinndColors
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun NotificationsScreenActions(
    unreadCount: Int,
    colors: RedwinndColors,
    haptics: Haptics,
    inbox: NotificationInbox,
    items: List<NotificationInbox.Item>,
    scope: CoroutineScope,
    filter: MutableState<NotifFilter>,
    snackbarState: SnackbarHostState
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Weight 1f takes the spare width and pushes the buttons to the end. For example,
        // unreadCount 3 shows "3 new" in primary text colour, while 0 shows "All read" muted.
        Text(
            text = if (unreadCount > 0) "$unreadCount new" else "All read",
            modifier = Modifier.weight(1f),
            color = if (unreadCount > 0) colors.primaryText else colors.textMuted,
            style = MaterialTheme.typography.labelLarge
        )
        if (unreadCount > 0) {
            // Mark-all-read touches every item, not only those matching the current filter.
            TextButton(
                onClick = {
                    haptics.select()
                    inbox.markAllRead()
                }
            ) {
                NotificationsScreenMarkAllText(colors)
            }
        }
        // Keyed on the filter holder itself, not its value, so changing the selected filter does
        // not rebuild this action. A new items list or scope does rebuild it.
        val onClear = remember(haptics, inbox, items, scope, filter) {
            NotificationsScreenClearAction(haptics, inbox, items, scope, filter, snackbarState)
        }
        TextButton(
            onClick = onClear
        ) {
            // The label gets the same filter holder, so it reads the current value at composition.
            NotificationsScreenClearText(colors, filter)
        }
    }
}
