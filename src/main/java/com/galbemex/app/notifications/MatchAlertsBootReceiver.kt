package com.galbemex.app.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

/**
 * After a reboot or an app update, forgets the recorded match reminders
 * and runs MatchAlertWorker once, which re-arms the reminders it needs.
 */
class MatchAlertsBootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        // Any other broadcast is ignored.
        if (action != Intent.ACTION_BOOT_COMPLETED && action != Intent.ACTION_MY_PACKAGE_REPLACED) return

        // Forget the recorded reminders so the worker re-arms each one.
        context.getSharedPreferences("match_reminders", Context.MODE_PRIVATE).edit().clear().apply()
        val workManager = WorkManager.getInstance(context)

        // Run one catch-up pass as soon as a network is available.
        workManager.enqueueUniqueWork(
            "match-alerts-now",
            ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequestBuilder<MatchAlertWorker>()
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build(),
                )
                .build(),
        )
    }
}
