/*
 * Defines the About destination as a single route object with no fields. Equality goes by type,
 * the hash is a constant, and getKey maps the route to DestKey.About. serializer lazily builds the
 * kotlinx.serialization serializer and caches it.
 */
package com.galbemex.app.ui.navigation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class About implements Route {

    public static final About INSTANCE = new About();

    @Override public final java.lang.String toString() { return "About"; }

    @Override public final boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // The class has no fields, so any About instance equals this one.
        if (!(o instanceof About)) {
            return false;
        }
        return true;
    }

    @Override public final int hashCode() {
        return -5269014;
    }

    @org.jetbrains.annotations.NotNull
    public final KSerializer serializer() {
        // The lazy delegate builds the serializer on the first call and returns the cached
        // instance after that.
        return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }

    @Override
    public final DestKey getKey() {
        return DestKey.About;
    }

    /**
     * In PUBLICATION mode, concurrent first calls may each run the initializer, but every caller
     * gets the one value that is published.
     */
    public static final Object $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
            new Help$$ExternalSyntheticLambda0(16));
}
