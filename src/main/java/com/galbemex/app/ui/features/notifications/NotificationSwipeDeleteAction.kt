/*
 * Swipe-to-delete handler that plays selection haptics and removes this one item from the inbox by
 * id. If anything was actually removed, it launches a coroutine that shows a "Notification
 * deleted" snackbar through showRemovedSnackbar with the removed items.
 */
package com.galbemex.app.ui.features.notifications

import com.galbemex.app.data.local.NotificationInbox
import com.galbemex.app.ui.components.Haptics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material3.SnackbarHostState

internal class NotificationSwipeDeleteAction(private val haptics: Haptics, private val inbox: NotificationInbox, private val item: NotificationInbox.Item, private val scope: CoroutineScope, private val snackbarState: SnackbarHostState) : Function0<Unit> {
    override fun invoke() {
        haptics.select()
        val removed = inbox.remove(listOf(item.id))
        // An empty result, for example when the item was already gone, shows no snackbar.
        if (removed.isNotEmpty()) {
            scope.launch {
                showRemovedSnackbar(snackbarState, "Notification deleted", inbox, removed)
            }
        }
    }
}
