/*
 * Serves as a two-argument composable or sizing callback, chosen by classId, with one Boolean flag
 * and one target object captured at construction. Cases 0, 1 and 3 forward the flag and target to
 * a composable function, passing a changed mask from Stack.updateChangedFlags; in these cases p2
 * is not read. Case 2 builds draggable anchors from a measured size and returns them paired with
 * the swipe state's target value. Case 4 and the last case emit UI straight into the composer, and
 * only run when shouldExecute allows it. The menu vector is built on first use and kept in a
 * static field, so later calls reuse the same instance.
 */
package com.galbemex.app.ui.shell

import androidx.activity.compose.BackHandlerKt
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.ForEachGestureKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.internal.InlineClassHelperKt
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextKt
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.material3.IconKt
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.`SwipeToDismissBoxKt$$ExternalSyntheticLambda4`
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.TextKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.FrameRateKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpKt
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.work.WorkManager
import com.galbemex.app.data.model.Team
import com.galbemex.app.ui.theme.RedwinndColors
import java.util.Locale
import kotlin.math.MathKt
import kotlin.text.CharsKt

/**
 * Two-argument callbacks chosen by [classId]; case 4 draws a selectable team row and the
 * last case draws the back / menu navigation icon.
 */
class TabHostLambda6 private constructor(
    private val classId: Int,
    private val flag: Boolean,
    private val target: Any?
) : Function2<Any?, Any?, Any?> {

    /**
     * The changed argument is not stored; show becomes the flag.
     */
    constructor(manager: TextFieldSelectionManager, show: Boolean, changed: Int) : this(1, show, manager)

    /**
     * enabled becomes the flag, which case 2 passes into the anchors lambda.
     */
    constructor(state: SwipeToDismissBoxState, enabled: Boolean) : this(2, enabled, state)

    /**
     * This generic form lets the caller pick classId; the target's type must match what that case
     * casts.
     */
    constructor(flag: Boolean, target: Any?, classId: Int) : this(classId, flag, target)

    /**
     * The changed argument is dropped here too. function is held as the target for case 3.
     */
    constructor(flag: Boolean, function: Function2<*, *, *>, changed: Int, classId: Int) :
        this(classId, flag, function)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId) {
            0 -> {
                val content = target as ComposableLambdaImpl
                val composer = p1 as GapComposer
                // Only the composer is taken from the call arguments; flag and content come from
                // construction.
                CharsKt.TabLifecycle(flag, content, composer, Stack.updateChangedFlags(49))
                return Unit
            }
            1 -> {
                val manager = target as TextFieldSelectionManager
                val composer = p1 as GapComposer
                BasicTextKt.SelectionToolbarAndHandles(manager, flag, composer, Stack.updateChangedFlags(1))
                return Unit
            }
            2 -> {
                val state = target as SwipeToDismissBoxState
                val size = p1 as IntSize
                // The anchors are derived from the IntSize passed as p1, so each new measured size
                // yields new anchors.
                val anchors = ForEachGestureKt.DraggableAnchors(
                    `SwipeToDismissBoxKt$$ExternalSyntheticLambda4`(size, flag, 0)
                )
                val value = state.anchoredDraggableState.targetValue as SwipeToDismissBoxValue
                // Returns the anchors together with the state's current target value, instead of
                // Unit.
                return Pair(anchors, value)
            }
            3 -> {
                val function = target as Function2<*, *, *>
                val composer = p1 as GapComposer
                DpKt.PredictiveBackHandler(flag, function, composer, Stack.updateChangedFlags(1))
                return Unit
            }
            4 -> {
                val team = target as Team
                val composer = p1 as GapComposer
                val changed = p2 as Int
                // Passes bit 0 of changed, and whether the low two bits differ from 2, to
                // shouldExecute. When it returns false, skipToGroupEnd keeps the output from the
                // previous composition.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Row: avatar, name column, selection mark
                    val rowModifier = Modifier.fillMaxWidth(1f).padding(14.dp)
                    // Children in the row are spaced 12 dp apart and centred vertically.
                    val rowPolicy = RowKt.rowMeasurePolicy(
                        Arrangement.spacedBy(12.dp), Alignment.CenterVertically, composer, 54
                    )
                    val rowHash = composer.compositeKeyHashCode.hashCode()
                    val rowLocals = composer.currentCompositionLocalScope()
                    val rowMaterialized = FrameRateKt.materializeModifier(composer, rowModifier)
                    val constructor = ComposeUiNode.Constructor
                    // Each layout node follows the same order: start a reusable node, create it
                    // when inserting or reuse the existing one, then set the measure policy,
                    // locals, key hash, deactivation check and modifier. Each node is closed by
                    // composer.end(true) once its children are emitted.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Stack.set_impl(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Stack.set_impl(composer, rowLocals, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    Stack.set_impl(composer, rowHash, setKeyHash)
                    val deactivatedAssertion = ComposeUiNode.ApplyOnDeactivatedNodeAssertion
                    Stack.reconcile_impl(composer, deactivatedAssertion)
                    val setModifier = ComposeUiNode.SetModifier
                    Stack.set_impl(composer, rowMaterialized, setModifier)

                    // Round avatar with the team's initial
                    val avatarModifier = Modifier.size(44.dp).clip(CircleShape)
                    val avatarColor: Color
                    // The avatar uses the primary colour when flag is set and the outline colour
                    // otherwise. Each branch sits in its own replace group, so toggling flag
                    // replaces that group cleanly.
                    if (flag) {
                        composer.startReplaceGroup(-110263214)
                        avatarColor = composer.consume(LocalColorScheme).primary
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-110260686)
                        avatarColor = composer.consume(LocalColorScheme).outline
                        composer.end(false)
                    }
                    // The background is drawn as a rectangle, but the clip applied earlier already
                    // cuts it to a circle.
                    val avatarBackground = avatarModifier.background(avatarColor, RectangleShape)
                    val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    val boxHash = composer.compositeKeyHashCode.hashCode()
                    val boxLocals = composer.currentCompositionLocalScope()
                    val boxMaterialized = FrameRateKt.materializeModifier(composer, avatarBackground)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, boxPolicy, setMeasurePolicy)
                    Stack.set_impl(composer, boxLocals, setLocals)
                    Stack.set_impl(composer, boxHash, setKeyHash)
                    Stack.reconcile_impl(composer, deactivatedAssertion)
                    Stack.set_impl(composer, boxMaterialized, setModifier)
                    // The first character of the name is uppercased with Locale.ROOT; for example,
                    // "hawks" gives "H". An empty name gives an empty string.
                    val initial = team.teamName.take(1).uppercase(Locale.ROOT)
                    val titleMedium = composer.consume(LocalTypography).titleMedium
                    TextKt.Text_Nvy7gAk(
                        initial, null, Color.White, 0L, FontWeight.Bold, null, 0L, null, 0L, 0, false, 0, 0, null,
                        titleMedium, composer, 1573248, 0, 131002
                    )
                    // Closes the avatar box node.
                    composer.end(true)

                    // Name and member count column
                    if (!(1.0f > 0.0)) {
                        InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    // A weight of 1 with fill set to true makes the name column take whatever row
                    // width is left beside the avatar and the check mark.
                    val weight = LayoutWeightElement(1.0f, true)
                    val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val columnHash = composer.compositeKeyHashCode.hashCode()
                    val columnLocals = composer.currentCompositionLocalScope()
                    val columnMaterialized = FrameRateKt.materializeModifier(composer, weight)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, columnPolicy, setMeasurePolicy)
                    Stack.set_impl(composer, columnLocals, setLocals)
                    Stack.set_impl(composer, columnHash, setKeyHash)
                    Stack.reconcile_impl(composer, deactivatedAssertion)
                    Stack.set_impl(composer, columnMaterialized, setModifier)
                    val teamName = team.teamName
                    val bodyLarge = composer.consume(LocalTypography).bodyLarge
                    TextKt.Text_Nvy7gAk(
                        teamName, null, composer.consume(LocalColorScheme).onSurface, 0L, FontWeight.SemiBold, null,
                        0L, null, 0L, 0, false, 0, 0, null, bodyLarge, composer, 1572864, 0, 131002
                    )
                    // Only a count of exactly 1 uses the singular; 0 gives "0 members".
                    val memberCount = if (team.effectiveMemberCount == 1) {
                        "1 member"
                    } else {
                        "${team.effectiveMemberCount} members"
                    }
                    val bodySmall = composer.consume(LocalTypography).bodySmall
                    TextKt.Text_Nvy7gAk(
                        memberCount, null, composer.consume(LocalColorScheme).onSurfaceVariant, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, bodySmall, composer, 0, 0, 131066
                    )
                    // Closes the name column node.
                    composer.end(true)

                    // The check icon appears only when flag is set. The other branch opens an
                    // empty group, so the single end call below closes whichever group was opened.
                    if (flag) {
                        composer.startReplaceGroup(878325920)
                        val checkCircle = MathKt.getCheckCircle()
                        val checkColor = composer.consume(LocalColorScheme).primary
                        IconKt.Icon_ww6aTOc(checkCircle, null, Modifier.size(24.dp), checkColor, composer, 432, 0)
                    } else {
                        composer.startReplaceGroup(834816087)
                    }
                    composer.end(false)
                    // Closes the row node that was opened first.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val colors = target as RedwinndColors
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val icon: ImageVector
                    // flag selects the back arrow; otherwise the menu icon is shown.
                    if (flag) {
                        icon = BackHandlerKt.getArrowBack()
                    } else {
                        // WorkManager._menu acts as a process-wide cache. It is null only before
                        // the first build.
                        var menu = WorkManager._menu
                        if (menu == null) {
                            // Built once and cached
                            val builder = ImageVector.Builder(
                                "Filled.Menu", 24.dp, 24.dp, 24f, 24f, autoMirror = false
                            )
                            // The black fill is replaced at draw time by the tint passed to Icon.
                            val fill = SolidColor(Color.Black)
                            val path = PathBuilder()
                            // Three bars, each 18 wide and 2 tall, in a 24-unit viewport, spanning
                            // y 16–18, 11–13 and 6–8.
                            path.moveTo(3f, 18f)
                            path.horizontalLineToRelative(18f)
                            path.verticalLineToRelative(-2f)
                            path.lineTo(3f, 16f)
                            path.verticalLineToRelative(2f)
                            path.close()
                            path.moveTo(3f, 13f)
                            path.horizontalLineToRelative(18f)
                            path.verticalLineToRelative(-2f)
                            path.lineTo(3f, 11f)
                            path.verticalLineToRelative(2f)
                            path.close()
                            path.moveTo(3f, 6f)
                            path.verticalLineToRelative(2f)
                            path.horizontalLineToRelative(18f)
                            path.lineTo(21f, 6f)
                            path.lineTo(3f, 6f)
                            path.close()
                            builder.addPath(path.nodes, fill = fill)
                            menu = builder.build()
                            WorkManager._menu = menu
                        }
                        icon = menu
                    }
                    // The content description follows the icon choice, and the icon is drawn at 22
                    // dp in the theme's textPrimary colour.
                    IconKt.Icon_ww6aTOc(
                        icon, if (flag) "Back" else "Open menu", Modifier.size(22.dp), colors.textPrimary,
                        composer, 384, 0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
