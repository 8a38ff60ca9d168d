/*
 * Login is the route AppNavigation picks when the gate result is SignIn. It has no fields,
 * compares equal by type, hashes to a constant and maps to DestKey.Login. Its serializer is built
 * lazily on first use.
 */
package com.galbemex.app.ui.navigation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable()
public final class Login implements Route {

    public static final Login INSTANCE = new Login();

    @java.lang.Override()
    public final java.lang.String toString() {
        return "Login";
    }

    @java.lang.Override()
    public final boolean equals(@org.jetbrains.annotations.Nullable()
    java.lang.Object other) {
        if (this == other) {
            return true;
        }
        // The type check alone decides equality, since Login carries no state.
        if (!(other instanceof Login)) {
            return false;
        }
        return true;
    }

    @java.lang.Override()
    public final int hashCode() {
        return 5268934;
    }

    @org.jetbrains.annotations.NotNull()
    public final KSerializer serializer() {
        // Every call goes through the lazy delegate, so encoding this route repeatedly does not
        // rebuild the serializer.
        return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }

    @java.lang.Override
    public final DestKey getKey() {
        return DestKey.Login;
    }

    /**
     * The lambda runs on the first getValue call, not when the class is loaded.
     */
    public static final Object $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
            new Help$$ExternalSyntheticLambda0(21));
}
