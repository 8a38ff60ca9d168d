package com.galbemex.app.ui.components

import android.os.SystemClock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.FrameRateCategory
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.preferredFrameRate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.galbemex.app.util.PerfLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Scroll-idle tracking: nested scrolling beneath this modifier drives [ScrollIdle], and while a
 * scroll is live a high preferred frame rate is requested.
 */
@Composable
fun Modifier.trackScrollIdle(): Modifier {
    val scope = rememberCoroutineScope()
    val connection = remember(scope) { ScrollIdleConnection(scope) }
    val scrolling by ScrollIdle.scrolling.collectAsState()
    return nestedScroll(connection)
        .then(if (scrolling) Modifier.preferredFrameRate(FrameRateCategory.High) else Modifier)
}

/**
 * Collects this flow while the lifecycle is at least STARTED, applying each new value only once
 * scrolling has gone idle, so screens do not re-lay out under a moving finger.
 */
@Composable
fun <T> StateFlow<T>.collectAsSettledState(): State<T> {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val flow = this
    return produceState(flow.value, flow, lifecycle) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect {
                ScrollIdle.awaitIdle()
                value = it
            }
        }
    }
}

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
