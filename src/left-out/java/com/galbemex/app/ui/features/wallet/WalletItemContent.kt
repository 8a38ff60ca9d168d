/*
 * Builds the body of two different composable lambdas in one class, picking the branch by kind:
 * the money panel item of the wallet list, or the "Choose a game" bottom sheet content. Each
 * constructor fills the same nine fields with different objects, and invoke casts them back
 * according to kind. Both branches follow the same order: check whether the composer lets the body
 * run, build the content, and otherwise call skipToGroupEnd.
 */
package com.galbemex.app.ui.features.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.`CheckboxKt$$ExternalSyntheticLambda3`
import androidx.compose.material3.SheetState
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.work.impl.WorkManagerImplExtKt
import com.galbemex.app.data.model.Game
import com.galbemex.app.ui.components.Haptics
import com.galbemex.app.ui.shell.`AppShellKt$$ExternalSyntheticLambda14`
import com.galbemex.app.ui.theme.RedwinndColors
import kotlinx.coroutines.CoroutineScope

/**
 * Shared body of two composable lambdas, chosen by [kind]: 0 is the money panel item of the
 * wallet list, 1 is the content of the "Choose a game" bottom sheet.
 */
class WalletItemContent : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Set only by the constructors: 1 by the game sheet constructor and 0 by the money panel
     * constructor. invoke treats any value other than 0 as the game sheet branch.
     */
    val kind: Int
    /**
     * Each field below holds the object named before "Or" when kind is 0 and the one after it when
     * kind is 1. Reading a field under the wrong kind makes the casts in invoke throw
     * ClassCastException.
     */
    val panelStateOrColors: Any
    val gameSheetStateOrGames: Any
    val amountStateOrGame: Any
    val confirmStateOrHaptics: Any
    val resultStateOrAction: Any
    val balanceStateOrScope: Any
    val dialogStateOrSheetState: Any
    val modelOrSecondAction: Any

    /**
     * Game sheet constructor, which sets kind 1. The sheet state goes into dialogStateOrSheetState
     * and secondAction into modelOrSecondAction.
     */
    constructor(
        sheetState: SheetState,
        game: Game,
        haptics: Haptics,
        colors: RedwinndColors,
        games: List<*>,
        action: Function1<*, *>,
        secondAction: Function1<*, *>,
        scope: CoroutineScope,
    ) {
        kind = 1
        panelStateOrColors = colors
        gameSheetStateOrGames = games
        amountStateOrGame = game
        confirmStateOrHaptics = haptics
        resultStateOrAction = action
        balanceStateOrScope = scope
        dialogStateOrSheetState = sheetState
        modelOrSecondAction = secondAction
    }

    /**
     * Money panel constructor, which sets kind 0. It stores the wallet view model and the seven
     * screen states that the panel host passes on to its inner content.
     */
    constructor(
        showPanelState: MutableState<*>,
        gameSheetState: MutableState<*>,
        model: WalletViewModel,
        amountState: MutableState<*>,
        confirmState: MutableState<*>,
        resultState: MutableState<*>,
        balanceState: MutableState<*>,
        dialogState: MutableState<*>,
    ) {
        kind = 0
        panelStateOrColors = showPanelState
        gameSheetStateOrGames = gameSheetState
        modelOrSecondAction = model
        amountStateOrGame = amountState
        confirmStateOrHaptics = confirmState
        resultStateOrAction = resultState
        balanceStateOrScope = balanceState
        dialogStateOrSheetState = dialogState
    }

    /**
     * Here receiver is not used, composerObject must be a GapComposer and flags an Int, because
     * all three are cast without checks. The method always returns Unit.
     */
    override fun invoke(receiver: Any?, composerObject: Any?, flags: Any?): Any? {
        when (kind) {
            0 -> {
                val showPanelState = panelStateOrColors as MutableState<*>
                val gameSheetState = gameSheetStateOrGames as MutableState<*>
                val model = modelOrSecondAction as WalletViewModel
                val amountState = amountStateOrGame as MutableState<*>
                val confirmState = confirmStateOrHaptics as MutableState<*>
                val resultState = resultStateOrAction as MutableState<*>
                val balanceState = balanceStateOrScope as MutableState<*>
                val dialogState = dialogStateOrSheetState as MutableState<*>
                val composer = composerObject as GapComposer
                val control = flags as Int

                // Runs the body only when the composer reports that it must execute with these
                // flags. Otherwise the group is skipped as a whole.
                if (composer.shouldExecute(control and 1, (control and 0x11) != 16)) {
                    // A null panel value is passed through as is. The host content gets every
                    // panel-related state except showPanelState, plus the view model.
                    WalletScreenKt.MoneyPanelHost(
                        showPanelState.value as MoneyPanel?,
                        Expect_jvmKt.rememberComposableLambda(
                            -36455862,
                            `AppShellKt$$ExternalSyntheticLambda14`(
                                gameSheetState,
                                model,
                                amountState,
                                confirmState,
                                resultState,
                                balanceState,
                                dialogState,
                                2
                            ),
                            composer
                        ),
                        composer,
                        48
                    )
                } else {
                    // Skipping must still move the composer past this group, or later groups would
                    // read the wrong slots.
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                // Game sheet branch. Every field is cast to the type that the kind 1 constructor
                // stored in it.
                val colors = panelStateOrColors as RedwinndColors
                val games = gameSheetStateOrGames as List<*>
                val game = amountStateOrGame as Game
                val haptics = confirmStateOrHaptics as Haptics
                val action = resultStateOrAction as Function1<*, *>
                val scope = balanceStateOrScope as CoroutineScope
                val sheetState = dialogStateOrSheetState as SheetState
                val secondAction = modelOrSecondAction as Function1<*, *>
                val composer = composerObject as GapComposer
                val control = flags as Int

                if (composer.shouldExecute(control and 1, (control and 0x11) != 16)) {
                    // The title style comes from the typography currently provided to the
                    // composition, so it follows the theme in effect.
                    val titleLarge = (composer.consume(TypographyKt.LocalTypography) as Typography).titleLarge
                    val textPrimary = colors.textPrimary
                    // Full-width title with 12 dp of padding below it, drawn in the theme's
                    // primary text color.
                    TextKt.Text_Nvy7gAk(
                        "Choose a game",
                        OffsetKt.`padding_qDBjuR0$default`(
                            SizeKt.fillMaxWidth(Modifier.Companion, 1.0f),
                            0.0f,
                            0.0f,
                            0.0f,
                            12f,
                            7
                        ),
                        textPrimary,
                        0L,
                        null,
                        null,
                        0L,
                        TextAlign(3),
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        titleLarge,
                        composer,
                        54,
                        0,
                        130040
                    )
                    val horizontal = 16f
                    // Content padding for the game list, built from the 16 dp value and 32 dp.
                    val impl = OffsetKt.`PaddingValues_a9UjIt4$default`(horizontal, horizontal, 32f, 2)
                    // Leaves 10 dp between game rows.
                    val aligned = Arrangement.spacedBy_0680j_4(10f)

                    // Uses the non-short-circuit `or` so that every changed call runs on each
                    // composition. Each call checks and updates its own remembered slot, so
                    // stopping early would leave later slots out of step.
                    val changed = composer.changedInstance(games) or
                        composer.changedInstance(game) or
                        composer.changed(colors) or
                        composer.changed(haptics) or
                        composer.changed(action) or
                        composer.changedInstance(scope) or
                        composer.changed(sheetState) or
                        composer.changed(secondAction)
                    var value = composer.rememberedValue()
                    // The list builder is rebuilt only on first composition, when the slot still
                    // holds Empty, or when one of the eight inputs changed. Otherwise the stored
                    // builder is reused.
                    if (changed || value === Composer.Companion.Empty) {
                        value = `CheckboxKt$$ExternalSyntheticLambda3`(
                            games,
                            game,
                            colors,
                            haptics,
                            action,
                            scope,
                            sheetState,
                            secondAction,
                            2
                        )
                        composer.updateRememberedValue(value)
                    }
                    // The LazyColumn receives the remembered builder, which places the games as
                    // rows.
                    WorkManagerImplExtKt.LazyColumn(
                        24960,
                        491,
                        null,
                        null,
                        aligned,
                        impl,
                        null,
                        composer,
                        null,
                        null,
                        value as Function1<*, *>,
                        false
                    )
                } else {
                    // Same skip path as the money panel branch.
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
