/*
 * Renders small pieces of themed UI with the captured RedwinndColors, using one Function4 class
 * whose classId picks the composable body to run. invoke ignores its first argument and takes the
 * data from the second and the GapComposer from the third. Most branches also take the caller's
 * changed flags from the fourth, and every branch returns Unit. Branch 1 builds a column of two
 * price rows by driving the composer's node calls directly; the other branches each emit a single
 * Text or Box.
 */
package com.galbemex.app.ui.shell

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.ui.Alignment
import androidx.compose.ui.FrameRateKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.DpKt
import androidx.work.`NetworkType$EnumUnboxingLocalUtility`
import com.galbemex.app.ui.components.HapticsKt
import com.galbemex.app.ui.features.academy.Plan
import com.galbemex.app.ui.theme.RedwinndColors
import com.galbemex.app.ui.theme.ScoreboardNumerals
import kotlin.jvm.functions.Function4

/**
 * Every branch shares colors. classId is fixed at construction and selects the branch; any value
 * other than 0 to 4 falls through to the name heading.
 */
class ShellTopBarKtLambda2(val colors: RedwinndColors, val classId: Int) :
    Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * Each branch casts p2, p3 and p4 to the types it expects, so callers must pass arguments that
     * match the classId or a ClassCastException is thrown.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (classId) {
            0 -> {
                val text = p2 as String
                val composer = p3 as GapComposer
                val changed = p4 as Int
                // Reading titleLarge from LocalTypography makes the title follow the typography of
                // the surrounding MaterialTheme.
                val titleLarge = (composer.consume(TypographyKt.LocalTypography) as Typography).titleLarge
                // The caller's changed bits, shifted right by 3 and masked with 0xe, are forwarded
                // as the flags for this Text.
                TextKt.Text_Nvy7gAk(text, null, colors.textPrimary, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, null,
                    titleLarge, composer, (changed shr 3) and 0xe, 24960, 110586)
            }
            // Shows a plan's pricing: the offer price with its billing period on one line, then
            // the MRP struck through, followed by the amount and percentage saved.
            1 -> {
                val plan = p2 as Plan
                val composer = p3 as GapComposer
                val offer = plan.offer
                val mrp = plan.mrp

                // Column holding the price row and the savings row
                val horizontal = Alignment.CenterHorizontally
                // The column policy stacks the two rows from the top and centers each one
                // horizontally.
                val policy = ColumnKt.columnMeasurePolicy(Arrangement.Top, horizontal, composer, 48)
                val hashCode = composer.compositeKeyHashCode.hashCode()
                val map = composer.currentCompositionLocalScope()
                val companion = Modifier
                val modifier = FrameRateKt.materializeModifier(composer, companion)
                val constructor = ComposeUiNode.Constructor
                // The layout node is emitted by hand. startReusableNode runs first, then
                // createNode on first composition or useNode to reuse the existing node. The
                // measure policy, locals, key hash and modifier are then set on it, and every such
                // start needs a matching composer.end(true).
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                Stack.set_impl(composer, policy, setMeasurePolicy)
                val setResolvedCompositionLocals = ComposeUiNode.SetResolvedCompositionLocals
                Stack.set_impl(composer, map, setResolvedCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                Stack.set_impl(composer, hashCode, setCompositeKeyHash)
                val applyOnDeactivatedNodeAssertion = ComposeUiNode.ApplyOnDeactivatedNodeAssertion
                Stack.reconcile_impl(composer, applyOnDeactivatedNodeAssertion)
                val setModifier = ComposeUiNode.SetModifier
                Stack.set_impl(composer, modifier, setModifier)

                // Price row: offer price followed by the billing period
                val vertical = Alignment.Bottom
                val start = Arrangement.Start
                // Bottom alignment lines up the large offer price and the smaller period text
                // along their bottom edges.
                val policy1 = RowKt.rowMeasurePolicy(start, vertical, composer, 48)
                val hashCode1 = composer.compositeKeyHashCode.hashCode()
                val map1 = composer.currentCompositionLocalScope()
                val modifier1 = FrameRateKt.materializeModifier(composer, companion)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Stack.set_impl(composer, policy1, setMeasurePolicy)
                Stack.set_impl(composer, map1, setResolvedCompositionLocals)
                // Sets the key hash and reconciles the node through a helper, the same set-up the
                // column does step by step above.
                `NetworkType$EnumUnboxingLocalUtility`.m(hashCode1, composer, setCompositeKeyHash, composer,
                    applyOnDeactivatedNodeAssertion)
                Stack.set_impl(composer, modifier1, setModifier)
                val offerText = HapticsKt.asRupees(offer)
                // Copies ScoreboardNumerals.Hero with 56 sp and 60 sp overrides, so the offer
                // price is the largest text in the block.
                val style = TextStyle.`copy_p1EtxEg$default`(ScoreboardNumerals.Hero, 0L, DpKt.getSp(56), null,
                    null, 0L, null, DpKt.getSp(60), null, 16646141)
                TextKt.Text_Nvy7gAk(offerText, null, colors.textPrimary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    null, style, composer, 0, 0, 131066)
                OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(companion, 8f))
                val per = plan.per
                val local = TypographyKt.LocalTypography
                val titleMedium = (composer.consume(local) as Typography).titleMedium
                val textSecondary = colors.textSecondary
                val gap = 10f
                // The period text gets 10 dp of bottom padding, which lifts it above the bottom
                // edge it is aligned to. The same gap is reused below as the spacer width between
                // the MRP and the savings text.
                TextKt.Text_Nvy7gAk(per, OffsetKt.`padding_qDBjuR0$default`(companion, 0f, 0f, 0f, gap, 7),
                    textSecondary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, titleMedium, composer,
                    48, 0, 131064)
                // Closes the price row, so the savings row below is a sibling inside the column
                // and not a child of this row.
                composer.end(true)

                // Savings row: struck-through MRP and the amount saved
                val policy2 = RowKt.rowMeasurePolicy(start, Alignment.CenterVertically, composer, 48)
                val hashCode2 = composer.compositeKeyHashCode.hashCode()
                val map2 = composer.currentCompositionLocalScope()
                val modifier2 = FrameRateKt.materializeModifier(composer, companion)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Stack.set_impl(composer, policy2, setMeasurePolicy)
                Stack.set_impl(composer, map2, setResolvedCompositionLocals)
                `NetworkType$EnumUnboxingLocalUtility`.m(hashCode2, composer, setCompositeKeyHash, composer,
                    applyOnDeactivatedNodeAssertion)
                Stack.set_impl(composer, modifier2, setModifier)
                val mrpText = HapticsKt.asRupees(mrp)
                val style1 = TextStyle.`copy_p1EtxEg$default`(ScoreboardNumerals.Small, 0L, 0L, null, null, 0L,
                    TextDecoration.LineThrough, 0L, null, 16773119)
                TextKt.Text_Nvy7gAk(mrpText, null, colors.textMuted, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    style1, composer, 0, 0, 131066)
                OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(companion, gap))
                val saving = mrp - offer
                // The saving is multiplied by 100 before dividing by mrp. With mrp 1000 and offer
                // 750, saving is 250 and the label ends in (25%).
                val savingText = "You save " + HapticsKt.asRupees(saving) + " (" + saving * 100 / mrp + "%)"
                val labelLarge = (composer.consume(local) as Typography).labelLarge
                TextKt.Text_Nvy7gAk(savingText, null, colors.payoutPositive, 0L, null, null, 0L, null, 0L, 0, false, 0,
                    0, null, labelLarge, composer, 0, 0, 131066)
                // Closes the savings row, and the next end closes the column opened at the top of
                // this branch. Removing either call leaves the composer's node groups unbalanced.
                composer.end(true)
                composer.end(true)
            }
            // Draws an empty card-shaped box: the given modifier is clipped to 16 dp rounded
            // corners and filled with colors.surface.
            2 -> {
                val modifier = p2 as Modifier
                val composer = p3 as GapComposer
                var changed = p4 as Int
                // If the caller's flags leave the bits under 0x30 unset, they are filled in from
                // composer.changed(modifier): 32 if the modifier changed, 16 if not.
                if ((changed and 0x30) == 0) {
                    changed = changed or (if (composer.changed(modifier)) 32 else 16)
                }
                // When the composer reports that nothing needs to run, skipToGroupEnd keeps the
                // Box emitted earlier instead of emitting it again.
                if (composer.shouldExecute(changed and 1, (changed and 0x91) != 144)) {
                    BoxKt.Box(0, composer,
                        ImageKt.background_bw27NRU(ClipKt.clip(modifier,
                            RoundedCornerShapeKt.RoundedCornerShape_0680j_4(16f)), colors.surface,
                            ColorKt.RectangleShape))
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Shows the text in the Hero numerals style and the textPrimary color.
            3 -> {
                val text = p2 as String
                val composer = p3 as GapComposer
                val changed = p4 as Int
                val style = ScoreboardNumerals.Hero
                TextKt.Text_Nvy7gAk(text, null, colors.textPrimary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    style, composer, (changed shr 3) and 0xe, 0, 131066)
            }
            // Formats a Long amount with asRupees and shows it in the Medium numerals style; this
            // branch never reads p4.
            4 -> {
                val amount = p2 as Long
                val composer = p3 as GapComposer
                val text = HapticsKt.asRupees(amount)
                val style = ScoreboardNumerals.Medium
                TextKt.Text_Nvy7gAk(text, null, colors.textPrimary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    style, composer, 0, 12582912, 131066)
            }
            else -> {
                // Default branch: shows a name heading in headlineMedium from the current
                // typography, with the same fixed Text arguments as the title branch.
                val name = p2 as String
                val composer = p3 as GapComposer
                val changed = p4 as Int
                val headlineMedium = (composer.consume(TypographyKt.LocalTypography) as Typography).headlineMedium
                TextKt.Text_Nvy7gAk(name, null, colors.textPrimary, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, null,
                    headlineMedium, composer, (changed shr 3) and 0xe, 24960, 110586)
            }
        }
        // Every branch returns Unit, as a composable lambda is expected to.
        return Unit
    }
}
