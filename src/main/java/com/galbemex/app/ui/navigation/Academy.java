/*
 * Defines the Academy destination as a serializable route object with no fields. Instances compare
 * equal by type alone, hash to one constant and map to DestKey.Academy, and the serializer is
 * created lazily on first request.
 */
package com.galbemex.app.ui.navigation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class Academy implements Route {

    public static final Academy INSTANCE = new Academy();

    @Override public final java.lang.String toString() { return "Academy"; }

    @Override public final boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Passing the type check is enough for equality, since there is no state to compare.
        if (!(o instanceof Academy)) {
            return false;
        }
        return true;
    }

    @Override public final int hashCode() {
        // A fixed hash keeps hashing consistent with the type-only equals.
        return -753372663;
    }

    @org.jetbrains.annotations.NotNull
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }

    @Override
    public final DestKey getKey() {
        return DestKey.Academy;
    }

    /**
     * The lambda runs only when getValue is first called, not when the class loads.
     */
    public static final Object $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
            new Help$$ExternalSyntheticLambda0(17));
}
