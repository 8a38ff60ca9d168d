/*
 * Home is the route AppNavigation picks when the gate result is App. It has no fields, so any Home
 * equals any other and the hash is fixed, and getKey returns DestKey.Home so code keyed by DestKey
 * can find this destination without type checks.
 */
package com.galbemex.app.ui.navigation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable()
public final class Home implements Route {

    public static final Home INSTANCE = new Home();

    @java.lang.Override()
    public final java.lang.String toString() {
        return "Home";
    }

    @java.lang.Override()
    public final boolean equals(@org.jetbrains.annotations.Nullable()
    java.lang.Object other) {
        if (this == other) {
            return true;
        }
        // With no fields to compare, passing the type check decides equality.
        if (!(other instanceof Home)) {
            return false;
        }
        return true;
    }

    @java.lang.Override()
    public final int hashCode() {
        return 2078260962;
    }

    @org.jetbrains.annotations.NotNull()
    public final KSerializer serializer() {
        // The first call builds the serializer through the lazy delegate, and later calls return
        // that cached instance.
        return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }

    @java.lang.Override
    public final DestKey getKey() {
        return DestKey.Home;
    }

    public static final Object $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
            new Help$$ExternalSyntheticLambda0(19));
}
