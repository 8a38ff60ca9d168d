/*
 * Renders one notification row in a lazy list. It looks up the item by index, parses its target,
 * and wraps a NotificationCard in SwipeToDelete with animated placement. The delete handler is
 * remembered across recompositions, while the tap and copy handlers are built anew on each
 * composition.
 */
package com.galbemex.app.ui.features.notifications

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.galbemex.app.data.local.NotificationInbox
import com.galbemex.app.notifications.PushRouter
import com.galbemex.app.ui.components.Haptics
import kotlinx.coroutines.CoroutineScope

@Composable
fun LazyItemScope.NotificationsScreenItem(
    items: List<NotificationInbox.Item>,
    haptics: Haptics,
    inbox: NotificationInbox,
    scope: CoroutineScope,
    snackbarState: SnackbarHostState,
    context: Context,
    index: Int
) {
    // index must lie within items, or this throws.
    val item = items[index]
    // Parsing reruns only when the item's target string changes.
    val target = remember(item.target) { PushRouter.parse(item.target) }
    // Keyed on the item itself, so a changed item, such as one just marked read, gets a fresh
    // delete action.
    val onDelete = remember(haptics, inbox, item, scope) {
        NotificationSwipeDeleteAction(haptics, inbox, item, scope, snackbarState)
    }
    SwipeToDelete(
        onDelete = onDelete,
        modifier = Modifier.animateItem(),
        content = {
            NotificationCard(
                item,
                target,
                NotificationItemTapAction(inbox, item, context, target, haptics),
                NotificationCopyAction(context, item, haptics)
            )
        }
    )
}
