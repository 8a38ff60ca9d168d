/*
 * Nested-scroll hook that reports scroll activity to ScrollIdle through the held coroutine scope.
 * It consumes nothing itself, so the scrolling child and its parents behave as they would without
 * it.
 */
package com.galbemex.app.ui.components;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection;
import androidx.compose.ui.unit.Velocity;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

public final class ScrollIdleConnection implements NestedScrollConnection {
    public final CoroutineScope scope;

    public ScrollIdleConnection(CoroutineScope scope) {
        super();
        this.scope = scope;
    }

    @Override // androidx.compose.ui.input.nestedscroll.NestedScrollConnection
    public Object onPreFling_QWom1Mo(long available, Continuation continuation) {
        // A packed velocity of 0L has both axes at zero, so only a fling with some speed pings;
        // returning a zero Velocity leaves the whole fling to others.
        if (available != 0L) {
            ScrollIdle.ping$app_release(this.scope);
        }
        return new Velocity(0L);
    }

    @Override // androidx.compose.ui.input.nestedscroll.NestedScrollConnection
    public long onPostScroll_DzOQY0M(int source, long consumed, long available) {
        // Pings only when this pass actually moved content; returning 0L reports zero offset
        // consumed.
        if (!Offset.equals_impl0(consumed, 0L)) {
            ScrollIdle.ping$app_release(this.scope);
        }
        return 0L;
    }
}
