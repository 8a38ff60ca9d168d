/*
 * Draws one of two Compose contents chosen by classId, a dock with a sliding highlight pill or a
 * segmented-tabs item, behind a three-argument function that takes a scope, the GapComposer and
 * change flags. The dock branch splits the available width into one slot per entry of
 * bottomNavTabs. It animates a pill toward the selected slot and fades it, then emits a Row node
 * by hand with one DockTab per tab. The pill's offset and alpha come from remembered
 * BottomNavBarExternalSyntheticLambda3 blocks. The other branch remembers a callback built from
 * the int state and hands it, with the tab list, to SegmentedTabs.
 */
package com.galbemex.app.ui.shell

import androidx.compose.animation.core.AnimateAsStateKt
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.BoxWithConstraintsScopeImpl
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.galbemex.app.ui.features.team.MyTeamScreenExternalSyntheticLambda85
import com.galbemex.app.ui.navigation.NavTab
import com.galbemex.app.ui.navigation.bottomNavTabs
import com.galbemex.app.ui.theme.MotionTokens
import com.galbemex.app.ui.theme.RedwinndColors
import com.galbemex.app.ui.theme.DockPillShape
import com.galbemex.app.ui.components.SegmentedTabs
import com.galbemex.app.ui.components.DockTab
import kotlin.collections.builders.ListBuilder

/**
 * Composable content selected by [classId]: 0 draws the bottom dock (sliding pill and tab row),
 * 1 draws the segmented tabs list item.
 */
class BottomNavBarExternalSyntheticLambda2 private constructor(
    val classId: Int,
    val selection: Int,
    val firstCapture: Any,
    val secondCapture: Any,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Builds the dock variant (classId 0). The colors and onTabSelected go into the two untyped
     * capture fields and are cast back in invoke.
     */
    constructor(selection: Int, colors: RedwinndColors, onTabSelected: Function1<*, *>) :
        this(0, selection, colors, onTabSelected)
    /**
     * Builds the segmented-tabs variant (classId 1). The tab list comes first here, so
     * firstCapture holds the list and secondCapture holds the int state.
     */
    constructor(tabs: ListBuilder<*>, selection: Int, state: ParcelableSnapshotMutableIntState) :
        this(1, selection, tabs, state)

    /**
     * Dispatches on classId: 0 runs the dock, and every other value runs the segmented-tabs
     * branch. The arguments are cast to the expected scope, GapComposer and Int, so an argument of
     * another kind throws ClassCastException. Both branches return Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? =
        when (classId) {
            0 -> run {
                val colors = firstCapture as RedwinndColors
                val onTabSelected = secondCapture as Function1<*, *>
                val bcs = p1 as BoxWithConstraintsScopeImpl
                val composer = p2 as GapComposer
                val flags = p3 as Int
                // If the caller left the scope's change bits unset, they are filled in from
                // composer.changed(bcs), so a changed constraints scope forces the body to run.
                val changed = if ((flags and 6) == 0) flags or (if (composer.changed(bcs)) 4 else 2) else flags
                // shouldExecute decides whether to run the body or skip it. On a skip, the else
                // branch calls skipToGroupEnd so the composer's group tree stays aligned.
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    val rowWidth = bcs.maxWidth
                    // Each tab owns an equal slot of the full width.
                    val rawSlot = rowWidth / bottomNavTabs.size
                    // The pill is its slot minus 6.dp, but never narrower than 36.dp. Example:
                    // 360.dp across 4 tabs gives a 90.dp slot and an 84.dp pill, while a 40.dp
                    // slot would give 34.dp, so 36.dp is used.
                    val pillW = (rawSlot - 6.dp).takeIf { it >= 36.dp } ?: 36.dp
                    val selectedIndex = selection
                    // Centers the pill in the selected slot: the slot start plus half the leftover
                    // space. With a 90.dp slot, an 84.dp pill and index 2, that is 180.dp + 3.dp =
                    // 183.dp. A negative selection means no tab is selected, and the target falls
                    // back to 0.dp.
                    val baseTarget =
                        if (selectedIndex >= 0) rawSlot * selectedIndex + (rawSlot - pillW) / 2 else 0.dp
                    // Animates the offset toward the target using the Pill spatial motion token,
                    // so a change of selection slides the pill instead of jumping it.
                    val pillOffsetX = AnimateAsStateKt.animateDpAsState_AjpBEmI(
                        baseTarget.value,
                        MotionTokens.Spatial.Pill,
                        "dockPillOffset",
                        composer,
                        384,
                        8,
                    )
                    // Fades the pill in over 180 ms while some tab is selected, and out when none
                    // is.
                    val pillAlpha = AnimateAsStateKt.animateFloatAsState(
                        if (selectedIndex >= 0) 1f else 0f,
                        tween<Float>(180),
                        "dockPillAlpha",
                        composer,
                        3120,
                        20,
                    )
                    // Once the fade drops to 0.01 or below, the pill Box leaves composition
                    // entirely. Both branches open a replace group, so the end call after them
                    // closes whichever one ran.
                    if ((pillAlpha.value as Number).toFloat() > 0.01f) {
                        composer.startReplaceGroup(2139035651)
                        val accent = colors.dockIconActive
                        val isDark = colors.isDark
                        // The offset block is rebuilt only when the animated state object itself
                        // changes. The block reads the state's value when it runs, so animation
                        // frames move the pill without creating a new block.
                        val anyChanged = composer.changed(pillOffsetX)
                        var x = composer.rememberedValue()
                        if (anyChanged || x === Composer.Empty) {
                            x = BottomNavBarExternalSyntheticLambda3(pillOffsetX, 0)
                            composer.updateRememberedValue(x)
                        }
                        // Pins the pill to the start-center of the enclosing box, stretches it to
                        // full height and shifts it right by the animated offset.
                        val pillModifier = with(BoxScopeInstance) {
                            Modifier.offset(x as Density.() -> IntOffset)
                                .width(pillW)
                                .fillMaxHeight()
                                .align(Alignment.CenterStart)
                        }
                        val alphaChanged = composer.changed(pillAlpha)
                        var alphaBlock = composer.rememberedValue()
                        if (alphaChanged || alphaBlock === Composer.Empty) {
                            // Case 13 of BottomNavBarExternalSyntheticLambda3 sets the layer alpha
                            // from this state, clamped to 0..1.
                            alphaBlock = BottomNavBarExternalSyntheticLambda3(pillAlpha, 13)
                            composer.updateRememberedValue(alphaBlock)
                        }
                        // The pill fill is a vertical accent gradient, stronger in dark theme
                        // (0.20 to 0.07 alpha) than in light theme (0.14 to 0.05). It has a 1.dp
                        // gradient border, and both fill and border use DockPillShape.
                        BoxKt.Box(
                            0,
                            composer,
                            pillModifier.graphicsLayer(alphaBlock as GraphicsLayerScope.() -> Unit)
                                .background(
                                    brush = Brush.verticalGradient(
                                        arrayOf<Color>(
                                            accent.copy(alpha = if (isDark) 0.20f else 0.14f),
                                            accent.copy(alpha = if (isDark) 0.07f else 0.05f),
                                        )
                                            .asList(),
                                    ),
                                    shape = DockPillShape,
                                )
                                .border(
                                    1.dp,
                                    Brush.verticalGradient(
                                        arrayOf<Color>(
                                            accent.copy(alpha = 0.50f),
                                            accent.copy(alpha = 0.16f),
                                        )
                                            .asList(),
                                    ),
                                    DockPillShape,
                                ),
                        )
                    } else {
                        composer.startReplaceGroup(2133242433)
                    }
                    composer.end(false)
                    // The Row fills the box, spaces its children evenly and centers them
                    // vertically. It is emitted after the pill, so the tabs draw over it.
                    val rowModifier: Modifier = Modifier.fillMaxSize()
                    val horizontalArrangement = Arrangement.SpaceEvenly
                    val verticalAlignment = Alignment.CenterVertically
                    val stack = 54
                    val rowMeasurePolicy = RowKt.rowMeasurePolicy(horizontalArrangement, verticalAlignment, composer, stack)
                    val it = composer.compositeKeyHashCode.hashCode()
                    val currentCompositeKeyHash = composer.currentCompositionLocalScope()
                    val modifier2 = composer.materializeModifier(rowModifier)
                    // Node setup order: create a node when inserting, otherwise reuse the existing
                    // one. Then set the measure policy, composition locals, key hash and modifier
                    // before composing the children.
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(ComposeUiNode.Constructor) else composer.useNode()
                    Updater<ComposeUiNode>(composer).set(
                        rowMeasurePolicy,
                        ComposeUiNode.SetMeasurePolicy,
                    )
                    Updater<ComposeUiNode>(composer).set(
                        currentCompositeKeyHash,
                        ComposeUiNode.SetResolvedCompositionLocals,
                    )
                    Updater<ComposeUiNode>(composer).set(
                        it,
                        ComposeUiNode.SetCompositeKeyHash,
                    )
                    Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater<ComposeUiNode>(composer).set(
                        modifier2,
                        ComposeUiNode.SetModifier,
                    )
                    composer.startReplaceGroup(-811381721)
                    // Adds one DockTab per tab. A tab is selected when its index equals selection,
                    // so a negative selection leaves every tab unselected.
                    bottomNavTabs.forEachIndexed { index, it2 ->
                        val tab2 = it2 as NavTab
                        val selected = index == selectedIndex
                        // The click handler is rebuilt only when onTabSelected or the tab instance
                        // changes; otherwise the same lambda is kept across recompositions.
                        val anyChanged2 = composer.changed(onTabSelected) or composer.changedInstance(tab2)
                        var onClick = composer.rememberedValue()
                        if (anyChanged2 || onClick === Composer.Empty) {
                            onClick = AppShellExternalSyntheticLambda1(14, onTabSelected, tab2)
                            composer.updateRememberedValue(onClick)
                        }
                        // Equal weight with fill set to true gives every tab the same share of the
                        // row width, at full height.
                        val row = with(RowScopeInstance) { Modifier.weight(1f, true) }.fillMaxHeight()
                        DockTab(
                            tab2,
                            selected,
                            onClick as () -> Unit,
                            row,
                            composer,
                            0,
                        )
                    }
                    // Closes the loop's replace group first, then the Row node opened by
                    // startReusableNode.
                    composer.end(false)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            else -> run {
                // In this branch firstCapture is the tab list and secondCapture is the int state,
                // as stored by the second constructor.
                val outer = firstCapture as ListBuilder<*>
                val pageState = secondCapture as ParcelableSnapshotMutableIntState
                val items = p1 as LazyItemScopeImpl
                val composer = p2 as GapComposer
                // Here the third argument is the change-flag Int, named sel.
                val sel = p3 as Int
                val changed = sel and 1
                if (composer.shouldExecute(changed, (sel and 0x11) != 16)) {
                    // The callback wrapping pageState is remembered and rebuilt only when that
                    // state object changes.
                    val anyChanged3 = composer.changed(pageState)
                    var pagerState = composer.rememberedValue()
                    if (anyChanged3 || pagerState === Composer.Empty) {
                        pagerState = MyTeamScreenExternalSyntheticLambda85(pageState, 0)
                        composer.updateRememberedValue(pagerState)
                    }
                    // SegmentedTabs receives the list, the captured selection, the remembered
                    // callback and a full-width modifier with 8.dp top padding.
                    SegmentedTabs(
                        outer,
                        selection,
                        pagerState as Function1<Any?, Unit>,
                        Modifier
                            .fillMaxWidth(1f)
                            .padding(top = 8.dp),
                        composer,
                        3072,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
}
