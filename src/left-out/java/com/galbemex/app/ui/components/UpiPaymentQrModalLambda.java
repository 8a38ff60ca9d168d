/*
 * Replays a UpiPaymentQrModal call with twelve captured values: amount, title, UPI id, payee name,
 * note, the visibility and confirmation flags, three callbacks, and the change and default flags.
 * invoke needs its first argument to be a GapComposer; the integer argument is unboxed and
 * discarded.
 */
package com.galbemex.app.ui.components;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Stack;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class UpiPaymentQrModalLambda implements Function2 {
    public final long amount;
    public final String title;
    public final String upiId;
    public final String payeeName;
    public final String note;
    public final boolean visible;
    public final boolean confirmed;
    public final Function0 onDismiss;
    public final Function0 onRetry;
    public final Function0 onDone;
    public final int changed;
    public final int defaults;

    /**
     * The constructor takes its arguments in the same order as the modal call, so each value lands
     * in its matching slot when replayed; defaults is passed on as is.
     */
    public UpiPaymentQrModalLambda(long amount, String title, String upiId, String payeeName, String note, boolean visible, boolean confirmed, Function0 onDismiss, Function0 onRetry, Function0 onDone, int changed, int defaults) {
        this.amount = amount;
        this.title = title;
        this.upiId = upiId;
        this.payeeName = payeeName;
        this.note = note;
        this.visible = visible;
        this.confirmed = confirmed;
        this.onDismiss = onDismiss;
        this.onRetry = onRetry;
        this.onDone = onDone;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        GapComposer composer = (GapComposer) obj;
        ((Integer) obj2).intValue();
        // OR-ing in 1 sets the lowest bit, so a stored 0 becomes 1, before updateChangedFlags
        // produces the value passed to the modal.
        int changedFlags = Stack.updateChangedFlags(this.changed | 1);
        HapticsKt.UpiPaymentQrModal(this.amount, this.title, this.upiId, this.payeeName, this.note, this.visible, this.confirmed, this.onDismiss, this.onRetry, this.onDone, composer, changedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
