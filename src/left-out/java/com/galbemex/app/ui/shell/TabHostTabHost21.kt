package com.galbemex.app.ui.shell

import androidx.compose.runtime.`Recomposer$join$2`
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.Lifecycle
import com.galbemex.app.ui.components.ScrollIdle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

/**
 * After a start delay, composes the tabs not yet composed one at a time, each once the host
 * lifecycle state passes the check and scrolling is idle.
 */
class TabHostTabHost21(
    private val tabCount: Int,
    private val composed: SnapshotStateList<Int>,
    private val hostLifecycle: Lifecycle
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // Background composing waits 2.5 s after start. Tabs already composed are skipped, and
        // later tabs follow at 300 ms gaps.
        delay(2500L)
        for (index in 0 until tabCount) {
            if (!composed.contains(index)) {
                @Suppress("UNCHECKED_CAST")
                hostLifecycle.currentStateFlow.first(
                    `Recomposer$join$2`(2, null, 2) as suspend (Lifecycle.State) -> Boolean
                )
                // Each tab is added only once scrolling is idle. Cancelling the coroutine stops
                // the remaining tabs.
                ScrollIdle.awaitIdle()
                composed.add(index)
                delay(300L)
            }
        }
    }
}
