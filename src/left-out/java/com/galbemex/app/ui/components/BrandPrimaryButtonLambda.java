/*
 * Captures the arguments of one BrandPrimaryButton call so it can be replayed later as a
 * two-argument function of a composer and an integer. invoke casts the first argument to
 * GapComposer and unboxes the integer without using it. It then forwards the stored text, click
 * handler, modifier, enabled flag and defaults to HapticsKt.BrandPrimaryButton.
 */
package com.galbemex.app.ui.components;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Stack;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BrandPrimaryButtonLambda implements Function2 {
    public final String text;
    public final Function0 onClick;
    public final Modifier modifier;
    public final boolean enabled;
    public final int changed;
    public final int defaults;

    public BrandPrimaryButtonLambda(String text, Function0 onClick, Modifier modifier, boolean enabled, int changed, int defaults) {
        this.text = text;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        GapComposer composer = (GapComposer) obj;
        ((Integer) obj2).intValue();
        // Sets the lowest bit of the stored flags before updateChangedFlags, so a stored 4 becomes
        // 5.
        int changedFlags = Stack.updateChangedFlags(this.changed | 1);
        HapticsKt.BrandPrimaryButton(this.text, this.onClick, this.modifier, this.enabled, composer, changedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
