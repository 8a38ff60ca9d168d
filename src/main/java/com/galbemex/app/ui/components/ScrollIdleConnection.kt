/*
 * Nested-scroll listener that pings ScrollIdle with its scope when a child scroll actually moves
 * content or a fling starts with nonzero velocity.
 */
package com.galbemex.app.ui.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope

class ScrollIdleConnection(val scope: CoroutineScope) : NestedScrollConnection {

    override suspend fun onPreFling(available: Velocity): Velocity {
        if (available != Velocity.Zero) {
            ScrollIdle.ping(scope)
        }
        // Returning zero consumes nothing, so the fling reaches the child and parents unchanged.
        return Velocity.Zero
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        if (consumed != Offset.Zero) {
            ScrollIdle.ping(scope)
        }
        return Offset.Zero
    }
}
