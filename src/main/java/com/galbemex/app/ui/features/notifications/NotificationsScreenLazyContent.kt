/*
 * Fills a lazy list with the notifications screen. It adds the filter chips, then the action row,
 * then an empty-state item when there are no items. After that, each day group adds a header
 * followed by one row per notification. Every entry has a stable key: fixed strings, a prefixed
 * header, or the item id. Compose uses these keys to keep row state and animate moves when the
 * list changes.
 */
package com.galbemex.app.ui.features.notifications

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.galbemex.app.data.local.NotificationInbox
import com.galbemex.app.ui.components.Haptics
import com.galbemex.app.ui.theme.RedwinndColors
import kotlinx.coroutines.CoroutineScope

/**
 * groups pairs each header string with its items. The flat items list drives the empty check and
 * is passed to the action row.
 */
internal class NotificationsScreenLazyContent(
    private val items: List<NotificationInbox.Item>,
    private val groups: List<Pair<String, List<NotificationInbox.Item>>>,
    private val haptics: Haptics,
    private val filter: MutableState<NotifFilter>,
    private val selectedType: MutableState<NotificationInbox.Type?>,
    private val counts: Map<NotificationInbox.Type, Int>,
    private val unreadCount: Int,
    private val colors: RedwinndColors,
    private val inbox: NotificationInbox,
    private val scope: CoroutineScope,
    private val snackbarState: SnackbarHostState,
    private val context: Context
) : Function1<LazyListScope, Unit> {
    override fun invoke(content: LazyListScope) {
        content.item(key = "chips") {
            NotificationFilterChips(haptics, filter, selectedType, counts)
        }
        content.item(key = "actions") {
            NotificationsScreenActions(unreadCount, colors, haptics, inbox, items, scope, filter, snackbarState)
        }
        // Chips and actions stay visible even when the list is empty.
        if (items.isEmpty()) {
            content.item(key = "none") {
                NotificationsEmptyState(colors)
            }
        }
        for (entry in groups) {
            val header = entry.component1()
            val groupItems = entry.component2()

            // The prefix keeps a header named, for example, "none" or "chips" from clashing with
            // the fixed keys above.
            content.item(key = "day-$header") {
                NotificationsDayHeader(colors, header)
            }
            // Item ids are the keys, and lazy lists require unique keys, so a duplicate id in any
            // group makes composition throw.
            content.items(
                count = groupItems.size,
                key = { index -> groupItems[index].id },
            ) { index ->
                NotificationsScreenItem(groupItems, haptics, inbox, scope, snackbarState, context, index)
            }
        }
    }
}
