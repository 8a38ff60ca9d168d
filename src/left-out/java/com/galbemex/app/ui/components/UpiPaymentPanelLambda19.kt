/*
 * Draws one of two captioned pieces chosen by variant. Variant 0 is a centred Box holding a 20 dp
 * spinner while active, or the caption otherwise. Any other value gives a padded caption whose
 * colour follows active. Both paths share one skip check on the change flags before any work, and
 * variant 0 builds its Box node through the composer's reusable-node calls, closing it with
 * end(true) before returning.
 */
package com.galbemex.app.ui.components

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.ui.Alignment
import androidx.compose.ui.FrameRateKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import com.galbemex.app.ui.theme.RedwinndColors
import kotlin.jvm.functions.Function2

class UpiPaymentPanelLambda19(val active: Boolean, val colors: RedwinndColors, val caption: String, val variant: Int) : Function2<Any?, Any?, Unit> {
    override operator fun invoke(composerValue: Any?, changedValue: Any?) {
        val composer = composerValue as GapComposer
        val changed = changedValue as Int
        // For changed = 2, (2 and 3) == 2, so the second argument is false; changed = 0 or 3 keeps
        // it true.
        if (!composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            composer.skipToGroupEnd()
            return
        }
        if (variant == 0) {
            // Centered box showing either a spinner or the caption
            val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
            val hash = composer.compositeKeyHashCode.hashCode()
            val locals = composer.currentCompositionLocalScope()
            val modifier = FrameRateKt.materializeModifier(composer, Modifier)
            val constructor = ComposeUiNode.Constructor
            // A new node is created only while inserting; otherwise the existing Box is reused and
            // updated by the setters.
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
            Stack.set_impl(composer, modifier, ComposeUiNode.SetModifier)
            // Spinner and caption live in replace groups with different keys, so toggling active
            // swaps one for the other.
            if (this.active) {
                composer.startReplaceGroup(1432509903)
                // The spinner is drawn in onPrimary with a 2 dp stroke.
                ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(SizeKt.size_3ABfNKs(Modifier, 20f),
                    this.colors.onPrimary, 2f, 0L, 0, 0.0f, composer, 390, 56)
                composer.end(false)
            } else {
                composer.startReplaceGroup(1432632415)
                val titleMedium = (composer.consume(TypographyKt.LocalTypography) as Typography).titleMedium
                TextKt.Text_Nvy7gAk(this.caption, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    titleMedium, composer, 0, 0, 131070)
                composer.end(false)
            }
            // Closes the Box; the return stops variant 0 from also emitting the plain caption
            // below.
            composer.end(true)
            return
        }
        val labelLarge = (composer.consume(TypographyKt.LocalTypography) as Typography).labelLarge
        // Active captions use primaryText and inactive ones textPrimary; 16 dp horizontal and 14
        // dp vertical padding surround the text.
        val color = if (this.active) this.colors.primaryText else this.colors.textPrimary
        val modifier = OffsetKt.padding_VpY3zN4(Modifier, 16f, 14f)
        TextKt.Text_Nvy7gAk(this.caption, modifier, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
            labelLarge, composer, 48, 0, 131064)
    }
}
