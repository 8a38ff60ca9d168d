package com.galbemex.app.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.firebase.auth.FirebaseAuth
import com.galbemex.app.notifications.Notifier.post

/** Fires 15 minutes before a match starts and posts a reminder,
 * with the room ID and password when they are already known. */
class MatchReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Only while signed in.
        if (FirebaseAuth.getInstance().currentUser == null) return
        // Without an id there is no registry entry to clear and no key to post under, so nothing
        // is shown.
        val id = intent.getStringExtra("id") ?: return
        val tourneyName = intent.getStringExtra("title")?.ifBlank { null } ?: "Your match"
        val roomId = intent.getStringExtra("roomId")
        val password = intent.getStringExtra("roomPassword")

        // The reminder has fired, so drop it from the stored registry.
        context.getSharedPreferences("match_reminders", Context.MODE_PRIVATE)
            .edit().remove(id).apply()

        // Blank room fields are dropped, so both present gives "Room ID 123  ·  Password abc". An
        // empty result switches the body to the fallback text.
        val line = listOfNotNull(
            roomId?.takeIf { it.isNotBlank() }?.let { "Room ID $it" },
            password?.takeIf { it.isNotBlank() }?.let { "Password $it" },
        ).joinToString("  ·  ")
        // Shown in India time with English AM/PM, whatever the device locale or zone, e.g. "7:30
        // PM".
        val startTime = java.time.format.DateTimeFormatter.ofPattern("h:mm a", java.util.Locale.ENGLISH)
            .format(java.time.Instant.ofEpochMilli(intent.getLongExtra("start", 0)).atZone(java.time.ZoneId.of("Asia/Kolkata")))

        post(
            context,
            Notifier.Message(
                kind = PushKind.Match,
                title = "Starts in 15 minutes: $tourneyName",
                body = if (line.isNotEmpty()) "$line. Get in the room by $startTime."
                else "Starts at $startTime. The room ID shows in My matches as soon as it's out.",
                target = "matches",
                roomId = roomId,
                roomPassword = password,
                key = "reminder:$id",
            )
        )
        // Run the match alert check right away once the network is up.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        // REPLACE keeps one pending check under this name, so reminders firing close together do
        // not queue duplicates.
        WorkManager.getInstance(context).enqueueUniqueWork(
            "match-alerts-now",
            ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequest.Builder(MatchAlertWorker::class.java)
                .setConstraints(constraints)
                .build(),
        )
    }
}
