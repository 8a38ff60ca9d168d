package com.galbemex.app.ui.features.team

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.selection.SelectableKt
import androidx.compose.foundation.text.`BasicTextKt$$ExternalSyntheticLambda1`
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stack
import androidx.compose.ui.Alignment
import androidx.compose.ui.FrameRateKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.semantics.Role
import com.galbemex.app.ui.components.ButtonKind
import com.galbemex.app.ui.components.ButtonSize
import com.galbemex.app.ui.components.ButtonsKt
import com.galbemex.app.ui.shell.AppShellLambda1
import com.galbemex.app.ui.theme.RedwinndColors
import com.galbemex.app.ui.theme.ShapeKt
import kotlin.text.CharsKt

// One class serves two lambdas, so each field holds the value of whichever variant was built.
class MyTeamScreenLambda27 : Function2<GapComposer, Int, Unit> {
    /**
     * Each field holds the value of whichever constructor ran, and the invoke branch casts it back
     * to its real type.
     */
    private val `$classId`: Int
    private val colorsOrTitle: Any?
    private val `$expanded`: Boolean
    private val gamesOrMessage: Any?
    private val onCreateOrConfirmLabel: Any?
    private val teamNameOrOnConfirm: Any?
    private val selectedGameOrOnDismiss: Any?

    constructor(
        colors: RedwinndColors,
        expanded: Boolean,
        games: List<Pair<String, String>>,
        onCreate: Function2<String, String, Unit>,
        teamName: MutableState<String>,
        selectedGame: MutableState<String?>,
    ) {
        `$classId` = 0
        colorsOrTitle = colors
        `$expanded` = expanded
        gamesOrMessage = games
        onCreateOrConfirmLabel = onCreate
        teamNameOrOnConfirm = teamName
        selectedGameOrOnDismiss = selectedGame
    }

    constructor(
        title: String,
        message: String,
        confirmLabel: String,
        busy: Boolean,
        onConfirm: Function0<Unit>,
        onDismiss: Function0<Unit>,
        changed: Int,
    ) {
        // In this variant the busy flag is stored in the same field that holds expanded in variant
        // 0.
        `$classId` = 1
        colorsOrTitle = title
        gamesOrMessage = message
        onCreateOrConfirmLabel = confirmLabel
        `$expanded` = busy
        teamNameOrOnConfirm = onConfirm
        selectedGameOrOnDismiss = onDismiss
    }

    public override fun invoke(composer: GapComposer, int: Int) {
        when (`$classId`) {
            0 -> {
                val colors = colorsOrTitle as RedwinndColors
                val games = gamesOrMessage as List<Pair<String, String>>
                val onCreate = onCreateOrConfirmLabel as Function2<String, String, Unit>
                val teamName = teamNameOrOnConfirm as MutableState<String>
                val selectedGame = selectedGameOrOnDismiss as MutableState<String?>
                // The body is skipped when the caller reports no changed inputs (low bits equal 2)
                // and skipping is allowed. Otherwise it runs.
                if (composer.shouldExecute(int and 1, (int and 3) != 2)) {
                    TextKt.Text_Nvy7gAk("Team name", OffsetKt.`padding_qDBjuR0$default`(Modifier, 4f, 0f, 0f, 6f, 6), colors.textSecondary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (composer.consume(TypographyKt.LocalTypography) as Typography).labelLarge, composer, 54, 0, 131064)
                    val name = teamName.value
                    val empty = Composer.Empty
                    // This is remembered with no key, so the same change handler is reused on
                    // every recomposition.
                    var onNameChange = composer.rememberedValue()
                    if (onNameChange === empty) {
                        onNameChange = `BasicTextKt$$ExternalSyntheticLambda1`(teamName, 22)
                        composer.updateRememberedValue(onNameChange)
                    }
                    // The field is disabled while $expanded is true. That same flag also disables
                    // the create button and shows it as loading.
                    CharsKt.SheetField_LwW_Jyw(name, onNameChange as Function1<String, Unit>, "For example, Night Owls", !`$expanded`, 0, composer, 432, 16)
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(Modifier, 16f))
                    TextKt.Text_Nvy7gAk("Game", OffsetKt.`padding_qDBjuR0$default`(Modifier, 4f, 0f, 0f, 6f, 6), colors.textSecondary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (composer.consume(TypographyKt.LocalTypography) as Typography).labelLarge, composer, 54, 0, 131064)
                    // An empty list always shows the loading text, so no game can be picked until
                    // the list has entries.
                    if (games.isEmpty()) {
                        // Each branch uses its own group key, so switching between loading and the
                        // list replaces the content instead of reusing it.
                        composer.startReplaceGroup(-56446234)
                        TextKt.Text_Nvy7gAk("Loading games", OffsetKt.`padding_qDBjuR0$default`(Modifier, 4f, 0f, 0f, 0f, 14), colors.textMuted, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (composer.consume(TypographyKt.LocalTypography) as Typography).bodyMedium, composer, 54, 0, 131064)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-56269379)
                        // The row scrolls horizontally, so a long list of games stays reachable
                        // instead of being clipped.
                        val it: Modifier = ImageKt.`scroll$default`(SizeKt.fillMaxWidth(Modifier, 1f), ImageKt.rememberScrollState(composer), false)
                        val row = RowKt.rowMeasurePolicy(Arrangement.spacedBy_0680j_4(8f), Alignment.Top, composer, 6)
                        val matcherRecordLocals = composer.compositeKeyHashCode.hashCode()
                        val compositionLocalMap10 = composer.currentCompositionLocalScope()
                        val materialized = FrameRateKt.materializeModifier(composer, it)
                        val constructor = ComposeUiNode.Constructor
                        // The row node is created on the first composition and reused after that.
                        // This startReusableNode must be closed by the end(true) that follows the
                        // loop.
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        // The measure policy, locals and key hash are applied before the modifier,
                        // which is the order the node setup follows for both the row and each
                        // chip.
                        Stack.set_impl(composer, row, ComposeUiNode.SetMeasurePolicy)
                        Stack.set_impl(composer, compositionLocalMap10, ComposeUiNode.SetResolvedCompositionLocals)
                        Stack.set_impl(composer, matcherRecordLocals, ComposeUiNode.SetCompositeKeyHash)
                        Stack.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                        Stack.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                        composer.startReplaceGroup(1451803750)
                        // Selection compares ids, so two games with the same name stay distinct.
                        for ((gameId, gameName) in games) {
                            val selected: Boolean = selectedGame.value == gameId
                            // Each chip is at least 44 tall.
                            val it2: Modifier = SizeKt.`heightIn_VpY3zN4$default`(Modifier, 44f, 0f, 2)
                            val clipped: Modifier = ClipKt.clip(it2, ShapeKt.PillShape)
                            // A selected chip gets the primary fill and a transparent border.
                            // Others get the raised surface and a hairline border.
                            val bordered: Modifier = ImageKt.border_xT4_qwU(ImageKt.background_bw27NRU(clipped, if (selected) colors.primary else colors.surfaceRaised, ColorKt.RectangleShape), 1f, if (selected) Color.Transparent else colors.hairline, ShapeKt.PillShape)
                            val role = Role(3)
                            // The handler is rebuilt when this slot's gameId changes. Otherwise a
                            // reused chip would keep selecting the old id.
                            val gameChanged = composer.changed(gameId)
                            var onSelect = composer.rememberedValue()
                            if (gameChanged || onSelect === empty) {
                                onSelect = AppShellLambda1(5, gameId, selectedGame)
                                composer.updateRememberedValue(onSelect)
                            }
                            val modifier2: Modifier = OffsetKt.`padding_VpY3zN4$default`(SelectableKt.`selectable_oSLSa3U$default`(bordered, selected, role, onSelect as Function0<Unit>), 18f, 0f, 2)
                            val vertical = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                            val repeatKey = composer.compositeKeyHashCode.hashCode()
                            val compositionLocalMap40 = composer.currentCompositionLocalScope()
                            val materialized2 = FrameRateKt.materializeModifier(composer, modifier2)
                            val constructor2 = ComposeUiNode.Constructor
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(constructor2)
                            } else {
                                composer.useNode()
                            }
                            Stack.set_impl(composer, vertical, ComposeUiNode.SetMeasurePolicy)
                            Stack.set_impl(composer, compositionLocalMap40, ComposeUiNode.SetResolvedCompositionLocals)
                            Stack.set_impl(composer, repeatKey, ComposeUiNode.SetCompositeKeyHash)
                            Stack.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                            Stack.set_impl(composer, materialized2, ComposeUiNode.SetModifier)
                            val titleSmall = (composer.consume(TypographyKt.LocalTypography) as Typography).titleSmall
                            TextKt.Text_Nvy7gAk(
                                gameName,
                                null,
                                if (selected) colors.onPrimary else colors.textPrimary,
                                0L,
                                null,
                                null,
                                0L,
                                null,
                                0L,
                                0,
                                false,
                                0,
                                0,
                                null,
                                titleSmall,
                                composer,
                                0,
                                0,
                                131066
                            )
                            // This closes the chip node opened inside the loop, so each iteration
                            // stays balanced.
                            composer.end(true)
                        }
                        // The closing order is the loop's replace group, then the row node, then
                        // the else-branch group. It mirrors the order they were opened.
                        composer.end(false)
                        composer.end(true)
                        composer.end(false)
                    }
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(Modifier, 22f))
                    val kind = ButtonKind.Primary
                    val size = ButtonSize.Large
                    // The name is trimmed first, so "  a " gives length 1 and disables the button.
                    // "ab" with a game chosen and not busy enables it.
                    val canCreate = teamName.value.trim().length >= 2 && selectedGame.value != null && !`$expanded`
                    val buttonModifier = SizeKt.fillMaxWidth(Modifier, 1f)
                    // The click handler is rebuilt when onCreate changes, so a new callback is
                    // never dropped. It reads name and game from state at click time.
                    val createChanged = composer.changed(onCreate)
                    var onCreateClick = composer.rememberedValue()
                    if (createChanged || onCreateClick === empty) {
                        onCreateClick = MyTeamScreenLambda77(selectedGame, onCreate, teamName)
                        composer.updateRememberedValue(onCreateClick)
                    }
                    ButtonsKt.RwButton("Create team", onCreateClick as Function0<Unit>, buttonModifier, kind, size, null, canCreate, `$expanded`, composer, 28038, 32)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val title = colorsOrTitle as String
                val message = gamesOrMessage as String
                val confirmLabel = onCreateOrConfirmLabel as String
                val onConfirm = teamNameOrOnConfirm as Function0<Unit>
                val onDismiss = selectedGameOrOnDismiss as Function0<Unit>
                // This variant only forwards its stored values to ConfirmSheet, with $expanded as
                // the busy flag.
                CharsKt.ConfirmSheet(title, message, confirmLabel, `$expanded`, onConfirm, onDismiss, composer, Stack.updateChangedFlags(1))
            }
        }
    }
}
