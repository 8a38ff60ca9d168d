package com.galbemex.app.ui.components

import android.os.SystemClock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.galbemex.app.util.PerfLog
import kotlinx.coroutines.delay

/**
 * Whether [AutoSync] loops beneath this point of the composition may run.
 */
val LocalSyncForeground = compositionLocalOf { false }

/**
 * Re-runs [onSync] every [intervalMs] (default 60s) while the lifecycle is RESUMED,
 * holding each sync until scrolling is idle. On resume it syncs at once unless the
 * last sync is less than half an interval old.
 *
 * Inspection-safe (no-op in previews).
 */
@Composable
fun AutoSync(intervalMs: Long = 60_000L, onSync: () -> Unit) {
    // Previews return before any effect is set up, so onSync never runs there.
    if (LocalInspectionMode.current) return
    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycle = lifecycleOwner.lifecycle
    // When false, the sync loop doesn't run.
    val foreground = LocalSyncForeground.current
    // Read the latest sync lambda inside the keyed loop without restarting it.
    val currentSync = rememberUpdatedState(onSync)
    // Tracks when we last ran a sync, so a resume soon after one doesn't sync again at once.
    val lastSyncAt = remember { longArrayOf(SystemClock.elapsedRealtime()) }
    LaunchedEffect(lifecycle, foreground) {
        // Keyed on foreground too, so a change restarts or stops the loop.
        // repeatOnLifecycle cancels the loop below RESUMED and restarts it on resume.
        if (!foreground) return@LaunchedEffect
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            while (true) {
                val elapsedSinceSync = SystemClock.elapsedRealtime() - lastSyncAt[0]
                // With a 60s interval, a sync 20s ago waits another 40s; one 40s ago runs at once.
                if (elapsedSinceSync < intervalMs / 2) {
                    // Synced recently: wait out the rest of the interval first.
                    delay(intervalMs - elapsedSinceSync)
                }
                // Hold a due sync behind in-flight scrolling.
                ScrollIdle.awaitIdle()
                // Stamped before the call, so the interval counts from when the sync started.
                lastSyncAt[0] = SystemClock.elapsedRealtime()
                PerfLog.event("auto-sync")
                currentSync.value()
                delay(intervalMs)
            }
        }
    }
}
