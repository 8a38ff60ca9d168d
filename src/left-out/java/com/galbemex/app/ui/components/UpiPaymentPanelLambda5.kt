/*
 * Restart lambda that calls UpiPaymentPanel again with every captured argument.
 */
package com.galbemex.app.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Stack
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

class UpiPaymentPanelLambda5(val title: String, val amount: Long, val orderNumber: String?, val roomId: String?, val status: UpiPaymentStatus, val onOpen: Function0<Unit>, val onConfirm: Function0<Unit>, val onCancel: Function0<Unit>, val modifier: Modifier, val note: String?, val hint: String, val count: Int, val onRetry: Function0<Unit>, val changedFlags: Int, val changedFlags2: Int, val changedFlags3: Int) : Function2<Composer?, Int, Unit> {

    override fun invoke(composer: Composer?, changed: Int) {
        // The first flag word gets bit 0 set before Stack.updateChangedFlags, the second only
        // passes through it, and the third is forwarded as stored; the incoming changed value is
        // unused.
        UpiPaymentPanel(
        this.title, this.amount, this.orderNumber, this.roomId, this.status, this.onOpen, this.onConfirm, this.onCancel, this.modifier, this.note, this.hint, this.count, this.onRetry, composer, Stack.updateChangedFlags(this.changedFlags or 1), Stack.updateChangedFlags(this.changedFlags2), this.changedFlags3
        )
    }
}
