/*
 * Replays a GlassCard_uFdPcIQ call with a stored modifier, size and content lambda when invoked
 * with a composer; the integer argument is unboxed and otherwise ignored.
 */
package com.galbemex.app.ui.components;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Stack;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GlassCardLambda implements Function2 {
    public final ComposableLambdaImpl content;
    public final Modifier modifier;
    public final float size;

    public GlassCardLambda(Modifier modifier, float size, ComposableLambdaImpl composableLambdaImpl, int changed) {
        this.modifier = modifier;
        this.size = size;
        this.content = composableLambdaImpl;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        GapComposer composer = (GapComposer) obj;
        ((Integer) obj2).intValue();
        // The flags come from a fixed constant passed through updateChangedFlags rather than from
        // a stored value.
        int changedFlags = Stack.updateChangedFlags(385);
        HapticsKt.GlassCard_uFdPcIQ(this.modifier, this.size, this.content, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
