/*
 * Defines the MyTeam destination as a route object with no fields. Equality goes by type with a
 * matching constant hash, getKey returns DestKey.MyTeam, and the kotlinx.serialization serializer
 * is created once, lazily, and then reused.
 */
package com.galbemex.app.ui.navigation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable()
public final class MyTeam implements Route {

    public static final MyTeam INSTANCE = new MyTeam();

    @java.lang.Override()
    public final java.lang.String toString() {
        return "MyTeam";
    }

    @java.lang.Override()
    public final boolean equals(@org.jetbrains.annotations.Nullable()
    java.lang.Object other) {
        if (this == other) {
            return true;
        }
        // Every MyTeam instance is interchangeable because there are no fields to compare.
        if (!(other instanceof MyTeam)) {
            return false;
        }
        return true;
    }

    @java.lang.Override()
    public final int hashCode() {
        // The hash is constant, so it stays consistent with equality by type.
        return 200631148;
    }

    @org.jetbrains.annotations.NotNull()
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }

    @java.lang.Override
    public final DestKey getKey() {
        return DestKey.MyTeam;
    }

    /**
     * In PUBLICATION mode concurrent first calls may race to build the serializer, but all callers
     * receive the same published one.
     */
    public static final Object $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
            new Help$$ExternalSyntheticLambda0(22));
}
