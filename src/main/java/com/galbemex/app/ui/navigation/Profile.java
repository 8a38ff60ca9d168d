/*
 * Defines the Profile destination as a serializable route object with no fields. Any two Profile
 * values are equal, the hash is a fixed constant that fits that rule, and getKey ties the route to
 * DestKey.Profile. The serializer is built lazily on first use and then reused.
 */
package com.galbemex.app.ui.navigation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable()
public final class Profile implements Route {

    public static final Profile INSTANCE = new Profile();

    @java.lang.Override()
    public final java.lang.String toString() {
        return "Profile";
    }

    @java.lang.Override()
    public final boolean equals(@org.jetbrains.annotations.Nullable()
    java.lang.Object other) {
        if (this == other) {
            return true;
        }
        // Equality depends only on the type, since Profile has no state.
        if (!(other instanceof Profile)) {
            return false;
        }
        return true;
    }

    @java.lang.Override()
    public final int hashCode() {
        return 116710598;
    }

    @org.jetbrains.annotations.NotNull()
    public final KSerializer serializer() {
        // The first call builds the serializer through the lazy delegate, and later calls return
        // the same instance.
        return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }

    @java.lang.Override
    public final DestKey getKey() {
        return DestKey.Profile;
    }

    /**
     * In PUBLICATION mode the initializer may run more than once under contention, but only one
     * serializer is ever returned.
     */
    public static final Object $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
            new Help$$ExternalSyntheticLambda0(25));
}
