package com.galbemex.app.ui.components

import android.os.SystemClock
import com.galbemex.app.util.PerfLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Shared "is the user scrolling?" signal that other work can wait on via [awaitIdle].
 */
object ScrollIdle {

    private val _scrolling = MutableStateFlow(false)
    val scrolling: StateFlow<Boolean> = _scrolling.asStateFlow()

    /**
     * This is an uptimeMillis timestamp, moved forward on every ping and read by the watcher.
     */
    var lastScrollAt: Long = 0L

    /** Suspends until scrolling has gone idle. */
    suspend fun awaitIdle() {
        // When not scrolling, this returns at once without suspending.
        if (!_scrolling.value) return
        _scrolling.first { !it }
    }

    /**
     * Records the scroll time and, if not already scrolling, marks `scrolling = true` and starts
     * the watcher that drops it back to `false` after a quiet period.
     */
    internal fun ping(scope: CoroutineScope) {
        lastScrollAt = SystemClock.uptimeMillis()
        // Only the first ping of a burst starts a watcher. Later pings just push lastScrollAt
        // forward.
        if (_scrolling.value) return

        _scrolling.value = true
        PerfLog.scrolling = true
        scope.launch {
            // Keep watching until no scroll has arrived for a full quiet window.
            try {
                while (true) {
                    // The loop sleeps only for the remaining window. Pings at 0 and 100 ms: the
                    // check at 250 sees 150 elapsed and waits 100 more.
                    val elapsed = SystemClock.uptimeMillis() - lastScrollAt
                    if (elapsed >= IDLE_QUIET_MS) break
                    delay(IDLE_QUIET_MS - elapsed)
                }
            } finally {
                _scrolling.value = false
                PerfLog.scrolling = false
            }
        }
    }

    /** Quiet window after which a pause in scrolling counts as "idle". */
    private const val IDLE_QUIET_MS = 250L
}
