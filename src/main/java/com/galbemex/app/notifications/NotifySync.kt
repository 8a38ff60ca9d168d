package com.galbemex.app.notifications

import android.content.Context
import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.google.firebase.auth.FirebaseAuth
import com.galbemex.app.data.local.NotificationInbox
import com.galbemex.app.data.model.InboxReadRequest
import com.galbemex.app.data.model.NotifyPrefs
import com.galbemex.app.data.remote.GalbeMexApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import retrofit2.Response
import java.io.IOException
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/** Keeps the local notification inbox in step with the server and reports opens. */
object NotifySync {

    /**
     * Serializes sync cycles within this process only.
     */
    val inboxLock = Mutex()

    /**
     * Syncs the local inbox with the server. Skipped when no user is signed in.
     */
    suspend fun syncInbox(context: Context, api: GalbeMexApi) {
        withContext(Dispatchers.IO) {
            // Only one sync cycle runs at a time.
            inboxLock.withLock { syncInboxBlock(context, api) }
        }
    }

    /** One sync cycle; the caller holds [inboxLock]. */
    suspend fun syncInboxBlock(context: Context, api: GalbeMexApi) {
        // Bind the inbox to the current account before merging.
        val uid = FirebaseAuth.getInstance().currentUser?.uid ?: return
        val appContext = context.applicationContext
        val prefs = appContext.getSharedPreferences("notify_sync", Context.MODE_PRIVATE)
        val inbox = NotificationInbox.get(appContext)
        inbox.bindUser(uid)
        // The print is taken before the request so it can be compared with the one saved
        // alongside the ETag.
        val printNow = readPrint(inbox)
        // The ETag is only reused while the local read state is unchanged.
        val etag = prefs.getString("inbox_etag", null)?.takeIf {
            prefs.getString("read_print", null) == printNow
        }
        val response = runCatching { api.getNotificationInbox(etag) }
            .onFailure { Log.w("NotifySync", "Inbox sync failed", it) }
            .getOrNull() ?: return
        // The account may have changed during the request; don't merge into another account's inbox.
        if (FirebaseAuth.getInstance().currentUser?.uid != uid) return
        val raw = response.raw()
        // A 304 ends the cycle here, so the time zone step only runs after a full response.
        if (raw.code == 304) return
        val body = response.body()
        if (!raw.isSuccessful || body == null) return
        // Items without a server id are dropped.
        val serverItems = body.items
            .filter { it.id.isNotBlank() }
            .map {
                NotificationInbox.Item(
                    id = it.id,
                    title = it.title.orEmpty(),
                    body = it.body.orEmpty(),
                    at = it.createdAt,
                    read = it.read,
                    kind = it.kind,
                    target = it.target,
                    roomId = it.roomId,
                    roomPassword = it.roomPassword,
                )
            }
        if (FirebaseAuth.getInstance().currentUser?.uid != uid) return
        // Report the read ids returned by the merge.
        val markedIds = inbox.mergeServer(serverItems)
        val reported = reportRead(api, markedIds)
        // Reported read marks change server state after this response, so the ETag is dropped
        // and the next sync fetches the full inbox.
        if (reported) {
            prefs.edit().remove("inbox_etag").apply()
        } else {
            raw.header("ETag")?.let {
                prefs.edit()
                    .putString("inbox_etag", it)
                    .putString("read_print", readPrint(inbox))
                    .apply()
            }
        }
        sendTimeZoneOnce(appContext, api)
    }

    /** Drops all persisted sync state. */
    fun clear(context: Context) {
        // Removing all keys forces a full fetch next time and resends the time zone.
        context.applicationContext.getSharedPreferences("notify_sync", Context.MODE_PRIVATE)
            .edit().clear().apply()
    }

    /** Hash of the ids of all read inbox items. */
    private fun readPrint(inbox: NotificationInbox): String =
        inbox.items.value
            .filter { it.read }
            .joinToString("|") { it.id }
            .hashCode()
            .toString()

    /**
     * @return whether the server applied the read mark.
     */
    private suspend fun reportRead(api: GalbeMexApi, ids: List<String>): Boolean {
        // An empty list counts as not reported, so the ETag is kept.
        if (ids.isEmpty()) return false
        return runCatching {
            // At most 200 ids are sent per request.
            val response = api.notificationsRead(InboxReadRequest(ids.take(200)))
            response.raw().isSuccessful
        }.getOrDefault(false)
    }

    private suspend fun sendTimeZoneOnce(context: Context, api: GalbeMexApi) {
        val prefs = context.getSharedPreferences("notify_sync", Context.MODE_PRIVATE)
        val tz = TimeZone.getDefault().id
        if (prefs.getString("sent_tz", null) == tz) return
        // Fetch the current prefs and update only the time zone.
        val current = withContext(Dispatchers.IO) {
            networkRetry { api.getNotifyPrefs() }
        }?.prefs ?: return
        // Only the time zone changes; the other fetched settings are sent back as they are.
        val updated = current.copy(tz = tz)
        val put = withContext(Dispatchers.IO) {
            networkRetry { api.saveNotifyPrefs(updated) }
        }
        // sent_tz is written only after a successful PUT, so a failed attempt is retried on the next
        // sync.
        if (put != null) prefs.edit().putString("sent_tz", tz).apply()
    }

    /**
     * Queues a report that a push notification was opened, once per delivery id,
     * to run when the network is connected.
     */
    fun opened(context: Context, deliveryId: String?) {
        // Blank ids and ids longer than 200 characters are ignored.
        val normalized = deliveryId?.trim()?.takeIf { it.isNotEmpty() && it.length <= 200 } ?: return
        val request = OneTimeWorkRequestBuilder<NotificationOpenedWorker>()
            .setInputData(workDataOf("deliveryId" to normalized))
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
            .build()
        // With KEEP, opening the same delivery id again while its report is pending or running adds no
        // second job.
        val enqueued = runCatching {
            WorkManager.getInstance(context.applicationContext)
                .enqueueUniqueWork("notify-opened-$normalized", ExistingWorkPolicy.KEEP, request)
        }
        enqueued.exceptionOrNull()?.let {
            // Open reporting is best-effort; failures are only logged.
            Log.w("NotifySync", "Could not queue open report", it)
        }
    }

    /** Saves the notification settings; the server's copy of them, or null when the save failed. */
    suspend fun savePrefs(api: GalbeMexApi, prefs: NotifyPrefs): NotifyPrefs? =
        networkRetry { api.saveNotifyPrefs(prefs) }?.prefs

    /**
     * Runs [call] up to three times while it fails with an I/O error, waiting a little longer each
     * time. The body of a successful response, or null.
     */
    private suspend fun <T> networkRetry(call: suspend () -> Response<T>): T? {
        repeat(3) { attempt ->
            try {
                val response = call()
                return if (response.isSuccessful) response.body() else null
            } catch (e: IOException) {
                Log.w("NotifySync", "Network call failed (attempt ${attempt + 1})", e)
                delay(500L * (attempt + 1))
            }
        }
        return null
    }
}
