/*
 * Defines the Register destination as a route object with no fields for type-safe navigation.
 * Equality goes by class with a matching constant hash, getKey returns DestKey.Register, and the
 * kotlinx.serialization serializer is created lazily and then cached.
 */
package com.galbemex.app.ui.navigation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable()
public final class Register implements Route {

    public static final Register INSTANCE = new Register();

    @java.lang.Override()
    public final java.lang.String toString() {
        return "Register";
    }

    @java.lang.Override()
    public final boolean equals(@org.jetbrains.annotations.Nullable()
    java.lang.Object other) {
        if (this == other) {
            return true;
        }
        // Any Register equals this one, because there is nothing beyond the type to compare.
        if (!(other instanceof Register)) {
            return false;
        }
        return true;
    }

    @java.lang.Override()
    public final int hashCode() {
        // A constant hash keeps equal Register values in the same hash bucket.
        return -364888282;
    }

    @org.jetbrains.annotations.NotNull()
    public final KSerializer serializer() {
        // Reading through the lazy delegate avoids building a new serializer each time the route
        // is encoded.
        return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }

    @java.lang.Override
    public final DestKey getKey() {
        return DestKey.Register;
    }

    /**
     * The lambda runs on the first getValue call; concurrent first calls still end up with a
     * single published serializer.
     */
    public static final Object $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
            new Help$$ExternalSyntheticLambda0(26));
}
