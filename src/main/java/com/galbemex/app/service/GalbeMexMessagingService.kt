package com.galbemex.app.service

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.RemoteMessage
import com.galbemex.app.notifications.MatchAlertWorker
import com.galbemex.app.notifications.Notifier
import com.galbemex.app.notifications.Notifier.post
import com.galbemex.app.notifications.PushKind
import com.galbemex.app.notifications.PushRegistrar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Posts incoming pushes through [Notifier] and forwards new FCM tokens to [PushRegistrar].
 */
@AndroidEntryPoint
class GalbeMexMessagingService : Hilt_GalbeMexMessagingService() {

    @Inject lateinit var registrar: PushRegistrar

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        val data = remoteMessage.data
        val n = remoteMessage.notification
        // Prefer the notification block if FCM parsed one, else fall back to data.
        val title = n?.title ?: data["title"] ?: "Skyhollow"
        val body = n?.body ?: data["body"].orEmpty()
        // Title falls back to a fixed name, so this drops only pushes whose title and body were
        // sent blank.
        if (title.isBlank() && body.isBlank()) return

        // The payload kind wins over the notification channel id; both may be null, which
        // PushKind.from receives as is.
        val kindRaw = data["kind"] ?: n?.channelId
        val kind = PushKind.from(kindRaw)

        // Signed-out users only get news pushes.
        if (FirebaseAuth.getInstance().currentUser == null && kind != PushKind.News) return
        // startsWith on a missing key yields null, so the == true check treats a missing key as
        // not a room push.
        if (data["key"]?.startsWith("room:") == true) {
            // Record the room push in the match-alert seen ledger.
            val alertPrefs = applicationContext.getSharedPreferences("match_alerts_seen", Context.MODE_PRIVATE)
            // Missing parts become empty, e.g. key "room:7", roomId "42" and no password give
            // "room:7:42:".
            val signature = buildString {
                append(data["key"].orEmpty())
                append(':')
                append(data["roomId"].orEmpty())
                append(':')
                append(data["roomPassword"].orEmpty())
            }
            // Only the first arrival time is kept; a repeat of the same signature leaves the
            // stored time alone.
            if (signature !in alertPrefs) {
                alertPrefs.edit().putLong(signature, System.currentTimeMillis()).apply()
            }
        }

        // Signed-out users reach this point only for news pushes.
        post(
            context = this,
            msg = Notifier.Message(
                kind = kind,
                title = title,
                body = body,
                target = data["target"],
                imageUrl = n?.imageUrl?.toString() ?: data["imageUrl"],
                key = data["key"],
                // Falls back to the FCM message id when the payload has none.
                inboxId = data["deliveryId"] ?: remoteMessage.messageId,
                roomId = data["roomId"],
                roomPassword = data["roomPassword"],
                // The payload's own delivery id, without fallback.
                deliveryId = data["deliveryId"],
            ),
        )
        // Match pushes also run the match-alert worker once a network is available.
        if (kind == PushKind.Match) {
            val request = OneTimeWorkRequestBuilder<MatchAlertWorker>()
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build(),
                )
                .build()
            // REPLACE cancels a pending request under this name, so a burst leaves one run waiting
            // for the network.
            WorkManager.getInstance(this).enqueueUniqueWork(
                // Coalesce bursts of room pushes into one unique work.
                "match-alerts-now",
                ExistingWorkPolicy.REPLACE,
                request,
            )
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Registrar holds its own scope; fire-and-forget.
        registrar.scope.launch { registrar.register(token) }
    }
}
