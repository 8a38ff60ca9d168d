/*
 * Defines the Notifications destination as a serializable route object with no fields. All
 * instances are equal by type and share one fixed hash, getKey maps the route to
 * DestKey.Notifications, and the serializer is resolved lazily the first time it is asked for.
 */
package com.galbemex.app.ui.navigation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable()
public final class Notifications implements Route {

    public static final Notifications INSTANCE = new Notifications();

    @java.lang.Override()
    public final java.lang.String toString() {
        return "Notifications";
    }

    @java.lang.Override()
    public final boolean equals(@org.jetbrains.annotations.Nullable()
    java.lang.Object other) {
        if (this == other) {
            return true;
        }
        // Anything that is not a Notifications is unequal; any Notifications is equal.
        if (!(other instanceof Notifications)) {
            return false;
        }
        return true;
    }

    @java.lang.Override()
    public final int hashCode() {
        return -469279163;
    }

    @org.jetbrains.annotations.NotNull()
    public final KSerializer serializer() {
        // Returns the cached serializer, building it through the lazy delegate on the first call.
        return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }

    @java.lang.Override
    public final DestKey getKey() {
        return DestKey.Notifications;
    }

    /**
     * Built while the class loads, but the lambda itself runs only on the first getValue call;
     * PUBLICATION mode keeps a single returned value.
     */
    public static final Object $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
            new Help$$ExternalSyntheticLambda0(23));
}
