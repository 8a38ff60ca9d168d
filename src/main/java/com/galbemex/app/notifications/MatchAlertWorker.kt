package com.galbemex.app.notifications

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.google.firebase.auth.FirebaseAuth
import com.galbemex.app.notifications.Notifier.post
import com.galbemex.app.ui.features.registrations.toRegistration
import dagger.hilt.android.EntryPointAccessors
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Background match monitor. Reads the user's registrations and checks
 * each match for:
 *
 *  • room details (ID/password) being posted or updated,
 *  • the organiser cancelling the slot,
 *  • the match finishing or going stale (drops its reminder),
 *  • a known start time (keeps the local 15-min reminder alarm in step).
 *
 * Room details and cancellations fire a local notification. Seen events
 * are remembered in SharedPreferences so nothing fires twice.
 */
class MatchAlertWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        // With no signed-in user there is nothing to check, so finish without retrying.
        val uid = FirebaseAuth.getInstance().currentUser?.uid ?: return Result.success()

        val entryPoint = EntryPointAccessors.fromApplication(
            applicationContext,
            MatchAlertsEntryPoint::class.java,
        )
        val api = entryPoint.api()

        val res = try {
            // Only the first page of registrations is checked.
            api.getDashboardRegistrations(page = 1)
        } catch (e: Throwable) {
            Log.w("MatchAlerts", "Could not read registrations", e)
            // Network or parse failures retry; an unsuccessful HTTP reply below does not.
            return Result.retry()
        }

        // Account may have been deleted or swapped since the request started.
        if (FirebaseAuth.getInstance().currentUser?.uid != uid) return Result.success()

        val body = res.body()
        // An error reply or empty body ends the run as a success, so it is not retried.
        if (!res.raw().isSuccessful || body == null) return Result.success()
        val registrations = body.items.map { it.toRegistration() }

        val prefs = applicationContext.getSharedPreferences("match_alerts_seen", Context.MODE_PRIVATE)
        val fifteenMin = 15 * 60 * 1000L
        val twoHours = 2 * 60 * 60 * 1000L
        val now = System.currentTimeMillis()

        for (r in registrations) {
            if (r.id.isBlank()) continue
            val startMs = r.slotStartAtMs
            // A start of 0 means unknown and never counts as stale; otherwise stale means it
            // started over two hours ago.
            val stale = startMs in 1 until (now - twoHours)

            // ── Organiser cancelled this slot ──────────────────────────
            if (r.isCancelled) {
                // Kill any pending reminder for this slot and stop tracking.
                cancelReminder(applicationContext, r.id)
                // Stale cancellations still lose their reminder but raise no alert.
                if (stale) continue
                val key = "cancel:${r.id}"
                if (!prefs.contains(key)) {
                    prefs.edit().putLong(key, System.currentTimeMillis()).apply()
                    post(
                        applicationContext,
                        Notifier.Message(
                            kind = PushKind.Match,
                            title = "Match cancelled: ${r.displayTitle}",
                            body = r.slotCancelledReason.takeUnless { it.isNullOrBlank() }
                                ?: "The organisers cancelled this match. Any refund shows in your wallet.",
                            target = "matches",
                            roomId = null,
                            roomPassword = null,
                            key = "cancel:${r.id}",
                        ),
                    )
                }
                continue
            }

            // ── Finished, or too old to matter ─────────────────────────
            if (r.isFinished || stale) {
                cancelReminder(applicationContext, r.id)
                continue
            }

            // ── Room details posted or updated ─────────────────────────
            if (r.hasRoomDetails) {
                // The ID and password are in the key, so changing either raises a fresh alert.
                val key = "room:${r.id}:${r.roomId.orEmpty()}:${r.roomPassword.orEmpty()}"
                if (!prefs.contains(key)) {
                    prefs.edit().putLong(key, System.currentTimeMillis()).apply()
                    // A TBA or unknown start leaves the label empty, e.g. "Room ID 42  ·  Password
                    // ab." versus "... ab. Starts 7:30 PM."
                    val startAt = startMs.takeIf { it > 0 && !r.isTba }
                    val startLabel = startAt?.let {
                        " Starts " + DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH)
                            .format(Instant.ofEpochMilli(it).atZone(ZoneId.of("Asia/Kolkata"))) + "."
                    }.orEmpty()
                    // Room ID and password, whichever are posted, then the start time.
                    val detailsMessage = buildList {
                        r.roomId?.trim()?.takeIf { it.isNotEmpty() }?.let { add("Room ID $it") }
                        r.roomPassword?.trim()?.takeIf { it.isNotEmpty() }?.let { add("Password $it") }
                    }.joinToString("  ·  ") + ".$startLabel"
                    post(
                        applicationContext,
                        Notifier.Message(
                            kind = PushKind.Match,
                            title = "Room is out: ${r.displayTitle}",
                            body = detailsMessage,
                            target = "matches",
                            roomId = r.roomId,
                            roomPassword = r.roomPassword,
                            key = "room:${r.id}",
                        ),
                    )
                }
            }

            // ── Ensure a 15-min reminder is armed (if start is known) ──
            if (!r.isTba && startMs - fifteenMin > now) {
                val triggerAt = startMs - fifteenMin
                val reminderPrefs = applicationContext.getSharedPreferences("match_reminders", Context.MODE_PRIVATE)
                // Re-arm if missing or if the start time moved (reschedule).
                if (reminderPrefs.getLong(r.id, 0L) != triggerAt) {
                    // Without an AlarmManager the rest of this registration is skipped and nothing
                    // is recorded, so the next run tries again.
                    val am = applicationContext.getSystemService(AlarmManager::class.java)
                        ?: continue
                    val intent = Intent(applicationContext, MatchReminderReceiver::class.java).apply {
                        putExtra("id", r.id)
                        putExtra("title", r.displayTitle)
                        putExtra("start", r.slotStartAtMs)
                        putExtra("roomId", r.roomId)
                        putExtra("roomPassword", r.roomPassword)
                    }
                    // The request code must match the one in cancelReminder; FLAG_UPDATE_CURRENT
                    // swaps in the new extras when re-arming.
                    val pi = PendingIntent.getBroadcast(
                        applicationContext, r.id.hashCode(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                    )
                    // setWindow → inexact; needs no exact-alarm permission.
                    am.setWindow(AlarmManager.RTC_WAKEUP, triggerAt, 3 * 60_000L, pi)
                    reminderPrefs.edit().putLong(r.id, triggerAt).apply()
                }
            }
        }

        // Keep the SharedPreferences file from growing forever: drop any
        // event key older than two weeks.
        val cutoff = System.currentTimeMillis() - 14 * 24 * 60 * 60 * 1000L
        // Any non-Long value counts as 0 and is always dropped; the cutoff is 1,209,600,000 ms
        // back.
        prefs.all.filterValues { (it as? Long ?: 0L) < cutoff }.keys.takeIf { it.isNotEmpty() }?.let { stale ->
            prefs.edit().apply { stale.forEach(::remove) }.apply()
        }

        return Result.success()
    }

    /** Cancels the stored reminder alarm for [id], if one is recorded, and forgets it. */
    private fun cancelReminder(context: Context, id: String) {
        val reminderPrefs = context.getSharedPreferences("match_reminders", Context.MODE_PRIVATE)
        if (!reminderPrefs.contains(id)) return
        // Extras are ignored when matching PendingIntents, so a bare intent with the same request
        // code finds the armed one.
        val pi = PendingIntent.getBroadcast(
            context, id.hashCode(), Intent(context, MatchReminderReceiver::class.java),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE,
        )
        // FLAG_NO_CREATE yields null when no alarm is pending; the record is still forgotten.
        if (pi != null) {
            context.getSystemService(AlarmManager::class.java)?.cancel(pi)
        }
        reminderPrefs.edit().remove(id).apply()
    }
}
