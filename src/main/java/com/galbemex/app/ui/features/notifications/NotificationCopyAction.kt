/*
 * Hands a notification's non-blank title and body to copy, with the title as the first text
 * argument, then plays success haptics and shows a short "Copied" toast.
 */
package com.galbemex.app.ui.features.notifications

import android.content.Context
import android.widget.Toast
import com.galbemex.app.data.local.NotificationInbox
import com.galbemex.app.ui.components.Haptics

internal class NotificationCopyAction(private val context: Context, private val item: NotificationInbox.Item, private val haptics: Haptics) : Function0<Unit> {
    override fun invoke() {
        // Blank parts are dropped, so an empty body gives just the title with no trailing newline.
        val text = listOf(item.title, item.body).filter { it -> it.isNotBlank() }.joinToString("\n")
        copy(context, item.title, text)
        haptics.success()
        android.widget.Toast.makeText(context, "Copied", android.widget.Toast.LENGTH_SHORT).show()
    }
}
