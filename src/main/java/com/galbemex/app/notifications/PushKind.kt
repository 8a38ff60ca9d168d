package com.galbemex.app.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

/** The kinds of notification the app posts; each has its own channel, named by [wire]. */
enum class PushKind(val wire: String, private val title: String, private val importance: Int) {
    Match("match", "Match alerts", NotificationManager.IMPORTANCE_HIGH),
    News("news", "News", NotificationManager.IMPORTANCE_DEFAULT);

    companion object {
        /** The kind a payload or channel id names; anything else is news. */
        fun from(raw: String?): PushKind = entries.firstOrNull { it.wire.equals(raw?.trim(), ignoreCase = true) } ?: News

        fun createChannels(context: Context) {
            val manager = context.getSystemService(NotificationManager::class.java) ?: return
            manager.createNotificationChannels(entries.map { NotificationChannel(it.wire, it.title, it.importance) })
        }
    }
}
