/*
 * Onboarding is the route AppNavigation picks when the gate result is Onboarding, and AppShell
 * then renders it. It is a route object with no fields: equal by type, fixed hash, and mapped to
 * DestKey.Onboarding. Its serializer is built lazily and cached.
 */
package com.galbemex.app.ui.navigation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable()
public final class Onboarding implements Route {

    public static final Onboarding INSTANCE = new Onboarding();

    @java.lang.Override()
    public final java.lang.String toString() {
        return "Onboarding";
    }

    @java.lang.Override()
    public final boolean equals(@org.jetbrains.annotations.Nullable()
    java.lang.Object other) {
        if (this == other) {
            return true;
        }
        // There are no fields, so the type check alone settles equality.
        if (!(other instanceof Onboarding)) {
            return false;
        }
        return true;
    }

    @java.lang.Override()
    public final int hashCode() {
        return -874237474;
    }

    @org.jetbrains.annotations.NotNull()
    public final KSerializer serializer() {
        // The lazy delegate guarantees that callers share one serializer instance after the first
        // call.
        return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }

    @java.lang.Override
    public final DestKey getKey() {
        return DestKey.Onboarding;
    }

    /**
     * The lambda runs only on first access, and PUBLICATION mode returns one value even if
     * concurrent calls run it more than once.
     */
    public static final Object $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
            new Help$$ExternalSyntheticLambda0(24));
}
