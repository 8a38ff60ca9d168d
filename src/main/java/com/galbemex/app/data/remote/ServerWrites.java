package com.galbemex.app.data.remote;

import java.util.concurrent.atomic.AtomicLong;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlowImpl;

public abstract class ServerWrites {
    public static final AtomicLong counter = new AtomicLong(0L);
    public static final StateFlowImpl _changes;

    public static final StateFlowImpl changes;

    static {
        _changes = FlowKt.MutableStateFlow(0L);
        changes = _changes;
    }

    /**
     * Each call gets a new value from the counter, so the StateFlow, which drops equal values,
     * always emits a change.
     */
    public static final void bump() {
        _changes.setValue(counter.incrementAndGet());
    }
}
