/*
 * Defines the Leaderboard destination as a serializable route object with no fields. Equality goes
 * purely by class, the hash is a fixed constant that fits that rule, and getKey links the route to
 * DestKey.Leaderboard. Its serializer is built lazily and cached.
 */
package com.galbemex.app.ui.navigation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable()
public final class Leaderboard implements Route {

    public static final Leaderboard INSTANCE = new Leaderboard();

    @java.lang.Override()
    public final java.lang.String toString() {
        return "Leaderboard";
    }

    @java.lang.Override()
    public final boolean equals(@org.jetbrains.annotations.Nullable()
    java.lang.Object other) {
        if (this == other) {
            return true;
        }
        // Any Leaderboard compares equal, whether or not it is INSTANCE.
        if (!(other instanceof Leaderboard)) {
            return false;
        }
        return true;
    }

    @java.lang.Override()
    public final int hashCode() {
        return 602727450;
    }

    @org.jetbrains.annotations.NotNull()
    public final KSerializer serializer() {
        // Reads the serializer from the shared lazy delegate instead of building a new one on each
        // call.
        return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }

    @java.lang.Override
    public final DestKey getKey() {
        return DestKey.Leaderboard;
    }

    /**
     * Under contention PUBLICATION mode may run the initializer more than once, but getValue hands
     * out only one published serializer.
     */
    public static final Object $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
            new Help$$ExternalSyntheticLambda0(20));
}
