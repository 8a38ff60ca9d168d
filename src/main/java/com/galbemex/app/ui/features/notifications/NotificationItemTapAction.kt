/*
 * Tap handler for a notification. It first marks the item read in the inbox, then reports the open
 * for certain id prefixes. If the item has a parsed target, it plays selection haptics and
 * publishes the target to PushRouter._pending. If it has no target, it copies the text the same
 * way NotificationCopyAction does.
 */
package com.galbemex.app.ui.features.notifications

import android.content.Context
import android.widget.Toast
import com.galbemex.app.data.local.NotificationInbox
import com.galbemex.app.notifications.NotifySync
import com.galbemex.app.notifications.PushRouter
import com.galbemex.app.ui.components.Haptics

internal class NotificationItemTapAction(private val inbox: NotificationInbox, private val item: NotificationInbox.Item, private val context: Context, private val target: PushRouter.Target?, private val haptics: Haptics) : Function0<Unit> {
    override fun invoke() {
        // Locks on the inbox so the read, modify and save of the list happen as one step against
        // other code that synchronizes on the same inbox.
        synchronized(inbox) {
            val currentList = inbox._items.value
            // Only rewrite the inbox while the item is still unread
            if (currentList.any { it.id == item.id && !it.read }) {
                // Rebuilds the list in the same order and replaces only entries with this id by a
                // read copy, so [a, b(unread), c] becomes [a, b(read), c].
                val updated = mutableListOf<NotificationInbox.Item>().apply {
                    for (itemToUpdate in currentList) {
                        add(if (itemToUpdate.id == item.id) itemToUpdate.copy(read = true) else itemToUpdate)
                    }
                }
                inbox.save(updated)
            }
        }
        val itemId = item.id
        // Only ids with these prefixes are reported as opened
        if (itemId.startsWith("cmp_") || itemId.startsWith("t:") || itemId.startsWith("test:")) {
            NotifySync.opened(context, item.id)
        }
        // A target wins: the tap stores it as pending and returns before the copy fallback below.
        if (target != null) {
            haptics.select()
            PushRouter._pending.value = target
            return
        }
        val text = listOf(item.title, item.body).filter { it -> it.isNotBlank() }.joinToString("\n")
        copy(context, item.title, text)
        haptics.success()
        android.widget.Toast.makeText(context, "Copied", android.widget.Toast.LENGTH_SHORT).show()
    }
}
