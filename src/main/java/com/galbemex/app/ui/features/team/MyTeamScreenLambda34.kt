package com.galbemex.app.ui.features.team

import androidx.activity.compose._logout
import androidx.compose.foundation.background_bw27NRU
import androidx.compose.foundation.border_xT4_qwU
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn_VpY3zN4
import androidx.compose.foundation.layout.height_3ABfNKs
import androidx.compose.foundation.layout.padding_3ABfNKs
import androidx.compose.foundation.layout.padding_VpY3zN4
import androidx.compose.foundation.layout.padding_qDBjuR0
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size_3ABfNKs
import androidx.compose.foundation.layout.width_3ABfNKs
import androidx.compose.foundation.layout.internal.throwIllegalArgumentException
import androidx.compose.foundation.selection.selectable_oSLSa3U
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider_9IZ8Weo
import androidx.compose.material3.LocalShapes
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Text_Nvy7gAk
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stack
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.work.impl.getEdit
import com.galbemex.app.data.model.Game
import com.galbemex.app.ui.components.ButtonKind
import com.galbemex.app.ui.components.ButtonSize
import com.galbemex.app.ui.components.RwButton
import com.galbemex.app.ui.features.tournaments.GamePicker
import com.galbemex.app.ui.features.wallet.AddMoneyPanel
import com.galbemex.app.ui.shell.AppShellLambda1
import com.galbemex.app.ui.theme.RedwinndColors
import kotlin.math._delete
import kotlin.math._share

/**
 * Composable lambda bodies shared by several screens; [id] selects which body runs.
 */
class MyTeamScreenLambda34 private constructor(
    val id: Int,
    val flag: Boolean,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Each constructor fixes id and stores its arguments in first to fourth in its own order. The
     * matching branch of invoke casts them back by position, so reordering either side breaks the
     * casts. The changed argument is not stored.
     */
    constructor(
        application: TeamJoinApplication,
        list: ArrayList<*>,
        flag: Boolean,
        function: Function0<*>,
        function1: Function1<*, *>,
        changed: Int,
    ) : this(3, flag, function, application, function1, list)

    /**
     * Branch 5 passes the application, held in fourth, back as the first argument of
     * ApplicationCard.
     */
    constructor(
        application: TeamJoinApplication,
        flag: Boolean,
        function: Function0<*>,
        function1: Function0<*>,
        modifier: Modifier,
        changed: Int,
    ) : this(5, flag, function, function1, modifier, application)

    /**
     * For branch 2, first is the add callback, second the member list, third the colours and
     * fourth the selected-member state.
     */
    constructor(
        colors: RedwinndColors,
        flag: Boolean,
        function: Function1<*, *>,
        list: ArrayList<*>,
        state: MutableState<*>,
    ) : this(2, flag, function, list, colors, state)

    /**
     * Branch 7 is also the else branch, so any id without its own case renders AddMoneyPanel.
     */
    constructor(
        s: String,
        function: Function1<*, *>,
        function1: Function0<*>,
        flag: Boolean,
        s1: String,
        changed: Int,
    ) : this(7, flag, function1, s, s1, function)

    constructor(
        s: String,
        flag: Boolean,
        function: Function0<*>,
        function1: Function0<*>,
        function2: Function0<*>,
        changed: Int,
    ) : this(4, flag, function, function1, s, function2)

    /**
     * The two Function1 arguments are stored swapped: function goes to fourth and function1 to
     * third. Branch 6 passes fourth before flag and third after it.
     */
    constructor(
        list: List<*>,
        game: Game,
        function: Function1<*, *>,
        flag: Boolean,
        function1: Function1<*, *>,
        changed: Int,
    ) : this(6, flag, list, game, function1, function)

    /**
     * For branch 0 the arguments are held as onRename, onShareInvite, colors and onLeaveOrDisband,
     * in that order.
     */
    constructor(
        flag: Boolean,
        function: Function0<*>,
        function1: Function0<*>,
        colors: RedwinndColors,
        function2: Function0<*>,
    ) : this(0, flag, function, function1, colors, function2)

    /**
     * function2 is stored in fourth and function3 in third. Branch 1 passes fourth before third,
     * so ManageSheet still gets them in parameter order.
     */
    constructor(
        flag: Boolean,
        function: Function0<*>,
        function1: Function0<*>,
        function2: Function0<*>,
        function3: Function0<*>,
        changed: Int,
    ) : this(1, flag, function, function1, function3, function2)

    /**
     * Both arguments are cast without checks: composerArg must be a GapComposer and changedArg an
     * Int (only branches 0 and 2 read it), or a ClassCastException is thrown.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (id) {
            0 -> {
                val onRename = first as Function0<Unit>
                val onShareInvite = second as Function0<Unit>
                val colors = third as RedwinndColors
                val onLeaveOrDisband = fourth as Function0<Unit>
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                // The body runs unless the low two bits of changed equal 2. In that case the group
                // is skipped and the previous output is kept.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    if (flag) {
                        // Each flag branch opens a group with its own key, so a change of flag
                        // replaces the rows instead of reusing the other branch's slots.
                        composer.startReplaceGroup(1928237776)
                        SheetRow_uDo3WH8(getEdit(), "Rename team", null, 0L, onRename, composer, 48, 12)
                        // The icon vectors are built once and cached for later compositions.
                        var shareIcon = _share
                        if (shareIcon == null) {
                            val builder = ImageVector.Builder("Outlined.Share", 24.0f, 24.0f, 24.0f, 24.0f, autoMirror = false)
                            val fill = SolidColor(Color.Black)
                            val path = PathBuilder()
                            path.moveTo(18.0f, 16.08f)
                            path.curveToRelative(-0.76f, 0.0f, -1.44f, 0.3f, -1.96f, 0.77f)
                            path.lineTo(8.91f, 12.7f)
                            path.curveToRelative(0.05f, -0.23f, 0.09f, -0.46f, 0.09f, -0.7f)
                            path.reflectiveCurveToRelative(-0.04f, -0.47f, -0.09f, -0.7f)
                            path.lineToRelative(7.05f, -4.11f)
                            path.curveToRelative(0.54f, 0.5f, 1.25f, 0.81f, 2.04f, 0.81f)
                            path.curveToRelative(1.66f, 0.0f, 3.0f, -1.34f, 3.0f, -3.0f)
                            path.reflectiveCurveToRelative(-1.34f, -3.0f, -3.0f, -3.0f)
                            path.reflectiveCurveToRelative(-3.0f, 1.34f, -3.0f, 3.0f)
                            path.curveToRelative(0.0f, 0.24f, 0.04f, 0.47f, 0.09f, 0.7f)
                            path.lineTo(8.04f, 9.81f)
                            path.curveTo(7.5f, 9.31f, 6.79f, 9.0f, 6.0f, 9.0f)
                            path.curveToRelative(-1.66f, 0.0f, -3.0f, 1.34f, -3.0f, 3.0f)
                            path.reflectiveCurveToRelative(1.34f, 3.0f, 3.0f, 3.0f)
                            path.curveToRelative(0.79f, 0.0f, 1.5f, -0.31f, 2.04f, -0.81f)
                            path.lineToRelative(7.12f, 4.16f)
                            path.curveToRelative(-0.05f, 0.21f, -0.08f, 0.43f, -0.08f, 0.65f)
                            path.curveToRelative(0.0f, 1.61f, 1.31f, 2.92f, 2.92f, 2.92f)
                            path.reflectiveCurveToRelative(2.92f, -1.31f, 2.92f, -2.92f)
                            path.curveToRelative(0.0f, -1.61f, -1.31f, -2.92f, -2.92f, -2.92f)
                            path.close()
                            path.moveTo(18.0f, 4.0f)
                            path.curveToRelative(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
                            path.reflectiveCurveToRelative(-0.45f, 1.0f, -1.0f, 1.0f)
                            path.reflectiveCurveToRelative(-1.0f, -0.45f, -1.0f, -1.0f)
                            path.reflectiveCurveToRelative(0.45f, -1.0f, 1.0f, -1.0f)
                            path.close()
                            path.moveTo(6.0f, 13.0f)
                            path.curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                            path.reflectiveCurveToRelative(0.45f, -1.0f, 1.0f, -1.0f)
                            path.reflectiveCurveToRelative(1.0f, 0.45f, 1.0f, 1.0f)
                            path.reflectiveCurveToRelative(-0.45f, 1.0f, -1.0f, 1.0f)
                            path.close()
                            path.moveTo(18.0f, 20.02f)
                            path.curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                            path.reflectiveCurveToRelative(0.45f, -1.0f, 1.0f, -1.0f)
                            path.reflectiveCurveToRelative(1.0f, 0.45f, 1.0f, 1.0f)
                            path.reflectiveCurveToRelative(-0.45f, 1.0f, -1.0f, 1.0f)
                            path.close()
                            builder.addPath_oIyEayM(path.nodes, fill = fill)
                            shareIcon = builder.build()
                            _share = shareIcon
                        }
                        SheetRow_uDo3WH8(shareIcon, "Share an invite code", "Anyone with the code can join an open slot", 0L, onShareInvite, composer, 432, 8)
                        val hairline = colors.hairline
                        // Vertical padding of 6 dp with no horizontal inset, so the divider spans
                        // the full sheet width.
                        HorizontalDivider_9IZ8Weo(Modifier.padding_VpY3zN4(0.0f, 6f), 0.0f, hairline, composer, 6, 2)
                        var deleteIcon = _delete
                        if (deleteIcon == null) {
                            val builder = ImageVector.Builder("Outlined.Delete", 24.0f, 24.0f, 24.0f, 24.0f, autoMirror = false)
                            val fill = SolidColor(Color.Black)
                            val path = PathBuilder()
                            path.moveTo(16.0f, 9.0f)
                            path.verticalLineToRelative(10.0f)
                            path.horizontalLineTo(8.0f)
                            path.verticalLineTo(9.0f)
                            path.horizontalLineToRelative(8.0f)
                            path.moveToRelative(-1.5f, -6.0f)
                            path.horizontalLineToRelative(-5.0f)
                            path.lineToRelative(-1.0f, 1.0f)
                            path.horizontalLineTo(5.0f)
                            path.verticalLineToRelative(2.0f)
                            path.horizontalLineToRelative(14.0f)
                            path.verticalLineTo(4.0f)
                            path.horizontalLineToRelative(-3.5f)
                            path.lineToRelative(-1.0f, -1.0f)
                            path.close()
                            path.moveTo(18.0f, 7.0f)
                            path.horizontalLineTo(6.0f)
                            path.verticalLineToRelative(12.0f)
                            path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                            path.horizontalLineToRelative(8.0f)
                            path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                            path.verticalLineTo(7.0f)
                            path.close()
                            builder.addPath_oIyEayM(path.nodes, fill = fill)
                            deleteIcon = builder.build()
                            _delete = deleteIcon
                        }
                        // Both the owner and non-owner rows call the same onLeaveOrDisband. Only
                        // flag decides whether the label reads "Disband team" or "Leave team".
                        SheetRow_uDo3WH8(deleteIcon, "Disband team", null, colors.primaryText, onLeaveOrDisband, composer, 48, 4)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1928663096)
                        var logoutIcon = _logout
                        if (logoutIcon == null) {
                            // autoMirror is true so the arrow flips in right-to-left layouts. The
                            // share and delete icons keep their drawn direction.
                            val builder = ImageVector.Builder("AutoMirrored.Outlined.Logout", 24.0f, 24.0f, 24.0f, 24.0f, autoMirror = true)
                            val fill = SolidColor(Color.Black)
                            val path = PathBuilder()
                            path.moveTo(17.0f, 8.0f)
                            path.lineToRelative(-1.41f, 1.41f)
                            path.lineTo(17.17f, 11.0f)
                            path.horizontalLineTo(9.0f)
                            path.verticalLineToRelative(2.0f)
                            path.horizontalLineToRelative(8.17f)
                            path.lineToRelative(-1.58f, 1.58f)
                            path.lineTo(17.0f, 16.0f)
                            path.lineToRelative(4.0f, -4.0f)
                            path.lineTo(17.0f, 8.0f)
                            path.close()
                            path.moveTo(5.0f, 5.0f)
                            path.horizontalLineToRelative(7.0f)
                            path.verticalLineTo(3.0f)
                            path.horizontalLineTo(5.0f)
                            path.curveTo(3.9f, 3.0f, 3.0f, 3.9f, 3.0f, 5.0f)
                            path.verticalLineToRelative(14.0f)
                            path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                            path.horizontalLineToRelative(7.0f)
                            path.verticalLineToRelative(-2.0f)
                            path.horizontalLineTo(5.0f)
                            path.verticalLineTo(5.0f)
                            path.close()
                            builder.addPath_oIyEayM(path.nodes, fill = fill)
                            logoutIcon = builder.build()
                            _logout = logoutIcon
                        }
                        SheetRow_uDo3WH8(logoutIcon, "Leave team", "Your slot opens up for someone else", colors.primaryText, onLeaveOrDisband, composer, 432, 0)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                ManageSheet(flag, first as Function0<Unit>, second as Function0<Unit>, fourth as Function0<Unit>, third as Function0<Unit>, composerArg as GapComposer, Stack.updateChangedFlags(385))
                return Unit
            }
            2 -> {
                val rectangleShape = RectangleShape
                val colors = third as RedwinndColors
                val onAdd = first as Function1<Any?, Unit>
                val members = second as ArrayList<*>
                val selected = fourth as MutableState<MyTeamMemberRecord?>
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                val start = Alignment.Start
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val large = composer.consume(LocalShapes).large
                    val clipped = Modifier.clip(large)
                    val surfaceRaised = colors.surfaceRaised
                    val primary = colors.primary
                    val background = clipped.background_bw27NRU(surfaceRaised, rectangleShape)
                    val columnPolicy = columnMeasurePolicy(Arrangement.Top, start, composer, 0)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = composer.materializeModifier(background)
                    val constructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, columnPolicy, ComposeUiNode.SetMeasurePolicy)
                    Stack.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Stack.set_impl(composer, hashCode, ComposeUiNode.SetCompositeKeyHash)
                    Stack.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Stack.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                    composer.startReplaceGroup(905732731)
                    // Every item is cast to MyTeamMemberRecord, so an element of any other type
                    // throws here.
                    members.forEachIndexed { index, item ->
                        val record = item as MyTeamMemberRecord
                        // A divider goes only between rows, so n members give n - 1 dividers. An
                        // empty list draws no rows and no dividers. Both branches open and close a
                        // group so the group count stays the same either way.
                        if (index > 0) {
                            composer.startReplaceGroup(-375247634)
                            val hairline = colors.hairline
                            // The divider is inset 56 dp at the start while the rows themselves
                            // span the full width.
                            HorizontalDivider_9IZ8Weo(Modifier.padding_qDBjuR0(56f), 0.0f, hairline, composer, 6, 2)
                        } else {
                            composer.startReplaceGroup(-419679004)
                        }
                        composer.end(false)
                        val current = selected.value
                        // Selection is matched by userId, not by object identity. A record rebuilt
                        // for the same user therefore still shows as selected.
                        val areEqual = current?.userId == record.userId
                        val rowBase = Modifier.fillMaxWidth(1.0f).heightIn_VpY3zN4(56f)
                        val role = Role.RadioButton
                        // The click lambda is rebuilt only when this row's record changes. It
                        // captures the selected state holder, not its current value.
                        val changedRecord = composer.changed(record)
                        var onSelect = composer.rememberedValue()
                        if (changedRecord || onSelect === Composer.Empty) {
                            onSelect = AppShellLambda1(4, record, selected)
                            composer.updateRememberedValue(onSelect)
                        }
                        val rowModifier = rowBase.selectable_oSLSa3U(selected = areEqual, role = role, onClick = onSelect as Function0<Unit>).padding_VpY3zN4(16f)
                        val vertical = Alignment.CenterVertically
                        val rowPolicy = rowMeasurePolicy(Arrangement.Start, vertical, composer, 48)
                        val rowHashCode = composer.compositeKeyHashCode.hashCode()
                        val rowLocalMap = composer.currentCompositionLocalScope()
                        val rowMaterialized = composer.materializeModifier(rowModifier)
                        val rowConstructor = ComposeUiNode.Constructor
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(rowConstructor)
                        } else {
                            composer.useNode()
                        }
                        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                        Stack.set_impl(composer, rowPolicy, setMeasurePolicy)
                        val setCompositionLocals = ComposeUiNode.SetResolvedCompositionLocals
                        Stack.set_impl(composer, rowLocalMap, setCompositionLocals)
                        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                        Stack.set_impl(composer, rowHashCode, setCompositeKeyHash)
                        val applyOnDeactivated = ComposeUiNode.ApplyOnDeactivatedNodeAssertion
                        Stack.reconcile_impl(composer, applyOnDeactivated)
                        val setModifier = ComposeUiNode.SetModifier
                        Stack.set_impl(composer, rowMaterialized, setModifier)
                        val indicator = Modifier.size_3ABfNKs(22f)
                        val shape = CircleShape
                        val clippedIndicator = indicator.clip(shape)
                        val borderWidth = 2f
                        val borderColor = if (areEqual) {
                            primary
                        } else {
                            colors.textMuted
                        }
                        // The 22 dp circle has a 2 dp border and 5 dp inset, which leaves a 22 - 2
                        // × 5 = 12 dp inner dot. The dot is filled with primary only when the row
                        // is selected, otherwise it is transparent.
                        Box(0, composer,
                            clippedIndicator.border_xT4_qwU(borderWidth, borderColor, shape).padding_3ABfNKs(5f).clip(shape)
                                .background_bw27NRU(if (areEqual) primary else Color.Transparent, rectangleShape))
                        Spacer(composer, Modifier.width_3ABfNKs(18f))
                        if (!(1.0f > 0.0)) {
                            throwIllegalArgumentException("invalid weight; must be greater than zero")
                        }
                        // A weight of 1 with fill lets the text column take all width left after
                        // the 22 dp indicator and the 18 dp spacer.
                        val element = LayoutWeightElement(1.0f, true)
                        val textPolicy = columnMeasurePolicy(Arrangement.Top, start, composer, 0)
                        val textHashCode = composer.compositeKeyHashCode.hashCode()
                        val textLocalMap = composer.currentCompositionLocalScope()
                        val textMaterialized = composer.materializeModifier(element)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(rowConstructor)
                        } else {
                            composer.useNode()
                        }
                        Stack.set_impl(composer, textPolicy, setMeasurePolicy)
                        Stack.set_impl(composer, textLocalMap, setCompositionLocals)
                        Stack.set_impl(composer, textHashCode, setCompositeKeyHash)
                        Stack.reconcile_impl(composer, applyOnDeactivated)
                        Stack.set_impl(composer, textMaterialized, setModifier)
                        var userName = record.userName
                        // Blank names, including empty or whitespace-only ones, are shown as "Open
                        // slot".
                        if (userName.isBlank()) {
                            userName = "Open slot"
                        }
                        val typographyLocal = LocalTypography
                        val titleSmall = composer.consume(typographyLocal).titleSmall
                        Text_Nvy7gAk(userName, null, colors.textPrimary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, titleSmall, composer, 0, 0, 131066)
                        // The match is case-insensitive and on a substring, so "SUB" or
                        // "substitute" both read as Substitute. Any other role, empty included,
                        // reads as Player.
                        val roleLabel = if (record.role.contains("sub", true)) "Substitute" else "Player"
                        val bodySmall = composer.consume(typographyLocal).bodySmall
                        Text_Nvy7gAk(roleLabel, null, colors.textMuted, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, bodySmall, composer, 0, 0, 131066)
                        // The first end closes the text column node and the second closes the row
                        // node, in the reverse of the order they were opened.
                        composer.end(true)
                        composer.end(true)
                    }
                    // This closes the member-list group; the next end(true) closes the outer
                    // column node.
                    composer.end(false)
                    composer.end(true)
                    // This spacer separates the member list from the add button by 20 dp.
                    Spacer(composer, Modifier.height_3ABfNKs(20f))
                    val buttonKind = ButtonKind.Primary
                    val buttonSize = ButtonSize.Large
                    val current = selected.value
                    val loading = flag
                    // The button needs a selected member and is disabled while flag (the loading
                    // state) is true.
                    val enabled = current != null && !loading
                    val buttonModifier = Modifier.fillMaxWidth(1.0f)
                    // Only a change of onAdd rebuilds the click handler; selected is passed as the
                    // same state holder.
                    val changedAdd = composer.changed(onAdd)
                    var onAddClick = composer.rememberedValue()
                    if (changedAdd || onAddClick === Composer.Empty) {
                        onAddClick = MyTeamScreenLambda54(onAdd, selected, 2)
                        composer.updateRememberedValue(onAddClick)
                    }
                    RwButton("Add to the team", onAddClick as Function0<Unit>, buttonModifier, buttonKind, buttonSize, null, enabled, loading, composer, 28038, 32)
                    val bodySmall = composer.consume(LocalTypography).bodySmall
                    val textMuted = colors.textMuted
                    Text_Nvy7gAk("They get a request to accept before they join.", Modifier.fillMaxWidth(1.0f).padding_qDBjuR0(0.0f, 8f), textMuted, 0L, null, null, 0L, TextAlign.Center, 0L, 0, false, 0, 0, null, bodySmall, composer, 54, 0, 130040)
                    return Unit
                }
                composer.skipToGroupEnd()
                return Unit
            }
            3 -> {
                ApproveSheet(second as TeamJoinApplication, fourth as ArrayList<MyTeamMemberRecord>, flag, first as Function0<Unit>, third as Function1<Any?, Unit>, composerArg as GapComposer, Stack.updateChangedFlags(1))
                return Unit
            }
            4 -> {
                NoTeam(third as String, flag, first as Function0<Unit>, second as Function0<Unit>, fourth as Function0<Unit>, composerArg as GapComposer, Stack.updateChangedFlags(1))
                return Unit
            }
            5 -> {
                ApplicationCard(fourth as TeamJoinApplication, flag, first as Function0<Unit>, second as Function0<Unit>, third as Modifier, composerArg as GapComposer, Stack.updateChangedFlags(1))
                return Unit
            }
            6 -> {
                val callback = third as Function1<Any?, Unit>
                GamePicker(first as List<Game>, second as Game, fourth as Function1<Any?, Unit>, flag, callback, composerArg as GapComposer, Stack.updateChangedFlags(1))
                return Unit
            }
            else -> {
                AddMoneyPanel(second as String, fourth as Function1<Any?, Unit>, first as Function0<Unit>, flag, third as String, composerArg as GapComposer, Stack.updateChangedFlags(1))
                return Unit
            }
        }
    }
}
