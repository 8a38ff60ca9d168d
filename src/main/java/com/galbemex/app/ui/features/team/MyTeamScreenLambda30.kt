package com.galbemex.app.ui.features.team

import androidx.compose.animation.EnterExitTransitionKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.selection.SelectableKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.Shapes
import androidx.compose.material3.ShapesKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.`Alignment$Companion`
import androidx.compose.ui.FrameRateKt
import androidx.compose.ui.`Modifier$Companion`
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.node.`ComposeUiNode$Companion`
import androidx.compose.ui.semantics.Role
import coil.compose.AsyncImageKt
import com.galbemex.app.ui.components.ButtonKind
import com.galbemex.app.ui.components.ButtonSize
import com.galbemex.app.ui.components.ButtonsKt
import com.galbemex.app.ui.components.UpiPaymentPanelLambda1
import com.galbemex.app.ui.features.help.HelpScreenLambda14
import com.galbemex.app.ui.shell.AppShellLambda1
import com.galbemex.app.ui.theme.RedwinndColors
import com.galbemex.app.ui.theme.ScoreboardNumerals
import java.util.Locale
import kotlin.math.MathKt
import kotlin.text.CharsKt

/**
 * Shared composable lambda: classId 0 draws the invite sheet's search content,
 * classId 1 recomposes the whole invite sheet.
 */
class MyTeamScreenLambda30 : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke. Each constructor fixes it, and the three shared fields below
     * are cast according to it.
     */
    val classId: Int
    /**
     * Holds a MyTeamMemberRecord when classId is 1, or the query MutableState when classId is 0.
     */
    val recordOrQueryState: Any
    val players: List<*>
    val busy: Boolean
    val loading: Boolean
    val onInvite: Function1<*, *>
    /**
     * Holds the onDismiss callback when classId is 1, or the MutableState of the selected
     * FoundPlayer when classId is 0.
     */
    val dismissOrSelectedState: Any
    /**
     * Holds the onQueryChanged callback when classId is 1, or the RedwinndColors palette when
     * classId is 0.
     */
    val queryChangedOrColors: Any

    constructor(
        record: MyTeamMemberRecord,
        players: List<*>,
        busy: Boolean,
        loading: Boolean,
        onInvite: Function1<*, *>,
        onDismiss: Function0<*>,
        onQueryChanged: Function1<*, *>,
        tag: Int
    ) {
        // Recompose path: the recorded sheet arguments are passed back into InvitePlayerSheet
        // unchanged.
        this.classId = 1
        this.recordOrQueryState = record
        this.players = players
        this.busy = busy
        this.loading = loading
        this.onInvite = onInvite
        this.dismissOrSelectedState = onDismiss
        this.queryChangedOrColors = onQueryChanged
    }

    constructor(
        busy: Boolean,
        onInvite: Function1<*, *>,
        queryState: MutableState<*>,
        selectedState: MutableState<*>,
        colors: RedwinndColors,
        loading: Boolean,
        players: List<*>
    ) {
        // Content path: the two MutableStates are read on each run, so edits to them show on the
        // next recomposition.
        this.classId = 0
        this.busy = busy
        this.onInvite = onInvite
        this.recordOrQueryState = queryState
        this.dismissOrSelectedState = selectedState
        this.queryChangedOrColors = colors
        this.loading = loading
        this.players = players
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId) {
            0 -> {
                val rectangleShape = ColorKt.RectangleShape
                val queryState = recordOrQueryState as MutableState<*>
                val selectedState = dismissOrSelectedState as MutableState<*>
                val colors = queryChangedOrColors as RedwinndColors
                val composer = p1 as GapComposer
                val changed = p2 as Int
                val start = `Alignment$Companion`.Start
                val center = `Alignment$Companion`.Center
                // Bit 0 of changed forces a run. When the parameter bits equal 2, nothing changed
                // and the group is skipped.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val query = queryState.value as String
                    var onQueryChange = composer.rememberedValue()
                    val empty = `Composer$Companion`.Empty
                    // The query callback is built once per slot and then reused across
                    // recompositions.
                    if (onQueryChange == empty) {
                        onQueryChange = HelpScreenLambda14(queryState, selectedState, 2)
                        composer.updateRememberedValue(onQueryChange)
                    }
                    // The field is disabled while busy, so the query cannot change mid-invite.
                    CharsKt.SheetField_LwW_Jyw(query, onQueryChange as Function1<*, *>, "Name or username", !busy, 0, composer, 25008, 0)
                    val companion = `Modifier$Companion`.`$$INSTANCE`
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 12f))
                    // The results area keeps a minimum height of 120 in every branch below.
                    val resultsModifier = SizeKt.`heightIn_VpY3zN4$default`(SizeKt.fillMaxWidth(companion, 1.0f), 120f, 0.0f, 2)
                    val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(`Alignment$Companion`.TopStart, false)
                    val boxHash = composer.compositeKeyHashCode.hashCode()
                    val boxLocals = composer.currentCompositionLocalScope()
                    val boxModifier = FrameRateKt.materializeModifier(composer, resultsModifier)
                    val constructor = `ComposeUiNode$Companion`.Constructor_2
                    // This Box node stays open through all four branches and is closed after the
                    // if/else chain.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = `ComposeUiNode$Companion`.SetMeasurePolicy
                    Stack.set_impl(composer, boxPolicy, setMeasurePolicy)
                    val setLocals = `ComposeUiNode$Companion`.SetResolvedCompositionLocals
                    Stack.set_impl(composer, boxLocals, setLocals)
                    val setKeyHash = `ComposeUiNode$Companion`.SetCompositeKeyHash
                    Stack.set_impl(composer, boxHash, setKeyHash)
                    val applyOnDeactivated = `ComposeUiNode$Companion`.ApplyOnDeactivatedNodeAssertion
                    Stack.reconcile_impl(composer, applyOnDeactivated)
                    val setModifier = `ComposeUiNode$Companion`.SetModifier
                    Stack.set_impl(composer, boxModifier, setModifier)
                    // The query is trimmed before the length check. For example, " a " trims to
                    // "a", length 1, so the hint shows and no spinner or list appears.
                    if ((queryState.value as String).trim().length < 2) {
                        composer.startReplaceGroup(-1231860586)
                        val bodyMedium = (composer.consume(TypographyKt.LocalTypography) as Typography).bodyMedium
                        val textMuted = colors.textMuted
                        TextKt.Text_Nvy7gAk("Type at least two letters.", OffsetKt.padding_3ABfNKs(companion, 8f), textMuted, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, bodyMedium, composer, 54, 0, 131064)
                        composer.end(false)
                    } else if (loading && players.isEmpty()) {
                        composer.startReplaceGroup(-1231671548)
                        val primary = colors.primary
                        val spinnerModifier = SizeKt.size_3ABfNKs(companion, 24f)
                        ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(BoxScopeInstance.INSTANCE.align(spinnerModifier, center), primary, 2f, 0L, 0, 0.0f, composer, 384, 56)
                        composer.end(false)
                    } else if (players.isEmpty()) {
                        composer.startReplaceGroup(-1231508085)
                        // The trimmed query is quoted back. For example, "  zed " becomes: No
                        // players match "zed".
                        val message = "No players match \"" + (queryState.value as String).trim() + "\"."
                        val bodyMedium = (composer.consume(TypographyKt.LocalTypography) as Typography).bodyMedium
                        val textMuted = colors.textMuted
                        TextKt.Text_Nvy7gAk(message, OffsetKt.padding_3ABfNKs(companion, 8f), textMuted, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, bodyMedium, composer, 48, 0, 131064)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1840833767)
                        val clipped = ClipKt.clip(companion, (composer.consume(ShapesKt.LocalShapes) as Shapes).large)
                        val listModifier = ImageKt.background_bw27NRU(clipped, colors.surfaceRaised, rectangleShape)
                        val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, start, composer, 0)
                        val columnHash = composer.compositeKeyHashCode.hashCode()
                        val columnLocals = composer.currentCompositionLocalScope()
                        val columnModifier = FrameRateKt.materializeModifier(composer, listModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        Stack.set_impl(composer, columnPolicy, setMeasurePolicy)
                        Stack.set_impl(composer, columnLocals, setLocals)
                        Stack.set_impl(composer, columnHash, setKeyHash)
                        Stack.reconcile_impl(composer, applyOnDeactivated)
                        Stack.set_impl(composer, columnModifier, setModifier)
                        composer.startReplaceGroup(-1349398547)
                        // Each player row opens one node. It is closed right after its
                        // AnimatedVisibility.
                        players.forEachIndexed { index, item ->
                            val player = item as FoundPlayer
                            // Dividers go only between rows, never above the first. The 64 inset
                            // equals 14 row padding + 36 avatar + 14 spacer, so each line starts
                            // under the text column.
                            if (index > 0) {
                                composer.startReplaceGroup(-499300303)
                                val hairline = colors.hairline
                                CardKt.HorizontalDivider_9IZ8Weo(OffsetKt.`padding_qDBjuR0$default`(companion, 64f, 0.0f, 0.0f, 0.0f, 14), 0.0f, hairline, composer, 6, 2)
                            } else {
                                composer.startReplaceGroup(-540760633)
                            }
                            composer.end(false)
                            val selectedId = (selectedState.value as FoundPlayer?)?.id
                            val id = player.id
                            val photoUrl = player.photoUrl
                            val username = player.username
                            val displayName = player.displayName
                            // Rows match the selection by id, not by object identity, so a fresh
                            // list with the same ids keeps the highlight.
                            val isSelected = selectedId == id
                            val rowBase = SizeKt.`heightIn_VpY3zN4$default`(SizeKt.fillMaxWidth(companion, 1.0f), 56f, 0.0f, 2)
                            val rowBackground = if (isSelected) {
                                // The selected row gets the primary colour at 12% alpha. Other
                                // rows stay transparent.
                                Color.`copy_wmQWz5c$default`(0.12f, colors.primary)
                            } else {
                                Color.Transparent
                            }
                            val backgroundModifier = ImageKt.background_bw27NRU(rowBase, rowBackground, rectangleShape)
                            val role = Role(3)
                            // The select callback captures the player. It is rebuilt when the
                            // player changes, so a reused slot never selects the previous row's
                            // player.
                            val playerChanged = composer.changed(player)
                            var onSelect = composer.rememberedValue()
                            if (playerChanged || onSelect == empty) {
                                onSelect = AppShellLambda1(3, player, selectedState)
                                composer.updateRememberedValue(onSelect)
                            }
                            val selectableModifier = SelectableKt.`selectable_oSLSa3U$default`(backgroundModifier, isSelected, role, onSelect as Function0<*>)
                            val horizontalPadding = 14f
                            val rowModifier = OffsetKt.padding_VpY3zN4(selectableModifier, horizontalPadding, 8f)
                            val vertical = `Alignment$Companion`.CenterVertically
                            val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, vertical, composer, 48)
                            val rowHash = composer.compositeKeyHashCode.hashCode()
                            val rowLocals = composer.currentCompositionLocalScope()
                            val materializedRow = FrameRateKt.materializeModifier(composer, rowModifier)
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(constructor)
                            } else {
                                composer.useNode()
                            }
                            Stack.set_impl(composer, rowPolicy, setMeasurePolicy)
                            Stack.set_impl(composer, rowLocals, setLocals)
                            Stack.set_impl(composer, rowHash, setKeyHash)
                            Stack.reconcile_impl(composer, applyOnDeactivated)
                            Stack.set_impl(composer, materializedRow, setModifier)
                            // Round avatar: photo if present, otherwise the name's initial
                            val avatarModifier = ImageKt.background_bw27NRU(ClipKt.clip(SizeKt.size_3ABfNKs(companion, 36f), RoundedCornerShapeKt.CircleShape), colors.surface, rectangleShape)
                            val avatarPolicy = BoxKt.maybeCachedBoxMeasurePolicy(center, false)
                            val avatarHash = composer.compositeKeyHashCode.hashCode()
                            val avatarLocals = composer.currentCompositionLocalScope()
                            val materializedAvatar = FrameRateKt.materializeModifier(composer, avatarModifier)
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(constructor)
                            } else {
                                composer.useNode()
                            }
                            Stack.set_impl(composer, avatarPolicy, setMeasurePolicy)
                            Stack.set_impl(composer, avatarLocals, setLocals)
                            Stack.set_impl(composer, avatarHash, setKeyHash)
                            Stack.reconcile_impl(composer, applyOnDeactivated)
                            Stack.set_impl(composer, materializedAvatar, setModifier)
                            // A blank URL, including whitespace only, falls back to the initial.
                            if (!photoUrl.isBlank()) {
                                composer.startReplaceGroup(726760112)
                                AsyncImageKt.AsyncImage_gl8XCv8(photoUrl, null, SizeKt.FillWholeMaxSize, 0.0f, composer, 1573296, 4024)
                                composer.end(false)
                            } else {
                                composer.startReplaceGroup(726894652)
                                // take(1) of an empty name gives "", and a name starting with
                                // whitespace gives a blank initial. In both cases "P" is shown.
                                var initial = displayName.take(1).uppercase(Locale.ROOT)
                                if (initial.isBlank()) {
                                    initial = "P"
                                }
                                val style = ScoreboardNumerals.Small
                                TextKt.Text_Nvy7gAk(initial, null, colors.textPrimary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 131066)
                                composer.end(false)
                            }
                            // This closes the avatar Box node. The spacer that follows is a
                            // sibling inside the row.
                            composer.end(true)
                            // This spacer reuses the 14 horizontal padding, which is counted in
                            // the divider inset.
                            OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(companion, horizontalPadding))
                            // The text column takes the row's remaining width after the avatar and
                            // spacer.
                            val textModifier = RowScope.`weight$default`()
                            val textPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, start, composer, 0)
                            val textHash = composer.compositeKeyHashCode.hashCode()
                            val textLocals = composer.currentCompositionLocalScope()
                            val materializedText = FrameRateKt.materializeModifier(composer, textModifier)
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(constructor)
                            } else {
                                composer.useNode()
                            }
                            Stack.set_impl(composer, textPolicy, setMeasurePolicy)
                            Stack.set_impl(composer, textLocals, setLocals)
                            Stack.set_impl(composer, textHash, setKeyHash)
                            Stack.reconcile_impl(composer, applyOnDeactivated)
                            Stack.set_impl(composer, materializedText, setModifier)
                            // A blank display name shows "Player". The name and the handle are
                            // each limited to one line.
                            val name = if (displayName.isBlank()) "Player" else displayName
                            val typographyLocal = TypographyKt.LocalTypography
                            val titleSmall = (composer.consume(typographyLocal) as Typography).titleSmall
                            TextKt.Text_Nvy7gAk(name, null, colors.textPrimary, 0L, null, null, 0L, null, 0L, 0, false, 1, 0, null, titleSmall, composer, 0, 24576, 114682)
                            // The handle line is left out when the username is blank, so the row
                            // shows the name alone.
                            if (!username.isBlank()) {
                                composer.startReplaceGroup(126278711)
                                val handle = "@" + username
                                val bodySmall = (composer.consume(typographyLocal) as Typography).bodySmall
                                TextKt.Text_Nvy7gAk(handle, null, colors.textMuted, 0L, null, null, 0L, null, 0L, 0, false, 1, 0, null, bodySmall, composer, 0, 24576, 114682)
                            } else {
                                composer.startReplaceGroup(83309921)
                            }
                            composer.end(false)
                            // This closes the text Column node. AnimatedVisibility is then placed
                            // as the last child of the row.
                            composer.end(true)
                            // Content for the selected row fades in when the row becomes selected
                            // and fades out when it is deselected.
                            MathKt.`AnimatedVisibility$1`(
                                isSelected,
                                null,
                                EnterExitTransitionKt.`fadeIn$default`(null, 3),
                                EnterExitTransitionKt.`fadeOut$default`(null, 3),
                                null,
                                Expect_jvmKt.rememberComposableLambda(-1008869889, UpiPaymentPanelLambda1(colors, 12), composer),
                                composer,
                                1600518
                            )
                            // This closes the row node opened for this player.
                            composer.end(true)
                        }
                        // These close, in order, the players replace group, the list Column node,
                        // and the list-branch replace group.
                        composer.end(false)
                        composer.end(true)
                        composer.end(false)
                    }
                    // This closes the Box node opened before the branches, in every branch.
                    composer.end(true)
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 18f))
                    val selected = selectedState.value as FoundPlayer?
                    val label = if (selected != null) {
                        val displayName = selected.displayName
                        "Invite " + (if (displayName.isBlank()) "player" else displayName)
                    } else {
                        "Pick a player"
                    }
                    val buttonKind = ButtonKind.Primary
                    val buttonSize = ButtonSize.Large
                    // The button is enabled only with a selection and while not busy. busy is also
                    // passed so the button can show progress.
                    val enabled = (selectedState.value as FoundPlayer?) != null && !busy
                    val buttonModifier = SizeKt.fillMaxWidth(companion, 1.0f)
                    // The click callback captures onInvite. It is rebuilt when onInvite changes,
                    // so a new callback is never dropped.
                    val inviteChanged = composer.changed(onInvite)
                    var onClick = composer.rememberedValue()
                    if (inviteChanged || onClick == empty) {
                        onClick = MyTeamScreenLambda54(onInvite, selectedState, 0)
                        composer.updateRememberedValue(onClick)
                    }
                    ButtonsKt.RwButton(label, onClick as Function0<*>, buttonModifier, buttonKind, buttonSize, null, enabled, busy, composer, 28032, 32)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val record = recordOrQueryState as MyTeamMemberRecord
                val onDismiss = dismissOrSelectedState as Function0<*>
                val onQueryChanged = queryChangedOrColors as Function1<*, *>
                val composer = p1 as GapComposer
                // p2 is ignored here. The flags come from a fixed 1, so InvitePlayerSheet always
                // runs in full instead of skipping.
                val updateChangedFlags = Stack.updateChangedFlags(1)
                CharsKt.InvitePlayerSheet(record, players, busy, loading, onInvite, onDismiss, onQueryChanged, composer, updateChangedFlags)
                return Unit
            }
        }
    }
}
