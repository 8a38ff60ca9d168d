/*
 * Renders one of fourteen small composable pieces, chosen by variant, when invoked as a Compose
 * content lambda with a scope, a composer and change flags. Most branches emit a single Text
 * coloured from the captured RedwinndColors. Variant 2 and the fallback branch instead build a
 * two-level check badge by driving the composer's node calls directly: they open two nested
 * reusable nodes and then close both. The scope argument is never read, and changedValue is read
 * only by the text branches that guard themselves with a skip check. Both fields are fixed at
 * construction, so a given instance always draws the same piece.
 */
package com.galbemex.app.ui.components

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.ui.Alignment
import androidx.compose.ui.FrameRateKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.style.TextAlign
import androidx.work.WorkManager
import com.galbemex.app.ui.features.auth.LoginScreenLambda4
import com.galbemex.app.ui.theme.PillShape
import com.galbemex.app.ui.theme.RedwinndColors
import kotlin.jvm.functions.Function3

/**
 * Variants 0 to 12 map to fixed branches; any other value, including negatives, falls through to
 * the circular check badge.
 */
class UpiPaymentPanelLambda1(val colors: RedwinndColors, val variant: Int) :
    Function3<Any?, Any?, Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(
        scope: Any?,
        composerValue: Any?,
        changedValue: Any?
    ) {
        // Throws ClassCastException if the composer handed in is not a GapComposer; every branch
        // depends on it.
        val composer = composerValue as GapComposer
        when (variant) {
            0 -> {
                // Only the skip-checked branches cast changedValue, so a non-Int value fails here
                // but not in variants 1, 2, 12 or the fallback.
                val changed = changedValue as Int
                // The second argument is false only when the masked bits equal 16. For changed =
                // 16, 16 and 0x11 = 16, so it is false; for changed = 17 the result is 17, so it
                // is true. When shouldExecute returns false the text is not emitted again.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Label in textSecondary with no modifier.
                    TextKt.Text_Nvy7gAk("Show the QR", null, this.colors.textSecondary, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 6, 0, 262138)
                } else {
                    // Skipping leaves the Text already in the composition as it was instead of
                    // emitting it again.
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                // This branch has no skip check: it reads bodySmall from the theme and re-emits
                // the notice every time it runs, whatever changedValue holds.
                val bodySmall = (composer.consume(TypographyKt.LocalTypography) as Typography).bodySmall
                // The 14 sits in the top slot of padding(start, top, end, bottom), giving 14 dp of
                // space above the notice; its colour is textMuted.
                TextKt.Text_Nvy7gAk(
                    "Taking longer than usual. If the money left your account it's credited automatically, even if you close this screen.",
                    OffsetKt.`padding_qDBjuR0$default`(Modifier, 0.0f, 14f, 0.0f, 0.0f, 13),
                    this.colors.textMuted, 0L, null, null, 0L, TextAlign(3), 0L, 0, false, 0, 0, null, bodySmall,
                    composer, 54, 0, 130040)
            }
            2 -> {
                // Filled check badge inside a tinted halo
                val shape = PillShape
                // Clip comes before background, so the rectangle-shaped fill is cut to PillShape;
                // the result is an 88 dp square halo tinted with slotOpen at 0.16 alpha.
                val outer = ImageKt.background_bw27NRU(
                    ClipKt.clip(SizeKt.size_3ABfNKs(Modifier, 88f), shape),
                    Color.`copy_wmQWz5c$default`(0.16f, this.colors.slotOpen), ColorKt.RectangleShape)
                // Both boxes use Center alignment, so the 60 dp inner disc sits with (88 − 60) / 2
                // = 14 dp of halo showing on every side.
                val alignment = Alignment.Center
                val outerPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment, false)
                // The key hash, current composition locals and materialised modifier are gathered
                // here and written into the node once it is open.
                val outerHash = composer.compositeKeyHashCode.hashCode()
                val outerLocals = composer.currentCompositionLocalScope()
                val outerModifier = FrameRateKt.materializeModifier(composer, outer)
                val constructor = ComposeUiNode.Constructor
                // A new node is created only while the composer is inserting content; on later
                // recompositions the existing node is reused and the setters below update it in
                // place.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                // Writes the measure policy, locals and key hash, runs the deactivated-node
                // reconcile step, then sets the modifier, in that order, into the outer node.
                Stack.set_impl(composer, outerPolicy, ComposeUiNode.SetMeasurePolicy)
                Stack.set_impl(composer, outerLocals, ComposeUiNode.SetResolvedCompositionLocals)
                Stack.set_impl(composer, outerHash, ComposeUiNode.SetCompositeKeyHash)
                Stack.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                Stack.set_impl(composer, outerModifier, ComposeUiNode.SetModifier)
                // The inner disc is full-strength slotOpen, 60 dp, clipped to the same shape.
                val inner = ImageKt.background_bw27NRU(
                    ClipKt.clip(SizeKt.size_3ABfNKs(Modifier, 60f), shape), this.colors.slotOpen,
                    ColorKt.RectangleShape)
                val innerPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment, false)
                val innerHash = composer.compositeKeyHashCode.hashCode()
                val innerLocals = composer.currentCompositionLocalScope()
                val innerModifier = FrameRateKt.materializeModifier(composer, inner)
                // Opening this node before the outer one is closed makes the inner box the outer
                // box's only child.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Stack.set_impl(composer, innerPolicy, ComposeUiNode.SetMeasurePolicy)
                Stack.set_impl(composer, innerLocals, ComposeUiNode.SetResolvedCompositionLocals)
                Stack.set_impl(composer, innerHash, ComposeUiNode.SetCompositeKeyHash)
                Stack.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                Stack.set_impl(composer, innerModifier, ComposeUiNode.SetModifier)
                // The white 32 dp check icon from WorkManager.getCheck() is the single child of
                // the inner disc.
                IconKt.Icon_ww6aTOc(WorkManager.getCheck(), null, SizeKt.size_3ABfNKs(Modifier, 32f), Color.White,
                    composer, 3504, 0)
                // The two end(true) calls close the inner node and then the outer one; removing
                // either leaves the composer's groups unbalanced.
                composer.end(true)
                composer.end(true)
            }
            3 -> {
                val changed = changedValue as Int
                // Same skip rule as variant 0; the label uses primaryText instead of
                // textSecondary.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk("Open UPI app again", null, this.colors.primaryText, 0L, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 262138)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                val changed = changedValue as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The heading is styled with titleMedium in textPrimary, read from the theme
                    // only when the branch actually runs.
                    val titleMedium = (composer.consume(TypographyKt.LocalTypography) as Typography).titleMedium
                    // The 16 sits in the bottom slot of padding(start, top, end, bottom), leaving
                    // 16 dp below the heading.
                    val modifier = OffsetKt.`padding_qDBjuR0$default`(Modifier, 0.0f, 0.0f, 0.0f, 16f, 7)
                    // The semantics block is built once and stored in the composition's remembered
                    // slot; later runs find a value other than Composer.Empty and pass the same
                    // instance to semantics.
                    var semanticsBlock = composer.rememberedValue()
                    if (semanticsBlock === Composer.Empty) {
                        semanticsBlock = LoginScreenLambda4(1)
                        composer.updateRememberedValue(semanticsBlock)
                    }
                    TextKt.Text_Nvy7gAk("How a match works",
                        SemanticsModifierKt.semantics(modifier, false,
                            semanticsBlock as Function1<SemanticsPropertyReceiver, Unit>),
                        this.colors.textPrimary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, titleMedium,
                        composer, 6, 0, 131064)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                val changed = changedValue as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Note text in bodySmall and textMuted, with 4 dp of start padding from the
                    // first slot of padding(start, top, end, bottom).
                    val bodySmall = (composer.consume(TypographyKt.LocalTypography) as Typography).bodySmall
                    TextKt.Text_Nvy7gAk(
                        "These open on the Northgate website. Sign in there with the same Google account.",
                        OffsetKt.`padding_qDBjuR0$default`(Modifier, 4f, 0.0f, 0.0f, 0.0f, 14),
                        this.colors.textMuted, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, bodySmall,
                        composer, 54, 0, 131064)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            6 -> {
                val changed = changedValue as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk("Mark all read", null, this.colors.textSecondary, 0L, null, null, 0L, null, 0L,
                        0, false, 0, 0, null, null, composer, 6, 0, 262138)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            7 -> {
                val changed = changedValue as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // An empty-filter message with 16 dp of padding on all four sides, in
                    // bodyMedium and textMuted.
                    val bodyMedium = (composer.consume(TypographyKt.LocalTypography) as Typography).bodyMedium
                    TextKt.Text_Nvy7gAk("Nothing here in this filter.", OffsetKt.padding_3ABfNKs(Modifier, 16f),
                        this.colors.textMuted, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, bodyMedium,
                        composer, 54, 0, 131064)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            8 -> {
                val changed = changedValue as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk("Back", null, this.colors.textSecondary, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 6, 0, 262138)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            9 -> {
                val changed = changedValue as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Variants 9, 10 and 11 differ only in their label; all three use primaryText
                    // and the shared skip rule.
                    TextKt.Text_Nvy7gAk("Sign out", null, this.colors.primaryText, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 6, 0, 262138)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            10 -> {
                val changed = changedValue as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk("Discard", null, this.colors.primaryText, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 6, 0, 262138)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            11 -> {
                val changed = changedValue as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk("Finish", null, this.colors.primaryText, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 6, 0, 262138)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            12 -> {
                // Like variant 1, this branch never checks change flags and re-emits the label in
                // labelMedium and primaryText each time it runs.
                val labelMedium = (composer.consume(TypographyKt.LocalTypography) as Typography).labelMedium
                TextKt.Text_Nvy7gAk("Selected", null, this.colors.primaryText, 0L, null, null, 0L, null, 0L, 0, false,
                    0, 0, null, labelMedium, composer, 6, 0, 131066)
            }
            else -> {
                // Filled check badge inside a tinted halo
                val shape = RoundedCornerShapeKt.CircleShape
                // Fallback for every variant outside 0 to 12. It is built like variant 2 but with
                // CircleShape and sizes of 84, 58 and 30 dp, which leaves (84 − 58) / 2 = 13 dp of
                // halo on each side.
                val outer = ImageKt.background_bw27NRU(
                    ClipKt.clip(SizeKt.size_3ABfNKs(Modifier, 84f), shape),
                    Color.`copy_wmQWz5c$default`(0.16f, this.colors.slotOpen), ColorKt.RectangleShape)
                val alignment = Alignment.Center
                val outerPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment, false)
                val outerHash = composer.compositeKeyHashCode.hashCode()
                val outerLocals = composer.currentCompositionLocalScope()
                val outerModifier = FrameRateKt.materializeModifier(composer, outer)
                val constructor = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Stack.set_impl(composer, outerPolicy, ComposeUiNode.SetMeasurePolicy)
                Stack.set_impl(composer, outerLocals, ComposeUiNode.SetResolvedCompositionLocals)
                Stack.set_impl(composer, outerHash, ComposeUiNode.SetCompositeKeyHash)
                Stack.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                Stack.set_impl(composer, outerModifier, ComposeUiNode.SetModifier)
                val inner = ImageKt.background_bw27NRU(
                    ClipKt.clip(SizeKt.size_3ABfNKs(Modifier, 58f), shape), this.colors.slotOpen,
                    ColorKt.RectangleShape)
                val innerPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment, false)
                val innerHash = composer.compositeKeyHashCode.hashCode()
                val innerLocals = composer.currentCompositionLocalScope()
                val innerModifier = FrameRateKt.materializeModifier(composer, inner)
                // Nested inside the outer node, as in variant 2.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Stack.set_impl(composer, innerPolicy, ComposeUiNode.SetMeasurePolicy)
                Stack.set_impl(composer, innerLocals, ComposeUiNode.SetResolvedCompositionLocals)
                Stack.set_impl(composer, innerHash, ComposeUiNode.SetCompositeKeyHash)
                Stack.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                Stack.set_impl(composer, innerModifier, ComposeUiNode.SetModifier)
                IconKt.Icon_ww6aTOc(WorkManager.getCheck(), null, SizeKt.size_3ABfNKs(Modifier, 30f), Color.White,
                    composer, 3504, 0)
                // Closes the inner node, then the outer one, matching the two startReusableNode
                // calls above.
                composer.end(true)
                composer.end(true)
            }
        }
    }
}
