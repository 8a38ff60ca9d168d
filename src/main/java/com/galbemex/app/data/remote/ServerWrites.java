/*
 * Publishes a process-wide write counter. Each bump increments the atomic counter and stores the
 * new value in the state flow, so observers of changes see a fresh number per write, starting from
 * 1 after the initial 0.
 */
package com.galbemex.app.data.remote;

import java.util.concurrent.atomic.AtomicLong;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class ServerWrites {
    public static final AtomicLong counter = new AtomicLong(0L);
    public static final MutableStateFlow<Long> _changes;

    /**
     * Read-only view of the same flow that bump writes to.
     */
    public static final StateFlow<Long> changes;

    static {
        _changes = StateFlowKt.MutableStateFlow(0L);
        changes = _changes;
    }

    public static final void bump() {
        _changes.setValue(counter.incrementAndGet());
    }
}
