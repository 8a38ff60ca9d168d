/*
 * Draws a segmented tab control inside a BoxWithConstraints scope. The width of each segment is
 * the scope's max width divided by the tab count. A pill indicator in the primary color slides to
 * the selected segment through an animated left offset. A Row filling the whole area is drawn on
 * top of the indicator and holds one equally weighted, selectable, centered cell per tab, with a
 * label whose color animates. Clicks go through SegmentedTabsLambda4. Each node start must be
 * matched by composer.end in the same nesting order.
 */
package com.galbemex.app.ui.components

import androidx.compose.animation.SingleValueAnimationKt
import androidx.compose.animation.core.AnimateAsStateKt
import androidx.compose.animation.core.ArcSplineKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxWithConstraintsScopeImpl
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.internal.InlineClassHelperKt
import androidx.compose.foundation.selection.SelectableKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.PersistentCompositionLocalMap
import androidx.compose.runtime.Stack
import androidx.compose.ui.Alignment
import androidx.compose.ui.FrameRateKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import com.galbemex.app.ui.shell.BottomNavBarLambda3
import com.galbemex.app.ui.theme.MotionTokens
import com.galbemex.app.ui.theme.RedwinndColors
import com.galbemex.app.ui.theme.ShapeKt
import kotlin.jvm.functions.Function3

/**
 * Segmented control — one pill "thumb" that slides between the equal-width
 * segments; the selected label takes onPrimary, the others secondary text.
 */
class SegmentedTabsLambda2(
    val tabs: List<String>,
    val selectedIndex: Int,
    val colors: RedwinndColors,
    val haptics: Haptics,
    val onSelected: (Int) -> Unit,
) : Function3<BoxWithConstraintsScopeImpl, GapComposer, Int, Any> {

    override fun invoke(
        scope: BoxWithConstraintsScopeImpl,
        composer: GapComposer,
        changed: Int,
    ): Any {
        // If the low bits of changed don't yet say whether the scope is stable, the composer
        // compares it with the value from the previous composition and records 0x4 for changed or
        // 0x2 for same.
        var dirty = changed
        if (dirty and 0x6 == 0) {
            dirty = dirty or if (composer.changed(scope)) 0x4 else 0x2
        }
        // The body runs unless the flags show nothing changed and the composer allows skipping. In
        // that case the previous output is kept through skipToGroupEnd.
        if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 0x12)) {
            val maxWidth = scope.getMaxWidth_D9Ej5fM()
            // coerceAtLeast(1) prevents a division by zero when the list is empty. For example,
            // 300.dp across 3 tabs gives 100.dp segments. An empty list gives one 300.dp segment
            // and no cells.
            val segmentWidth = maxWidth / tabs.size.coerceAtLeast(1)
            // The animation target is the left edge of the selected segment. With selectedIndex 2
            // and 100.dp segments, the indicator animates toward 200.dp.
            val indicatorLeft = AnimateAsStateKt.animateDpAsState_AjpBEmI(
                selectedIndex * segmentWidth,
                MotionTokens.Spatial.Pill,
                "segment",
                composer,
                384,
                8,
            )
            // The offset function is cached in the composition and rebuilt only on first
            // composition or when the animated State object itself changes. Otherwise each
            // recomposition would allocate a new one.
            val leftChanged = composer.changed(indicatorLeft)
            var indicatorOffset = composer.rememberedValue()
            val empty = Composer.Companion.Empty
            if (leftChanged || indicatorOffset == empty) {
                indicatorOffset = BottomNavBarLambda3(indicatorLeft, 3)
                composer.updateRememberedValue(indicatorOffset)
            }
            // The offset is applied first and the width second. Filling the height and clipping to
            // PillShape gives a pill exactly one segment wide at the animated position.
            val indicatorModifier: Modifier = ClipKt.clip(
                SizeKt.width_3ABfNKs(OffsetKt.offset(indicatorOffset as (Density) -> IntOffset), segmentWidth)
                    .then(SizeKt.FillWholeMaxHeight),
                ShapeKt.PillShape,
            )
            // The indicator is emitted before the Row, so the labels draw over it.
            BoxKt.Box(0, composer, ImageKt.background_bw27NRU(indicatorModifier, colors.primary, ColorKt.RectangleShape))

            // Row node holding one selectable cell per tab
            val rowModifier: FillElement = SizeKt.FillWholeMaxSize
            // Start arrangement with no spacing lets the weighted cells fill the row edge to edge,
            // so each cell lines up with segmentWidth.
            val rowPolicy: RowMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.Start, Alignment.Companion.Top, composer, 0)
            val rowKeyHash = composer.compositeKeyHashCode.hashCode()
            val rowLocals: PersistentCompositionLocalMap = composer.currentCompositionLocalScope()
            val rowMaterialized = FrameRateKt.materializeModifier(composer, rowModifier)
            val rowFactory = ComposeUiNode.Companion.Constructor_2
            // On first composition a new layout node is created; later the existing one is reused.
            // The node stays open until end(true) after the loop.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(rowFactory)
            } else {
                composer.useNode()
            }
            // The measure policy, locals, key hash and modifier are written onto the node in this
            // order before any children are emitted.
            Stack.set_impl(composer, rowPolicy, ComposeUiNode.Companion.SetMeasurePolicy)
            Stack.set_impl(composer, rowLocals, ComposeUiNode.Companion.SetResolvedCompositionLocals)
            Stack.set_impl(composer, rowKeyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
            Stack.reconcile_impl(composer, ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion)
            Stack.set_impl(composer, rowMaterialized, ComposeUiNode.Companion.SetModifier)
            // The loop sits in a replace group so the number of cells can change between
            // recompositions. The group is closed by end(false) after the loop.
            composer.startReplaceGroup(1953909091)
            for ((i, tab) in tabs.withIndex()) {
                val active = i == selectedIndex
                // The label color tweens over 180 ms to onPrimary for the selected tab and to
                // textSecondary for the others.
                val labelColor = SingleValueAnimationKt.animateColorAsState_euL9pac(
                    if (active) colors.onPrimary else colors.textSecondary,
                    ArcSplineKt.`tween$default`(180, 0, null, 6),
                    "segmentLabel",
                    composer,
                    432,
                    8,
                )
                if (!(1.0f > 0.0)) {
                    InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                }
                // Weight 1 with fill set gives every cell an equal share of the width. Clipping
                // before selectable keeps the press indication inside the pill.
                val tabModifier: Modifier = ClipKt.clip(
                    LayoutWeightElement(1.0f, true).then(SizeKt.FillWholeMaxHeight),
                    ShapeKt.PillShape,
                )
                val role = Role(4)
                // Non-short-circuit or is used so every changed call runs. Each call reads and
                // records one slot, so skipping one would misalign the slots that follow.
                val clickChanged = composer.changed(active) or composer.changed(haptics) or
                    composer.changed(onSelected) or composer.changed(i)
                var onClick = composer.rememberedValue()
                if (clickChanged || onClick == empty) {
                    onClick = SegmentedTabsLambda4(active, haptics, onSelected, i)
                    composer.updateRememberedValue(onClick)
                }
                // selected is passed as active so the selection state is exposed for the current
                // tab.
                val cellModifier = SelectableKt.`selectable_oSLSa3U$default`(tabModifier, active, role, onClick as () -> Unit)

                // Centered box node for this tab's label
                val cellPolicy: MeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.Center, false)
                // The box node for each cell follows the same create-or-reuse and set sequence as
                // the Row.
                val cellKeyHash = composer.compositeKeyHashCode.hashCode()
                val cellLocals: PersistentCompositionLocalMap = composer.currentCompositionLocalScope()
                val cellMaterialized = FrameRateKt.materializeModifier(composer, cellModifier)
                val cellFactory = ComposeUiNode.Companion.Constructor_2
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(cellFactory)
                } else {
                    composer.useNode()
                }
                Stack.set_impl(composer, cellPolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                Stack.set_impl(composer, cellLocals, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                Stack.set_impl(composer, cellKeyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                Stack.reconcile_impl(composer, ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion)
                Stack.set_impl(composer, cellMaterialized, ComposeUiNode.Companion.SetModifier)
                // The label style is read from the current MaterialTheme typography.
                val titleSmall: TextStyle = (composer.consume(TypographyKt.LocalTypography) as Typography).titleSmall
                // The animated color is read here during composition, so each animation frame
                // recomposes the cell that uses it.
                TextKt.Text_Nvy7gAk(
                    tab, null, (labelColor.value as Color).value, 0L, null, null, 0L, null, 0L, 0, false,
                    1, 0, null, titleSmall, composer, 0, 24576, 114682,
                )
                // Closes the cell's box node.
                composer.end(true)
            }
            // Closes the replace group around the loop, then the Row node.
            composer.end(false)
            composer.end(true)
        } else {
            // Nothing changed, so the previously emitted indicator and row are kept as they were.
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
