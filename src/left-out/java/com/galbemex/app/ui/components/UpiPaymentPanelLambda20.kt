/*
 * Restart lambda that calls ActionPill or KindChip again with the arguments captured at
 * construction. Which one it calls depends on the constructor used, and the incoming changed value
 * is ignored.
 */
package com.galbemex.app.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Stack
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

class UpiPaymentPanelLambda20 private constructor(
    val variant: Int,
    val text: String,
    val onClick: Function0<Unit>,
    val enabled: Boolean,
    val number: Int,
    val flags: Int
) : Function2<Composer, Int, Unit> {

    /**
     * Putting number before onClick selects KindChip; the overload below, with onClick second,
     * selects ActionPill.
     */
    constructor(text: String, number: Int, enabled: Boolean, onClick: Function0<Unit>, flags: Int) :
        this(1, text, onClick, enabled, number, flags)

    constructor(text: String, onClick: Function0<Unit>, enabled: Boolean, number: Int, flags: Int) :
        this(0, text, onClick, enabled, number, flags)

    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            // ActionPill gets number with bit 0 set as its first flag word; KindChip gets flags
            // that way instead.
            0 -> ActionPill(Stack.updateChangedFlags(this.number or 1), this.flags, composer, this.text, this.onClick, this.enabled)
            else -> {
                val changedFlags = Stack.updateChangedFlags(this.flags or 1)
                KindChip(this.number, changedFlags, composer, this.text, this.onClick, this.enabled)
            }
        }
    }
}
