/*
 * Collects user actions as events and sends them to the backend in batches. trackEvent stamps each
 * event with the signed-in user's id, cached device details and the current time, then adds it to
 * a thread-safe queue. It launches a flush on an IO coroutine when asked to, or once five or more
 * events are waiting. flush holds a mutex while it takes at most 50 events and posts them in one
 * request; errors are only logged.
 */
package com.galbemex.app.analytics

import android.content.Context
import android.os.Build
import android.util.Log
import com.google.firebase.auth.FirebaseAuth
import com.galbemex.app.BuildConfig
import com.galbemex.app.data.model.ActivityEventDto
import com.galbemex.app.data.model.ActivityEventRequest
import com.galbemex.app.data.model.DeviceInfoPayload
import com.galbemex.app.data.remote.GalbeMexApi
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Tracks user activities and flushes them to the backend in batches.
 * 
 * Features:
 * - Automatic device info capture
 * - Batching of multiple events (up to 50 per request)
 * - Immediate flush on request or once a few events are queued
 */
class UserActivityTracker(
    @ApplicationContext private val context: Context,
    private val api: GalbeMexApi,
    private val auth: FirebaseAuth
) {
    /**
     * SupervisorJob stops one failing coroutine from cancelling the scope, so later flushes can
     * still be launched.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Callers may add events from any thread while flushes poll on IO threads, so a concurrent
     * queue is needed.
     */
    private val queue = ConcurrentLinkedQueue<ActivityEventDto>()
    /**
     * Keeps at most one batch request in flight; a concurrent flush waits here instead of sending
     * an overlapping request.
     */
    private val flushMutex = Mutex()

    // Maximum events sent in one request
    private val MAX_BATCH_SIZE = 50

    // Device info cache
    private val deviceInfo: DeviceInfoPayload by lazy { createDeviceInfo() }

    /**
     * At construction the queue is still empty, so this flush returns at its first check.
     */
    init {
        scope.launch { flush() }
    }

    fun trackEvent(
        eventName: String,
        screen: String,
        metadata: Map<String, Any?>? = null,
        immediate: Boolean = false
    ) {
        // Events are dropped when no user is signed in or the id is blank.
        val userId = auth.currentUser?.uid ?: return
        if (userId.isBlank()) return

        val event = ActivityEventDto(
            userId = userId,
            action = eventName,
            category = screen,
            details = metadata.orEmpty(),
            platform = "android",
            deviceInfo = deviceInfo,
            timestamp = System.currentTimeMillis()
        )

        queue.add(event)

        // Flush on request or once enough events are queued
        if (immediate || queue.size >= 5) {
            // Each qualifying call launches its own flush. With seven events queued, calls five to
            // seven each launch one; the first to take the lock may send all seven, and the later
            // ones then find an empty queue.
            scope.launch { flush() }
        }
    }

    /** Records a sign-in into the app, sent at once. */
    fun logLogin() = trackEvent("LOGIN", "auth", immediate = true)

    suspend fun flush() {
        // This check runs without the lock, so another flush may still empty the queue before the
        // lock is taken; the empty-batch check below covers that case.
        if (queue.isEmpty()) return

        flushMutex.withLock {
            val batch = mutableListOf<ActivityEventDto>()
            // One flush sends at most one batch: with 120 events queued, it sends 50 and leaves 70
            // for later flushes.
            while (queue.isNotEmpty() && batch.size < MAX_BATCH_SIZE) {
                queue.poll()?.let { batch.add(it) }
            }

            if (batch.isEmpty()) return

            // A failed response or an exception is only logged and never rethrown, so the launched
            // coroutine ends normally.
            try {
                val response = api.logActivities(ActivityEventRequest(batch))
                if (!response.isSuccessful) {
                    Log.w("UserActivityTracker", "Failed to flush activities: code ${response.code()}")
                }
            } catch (e: Throwable) {
                Log.w("UserActivityTracker", "Network error flushing activities: ${e.message}")
            }
        }
    }

    /**
     * This is built lazily on the first tracked event and then reused.
     */
    private fun createDeviceInfo(): DeviceInfoPayload {
        // The pixel size is the dp size times the density; for example, 360 dp at density 3.0
        // gives 1080.
        return DeviceInfoPayload(
            model = Build.MODEL,
            brand = Build.BRAND,
            manufacturer = Build.MANUFACTURER,
            osVersion = Build.VERSION.RELEASE,
            appVersion = BuildConfig.VERSION_NAME,
            appVersionCode = BuildConfig.VERSION_CODE.toLong(),
            screenResolution = "${(context.resources.configuration.screenWidthDp * context.resources.displayMetrics.density).toInt()}x" +
                "${(context.resources.configuration.screenHeightDp * context.resources.displayMetrics.density).toInt()}"
        )
    }

    @Suppress("DEPRECATION")
    private fun getConnectionType(): String {
        return try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
            val network = cm.activeNetwork ?: return "unknown"
            val caps = cm.getNetworkCapabilities(network) ?: return "unknown"
            when {
                caps.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
                caps.hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
                caps.hasTransport(android.net.NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
                else -> "unknown"
            }
        } catch (e: Exception) {
            "unknown"
        }
    }
}
