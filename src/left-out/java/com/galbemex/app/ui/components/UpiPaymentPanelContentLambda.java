/*
 * Composable content lambda that draws UpiPaymentPanel from captured values and maps the confirmed
 * flag to a payment status object. Unlike the replay lambdas beside it, it reads the integer
 * argument as change flags and lets the composer skip the body.
 */
package com.galbemex.app.ui.components;

import androidx.compose.runtime.GapComposer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class UpiPaymentPanelContentLambda implements Function2 {
    public final String title;
    public final long amount;
    public final String upiId;
    public final String note;
    public final boolean confirmed;
    public final Function0 onClose;
    public final Function0 onRetry;
    public final Function0 onDone;

    public UpiPaymentPanelContentLambda(String title, long amount, String upiId, String note, boolean confirmed, Function0 onClose, Function0 onRetry, Function0 onDone) {
        this.title = title;
        this.amount = amount;
        this.upiId = upiId;
        this.note = note;
        this.confirmed = confirmed;
        this.onClose = onClose;
        this.onRetry = onRetry;
        this.onDone = onDone;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        GapComposer composer = (GapComposer) obj;
        int changed = (Integer) obj2;
        // The composer gets changed & 1 and whether the low two bits differ from 2, so changed = 2
        // passes (0, false) and changed = 3 passes (1, true). When shouldExecute returns false,
        // skipToGroupEnd skips the group instead of drawing.
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            // A true confirmed flag selects the Confirmed singleton and false selects the Waiting
            // one.
            UpiPaymentStatus toStatus = this.confirmed ? UpiPaymentStatus$Confirmed.INSTANCE : UpiPaymentStatus$Waiting.INSTANCE;
            // Besides the captured values, the call passes null, two fixed strings, 0 and fixed
            // flag constants.
            HapticsKt.UpiPaymentPanel(this.title, this.amount, this.upiId, this.note, toStatus, this.onClose, this.onRetry, this.onClose, null, "Finish registration", "Payment received", 0, this.onDone, composer, 805306368, 6, 2304);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
