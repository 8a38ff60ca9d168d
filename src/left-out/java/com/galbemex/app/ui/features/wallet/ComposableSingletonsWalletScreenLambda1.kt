/*
 * Supplies the bodies of wallet screen composable lambdas, and classId picks which one invoke
 * runs. Each branch casts its three untyped arguments to a scope, the GapComposer and an Int of
 * change bits. It then either emits UI or calls skipToGroupEnd. Case 0 draws a bold Close label.
 * Case 1, case 2 and the default render lazy list items animated through animateItem: an empty
 * state with a star icon inside a Box, a section title, and a centred notice.
 */
package com.galbemex.app.ui.features.wallet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding_VpY3zN4
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Text_Nvy7gAk
import androidx.compose.material3.Typography
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.PersistentCompositionLocalMap
import androidx.compose.runtime.Stack
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.work.impl._star
import com.galbemex.app.ui.features.tournaments.EmptyState
import com.galbemex.app.ui.features.tournaments.SectionTitle

/**
 * Implements Function3 so that one class can serve as the body of several composable lambdas, with
 * classId fixed for each instance.
 */
class ComposableSingletonsWalletScreenLambda1(val classId: Int) :
    Function3<Any?, Any?, Any?, Any> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // Any classId other than 0, 1 or 2 runs the default branch, and a wrong argument type in
        // any branch throws ClassCastException at the casts.
        when (classId) {
            0 -> {
                val rowScope = p1 as RowScope
                val composer = p2 as GapComposer
                val bits = p3 as Int
                // The label is emitted only when shouldExecute agrees, given bit 0 and whether the
                // masked bits differ from 16; otherwise the group's earlier output is kept.
                if (composer.shouldExecute(bits and 1, (bits and 17) != 16)) {
                    Text_Nvy7gAk(
                        "Close", null, 0L, 0L, FontWeight.Bold, null,
                        0L, null, 0L, 0, false, 0,
                        0, null, null, composer, 1572870, 0, 0x3ffbe
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val itemScope = p1 as LazyItemScopeImpl
                val composer = p2 as GapComposer
                var bits = p3 as Int
                // When bits 1 and 2 are both clear, this records whether itemScope changed: 4 if
                // it did, 2 if not.
                if ((bits and 6) == 0) bits = bits or (if (composer.changed(itemScope)) 4 else 2)
                // Example: the caller passes 16 and itemScope is unchanged, giving 18, and 18 and
                // 19 is 18, so with bit 0 clear the body may be skipped; a changed scope gives 20,
                // which masks to 16 and forces the body to run.
                if (composer.shouldExecute(bits and 1, (bits and 19) != 18)) {
                    // Inlined Box layout node wrapping the empty state
                    val boxModifier = itemScope.animateItem(Modifier)
                    val measurePolicy: MeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap: PersistentCompositionLocalMap = composer.currentCompositionLocalScope()
                    val materialized = composer.materializeModifier(boxModifier)
                    // Opens the node group that composer.end(true) closes below; a new layout node
                    // is created on first insertion, and the existing one is reused otherwise.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(ComposeUiNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    // These setters apply to the node just created or reused, so they must come
                    // after createNode or useNode.
                    Stack.set_impl(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Stack.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Stack.set_impl(composer, keyHash, ComposeUiNode.SetCompositeKeyHash)
                    Stack.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Stack.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                    // Lazily build and cache the filled star icon
                    var starIcon = _star
                    if (starIcon == null) {
                        val iconBuilder = ImageVector.Builder(
                            "Filled.Star", 24.dp, 24.dp, 24f, 24f, autoMirror = false
                        )
                        val fill = SolidColor(Color.Black)
                        val path = PathBuilder()
                        // Traces the star outline in the 24 by 24 viewport; lineToRelative steps
                        // are offsets from the previous point, so 18.18,21 moved by -1.64,-7.03
                        // lands at 16.54,13.97.
                        path.moveTo(12.0f, 17.27f)
                        path.lineTo(18.18f, 21.0f)
                        path.lineToRelative(-1.64f, -7.03f)
                        path.lineTo(22.0f, 9.24f)
                        path.lineToRelative(-7.19f, -0.61f)
                        path.lineTo(12.0f, 2.0f)
                        path.lineTo(9.19f, 8.63f)
                        path.lineTo(2.0f, 9.24f)
                        path.lineToRelative(5.46f, 4.73f)
                        path.lineTo(5.82f, 21.0f)
                        path.close()
                        iconBuilder.addPath(path.nodes, fill = fill)
                        starIcon = iconBuilder.build()
                        _star = starIcon
                    }
                    // Emitted between startReusableNode and end(true), so the empty state becomes
                    // the child of the Box node.
                    EmptyState(
                        starIcon,
                        "No events right now",
                        "Championships show up here as soon as registration opens.",
                        composer,
                        432
                    )
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val itemScope = p1 as LazyItemScopeImpl
                val composer = p2 as GapComposer
                var bits = p3 as Int
                if ((bits and 6) == 0) bits = bits or (if (composer.changed(itemScope)) 4 else 2)
                if (composer.shouldExecute(bits and 1, (bits and 19) != 18)) {
                    // Passes the animated modifier so that the title takes part in item placement
                    // animations.
                    SectionTitle(6, composer, itemScope.animateItem(Modifier))
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val itemScope = p1 as LazyItemScopeImpl
                val composer = p2 as GapComposer
                var bits = p3 as Int
                if ((bits and 6) == 0) bits = bits or (if (composer.changed(itemScope)) 4 else 2)
                if (composer.shouldExecute(bits and 1, (bits and 19) != 18)) {
                    // Style and tint are read from the composition locals in scope, so they follow
                    // whatever typography and colour scheme are provided above this item.
                    val bodyStyle = (composer.consume(LocalTypography) as Typography).bodyMedium
                    val tint = (composer.consume(LocalColorScheme) as ColorScheme).onSurfaceVariant
                    // The text fills the width, is padded with 32 and 8, and is centred, with
                    // animateItem wrapping that modifier chain.
                    Text_Nvy7gAk(
                        "Nothing open right now. New championships appear here as soon as registration starts.",
                        itemScope.animateItem(Modifier.fillMaxWidth(1f).padding_VpY3zN4(32, 8)),
                        tint, 0L, null, null, 0L, TextAlign.Center,
                        0L, 0, false, 0, 0, null, bodyStyle, composer, 6, 0, 0x1fbf8
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Every branch ends here, so callers always receive Unit.
        return Unit
    }
}
