/*
 * Depending on variant, either calls Countdown again with captured values or draws a full-width
 * header row with a prompt on the left and a picked-out-of-total counter on the right. The header
 * path checks the change flags first, then opens a Row node through the composer's reusable-node
 * calls. It emits both texts into that node and closes it with end(true).
 */
package com.galbemex.app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.ui.Alignment
import androidx.compose.ui.FrameRateKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import com.galbemex.app.ui.theme.LocalRedwinndColors
import com.galbemex.app.ui.theme.RedwinndColors
import kotlin.jvm.functions.Function2

/**
 * In variant 0, picked is not a count: it is forwarded, with bit 0 set, as Countdown's change
 * flags.
 */
class UpiPaymentPanelLambda33(val total: Int, val picked: Int, val variant: Int) : Function2<Any?, Any?, Unit> {

    override fun invoke(composerValue: Any?, changedValue: Any?) {
        val composer = composerValue as GapComposer
        if (variant == 0) {
            val changedFlags = Stack.updateChangedFlags(this.picked or 1)
            Countdown(this.total, changedFlags, composer)
            return
        }
        val changed = changedValue as Int
        // changed = 2 makes the second argument false, since 2 and 3 equals 2; other low-bit
        // patterns keep it true.
        if (!composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            composer.skipToGroupEnd()
            return
        }
        // Header row: prompt on the left, "picked / total" on the right
        val modifier = OffsetKt.padding_3ABfNKs(SizeKt.fillMaxWidth(Modifier, 1.0f), 12f)
        // SpaceBetween pushes the prompt and the counter to opposite ends, centred on one vertical
        // line.
        val policy = RowKt.rowMeasurePolicy(Arrangement.SpaceBetween, Alignment.CenterVertically, composer, 54)
        val hash = composer.compositeKeyHashCode.hashCode()
        val locals = composer.currentCompositionLocalScope()
        val materialized = FrameRateKt.materializeModifier(composer, modifier)
        val constructor = ComposeUiNode.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        Stack.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
        Stack.set_impl(composer, locals, ComposeUiNode.SetResolvedCompositionLocals)
        Stack.set_impl(composer, hash, ComposeUiNode.SetCompositeKeyHash)
        Stack.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
        Stack.set_impl(composer, materialized, ComposeUiNode.SetModifier)
        // total = 1 gives "Who's playing?", total = 4 gives "Pick 4 players", and total = 0 gives
        // "Pick 0 players".
        val prompt = if (this.total == 1) "Who's playing?" else "Pick " + this.total + " players"
        val typography = TypographyKt.LocalTypography
        val bodyMedium = (composer.consume(typography) as Typography).bodyMedium
        val colorScheme = ColorSchemeKt.LocalColorScheme
        TextKt.Text_Nvy7gAk(prompt, null, (composer.consume(colorScheme) as ColorScheme).onSurface, 0L,
            FontWeight.SemiBold, null, 0L, null, 0L, 0, false, 0, 0, null, bodyMedium, composer, 1572864, 0, 131002)
        // picked = 2 and total = 4 render "2 / 4".
        val progress = this.picked.toString() + " / " + this.total
        val titleMedium = (composer.consume(typography) as Typography).titleMedium
        val progressColor: Long
        // A reached target such as 4 / 4 takes payoutPositive from the app colour local, and
        // anything else takes the Material primary; with 0 and 0 the counter already shows as
        // complete. The two replace groups keep the differing local reads apart.
        if (this.picked == this.total) {
            composer.startReplaceGroup(517989805)
            progressColor = (composer.consume(LocalRedwinndColors) as RedwinndColors).payoutPositive
            composer.end(false)
        } else {
            composer.startReplaceGroup(517992166)
            progressColor = (composer.consume(colorScheme) as ColorScheme).primary
            composer.end(false)
        }
        TextKt.Text_Nvy7gAk(progress, null, progressColor, 0L, FontWeight.Bold, null, 0L, null, 0L, 0, false, 0, 0,
            null, titleMedium, composer, 1572864, 0, 131002)
        // Closes the Row node opened above.
        composer.end(true)
    }
}
