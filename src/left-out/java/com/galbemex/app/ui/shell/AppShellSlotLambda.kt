/*
 * Supplies three composable slot bodies behind one three-argument function object, picked by
 * classId: the shell content box with routed screens and an optional bottom bar, a row of
 * time-slot pills, and the add-money or withdraw wallet panel. Each branch casts the seven
 * captures to its own types and the call arguments to a slot parameter, a GapComposer and an Int
 * of change flags. Each branch first records in the flags whether its slot parameter changed. It
 * then either emits content or calls skipToGroupEnd. Callbacks are kept in the composer's
 * remembered slots and rebuilt only when the values they capture change.
 */
package com.galbemex.app.ui.shell

import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.FlowRowScopeInstance
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.`BasicTextKt$$ExternalSyntheticLambda1`
import androidx.compose.material3.`MaterialThemeKt$$ExternalSyntheticLambda0`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.navigation.`NavController$$ExternalSyntheticLambda0`
import androidx.navigation.NavHostController
import com.galbemex.app.data.model.IstSlots
import com.galbemex.app.data.model.Template
import com.galbemex.app.ui.components.Haptics
import com.galbemex.app.ui.components.HapticsKt
import com.galbemex.app.ui.features.team.`MyTeamScreenKt$$ExternalSyntheticLambda87`
import com.galbemex.app.ui.features.tournaments.`TournamentsScreenKt$$ExternalSyntheticLambda78`
import com.galbemex.app.ui.features.wallet.MoneyPanel
import com.galbemex.app.ui.features.wallet.WalletScreenKt
import com.galbemex.app.ui.features.wallet.`WalletScreenKt$$ExternalSyntheticLambda12`
import com.galbemex.app.ui.features.wallet.`WalletScreenKt$$ExternalSyntheticLambda22`
import com.galbemex.app.ui.features.wallet.`WalletScreenKt$$ExternalSyntheticLambda45`
import com.galbemex.app.ui.features.wallet.WalletState
import com.galbemex.app.ui.features.wallet.WalletViewModel
import com.galbemex.app.ui.navigation.Chrome
import com.galbemex.app.ui.navigation.DestKey
import com.galbemex.app.ui.navigation.Route
import com.galbemex.app.ui.theme.PillShape
import com.galbemex.app.ui.theme.RedwinndColors
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.text.CharsKt

/**
 * The captures are untyped and their meaning depends on classId, so the caller must pass them in
 * the order the matching branch casts them; a mismatch fails with ClassCastException at the cast.
 */
class AppShellSlotLambda(
    private val capture0: Any, private val capture1: Any, private val capture2: Any, private val capture3: Any,
    private val capture4: Any, private val capture5: Any, private val capture6: Any, private val classId: Int
) : Function3<Any?, Any?, Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // classId 0 builds the shell content, 1 builds the time pills, and every other value
        // builds the wallet panel.
        when (classId) {
            0 -> {
                val insets = capture0 as ShellInsets
                val chrome = capture1 as Chrome
                val destKey = capture2 as DestKey
                val navController = capture3 as NavHostController
                val tabState = capture4 as TabState
                val route = capture5 as Route
                val scaffoldViewModel = capture6 as MainScaffoldViewModel
                val padding = p1 as PaddingValues
                val composer = p2 as GapComposer
                var changed = p3 as Int
                // When bits 1 and 2 are both clear, the caller has not said whether the slot
                // argument changed. composer.changed compares it with the stored value and records
                // 4 for different or 2 for same. For example, incoming flags 0 with unchanged
                // padding become 2.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(padding)) 4 else 2
                }
                // The second argument is false only when bits 0, 1 and 4 read exactly 18, meaning
                // the argument is the same, bit 16 is set and no forced run is requested. Flags 2
                // give 2 != 18, so the body still runs.
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // Only the top inset is applied, so the box reaches the bottom edge and the
                    // bottom-aligned bar sits over the screens.
                    val modifier = Modifier.fillMaxSize().padding(top = padding.calculateTopPadding())
                    // Emits the Box node that hosts the tab content and the bottom bar overlay.
                    val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    // The composite key hash is written onto the node below, together with the
                    // current composition locals.
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = composer.materializeModifier(modifier)
                    // On first insertion a new UI node is created; on later passes the node
                    // already in the slot table is reused.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(ComposeUiNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    // Each set_impl call pushes one value into the node through the named
                    // ComposeUiNode setter. The measure policy, locals and key hash are set first,
                    // then the deactivation check runs, then the materialized modifier is set.
                    Stack.set_impl(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Stack.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Stack.set_impl(composer, compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    Stack.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Stack.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                    // Shell insets are handed to every screen through a composition local.
                    Stack.CompositionLocalProvider(
                        LocalShellInsets provides insets,
                        Expect_jvmKt.rememberComposableLambda(
                            -1026316903,
                            `MaterialThemeKt$$ExternalSyntheticLambda0`(navController, route, tabState, scaffoldViewModel, 7),
                            composer
                        ),
                        composer,
                        56
                    )
                    // Both branches open a replace group with a different key, so the single
                    // end(false) below closes whichever one was opened.
                    if (chrome.showBottomNav) {
                        composer.startReplaceGroup(-289643034)
                        // Non-short-circuit or makes both change checks run, so each one records
                        // its value on every pass.
                        val invalid = composer.changedInstance(navController) or composer.changed(tabState)
                        var onSelect = composer.rememberedValue()
                        // Composer.Empty marks a slot that has never held a value, which is the
                        // case on the first composition.
                        if (invalid || onSelect === Composer.Empty) {
                            onSelect = `NavController$$ExternalSyntheticLambda0`(navController, tabState, 22)
                            composer.updateRememberedValue(onSelect)
                        }
                        // Modifier.align from the box scope pins the bar to the bottom centre,
                        // over the screen content.
                        CharsKt.BottomNavBar(
                            destKey,
                            onSelect as (DestKey) -> Unit,
                            with(BoxScopeInstance) { Modifier.align(Alignment.BottomCenter) },
                            composer,
                            0
                        )
                    } else {
                        // An empty group keeps the group structure the same shape whether or not
                        // the bar is shown.
                        composer.startReplaceGroup(-299095895)
                    }
                    composer.end(false)
                    // end(true) closes the reusable node group opened by startReusableNode.
                    composer.end(true)
                } else {
                    // Nothing relevant changed, so the content emitted earlier is kept as it is.
                    composer.skipToGroupEnd()
                }
            }

            // One pill is emitted per entry, in list order; an empty list emits nothing.
            1 -> {
                val times = capture0 as List<String>
                val effStart = capture1 as String
                val pickTpl = capture2 as Template
                val dateStr = capture3 as String
                val haptics = capture4 as Haptics
                val onSelect = capture5 as (String) -> Unit
                val colors = capture6 as RedwinndColors
                val flowRowScope = p1 as FlowRowScopeInstance
                val composer = p2 as GapComposer
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(flowRowScope)) 4 else 2
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    for (time in times) {
                        // Selection is an exact string match, so a pill is highlighted only when
                        // its text equals effStart character for character.
                        val sel = time == effStart
                        // The cutoff flag for this date and time is passed into the label content
                        // below.
                        val cutoff = IstSlots.pastCutoff(pickTpl, dateStr, time)
                        val disp = try {
                            // A time such as "18:30" parses to 18:30 and formats as "6:30 PM",
                            // which is shown as "6:30 pm". Locale.ENGLISH fixes the AM/PM text.
                            // Any time string that fails to parse is shown unchanged.
                            LocalTime.parse(time).format(DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH)).lowercase(Locale.ROOT)
                        } catch (_: Throwable) { time }
                        // All four checks run on every pass because `or` does not short-circuit.
                        // The click callback is rebuilt when any of the captured values differs
                        // from the last pass.
                        val invalid = composer.changed(sel) or composer.changed(haptics) or
                            composer.changed(onSelect) or composer.changed(time)
                        var onClick = composer.rememberedValue()
                        if (invalid || onClick === Composer.Empty) {
                            onClick = `MyTeamScreenKt$$ExternalSyntheticLambda87`(sel, haptics, onSelect, time, 2)
                            composer.updateRememberedValue(onClick)
                        }
                        // A selected pill uses the primary and onPrimary colours; any other pill
                        // uses surfaceRaised and textPrimary.
                        HapticsKt.PressableSurface_bogVsAg(
                            onClick as () -> Unit,
                            null,
                            false,
                            PillShape,
                            if (sel) colors.primary else colors.surfaceRaised,
                            if (sel) colors.onPrimary else colors.textPrimary,
                            null,
                            Expect_jvmKt.rememberComposableLambda(
                                -1848476176,
                                `TournamentsScreenKt$$ExternalSyntheticLambda78`(cutoff, disp, sel, colors),
                                composer
                            ),
                            composer,
                            12582912,
                            70
                        )
                    }
                } else {
                    // Skipping keeps the previously emitted pills.
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                val addAmt = capture0 as MutableState<String>
                val viewModel = capture1 as WalletViewModel
                val acctName = capture2 as MutableState<String>
                val acctNum = capture3 as MutableState<String>
                val branchOrIfsc = capture4 as MutableState<String>
                val walletState = capture5 as MutableState<WalletState>
                val visible = capture6 as MutableState<Boolean>
                val panel = p1 as MoneyPanel
                val composer = p2 as GapComposer
                var changed = p3 as Int
                // The panel is compared by its ordinal rather than by the enum instance.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(panel.ordinal)) 4 else 2
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    val empty = Composer.Empty
                    // ADD_MONEY shows the add panel; every other MoneyPanel value shows the
                    // withdraw panel.
                    when (panel) {
                        MoneyPanel.ADD_MONEY -> {
                            // Each panel has its own group key, so switching panels replaces the
                            // slots instead of reusing the other panel's remembered callbacks.
                            composer.startReplaceGroup(-674341881)
                            // Reading the state value during composition makes this slot recompose
                            // when the amount changes.
                            val amount = addAmt.value
                            val amountChanged = composer.changed(addAmt)
                            var onAmountChange = composer.rememberedValue()
                            if (amountChanged || onAmountChange === empty) {
                                onAmountChange = `BasicTextKt$$ExternalSyntheticLambda1`(addAmt, 27)
                                composer.updateRememberedValue(onAmountChange)
                            }
                            // The submit callback is rebuilt when the amount state object or the
                            // viewModel instance changes.
                            val submitInvalid = composer.changed(addAmt) or composer.changedInstance(viewModel)
                            var onSubmit = composer.rememberedValue()
                            if (submitInvalid || onSubmit === empty) {
                                onSubmit = `WalletScreenKt$$ExternalSyntheticLambda12`(viewModel, addAmt, 3)
                                composer.updateRememberedValue(onSubmit)
                            }
                            // The error is passed only while visible is false; otherwise the panel
                            // receives null.
                            WalletScreenKt.AddMoneyPanel(
                                amount,
                                onAmountChange as (String) -> Unit,
                                onSubmit as () -> Unit,
                                walletState.value.isLoading,
                                if (!visible.value) walletState.value.error else null,
                                composer,
                                0
                            )
                            composer.end(false)
                        }

                        else -> {
                            composer.startReplaceGroup(-674328226)
                            // Winnings are read from the current wallet state on each composition.
                            val winnings = walletState.value.winnings
                            val accountName = acctName.value
                            // Each bank field has its own cached setter, keyed only on that
                            // field's state object.
                            val accountNameChanged = composer.changed(acctName)
                            var onAccountNameChange = composer.rememberedValue()
                            if (accountNameChanged || onAccountNameChange === empty) {
                                onAccountNameChange = `BasicTextKt$$ExternalSyntheticLambda1`(acctName, 28)
                                composer.updateRememberedValue(onAccountNameChange)
                            }
                            val accountNumber = acctNum.value
                            val accountNumberChanged = composer.changed(acctNum)
                            var onAccountNumberChange = composer.rememberedValue()
                            if (accountNumberChanged || onAccountNumberChange === empty) {
                                onAccountNumberChange = `BasicTextKt$$ExternalSyntheticLambda1`(acctNum, 29)
                                composer.updateRememberedValue(onAccountNumberChange)
                            }
                            val branch = branchOrIfsc.value
                            val branchChanged = composer.changed(branchOrIfsc)
                            var onBranchOrIfscChange = composer.rememberedValue()
                            if (branchChanged || onBranchOrIfscChange === empty) {
                                onBranchOrIfscChange = `WalletScreenKt$$ExternalSyntheticLambda45`(branchOrIfsc, 0)
                                composer.updateRememberedValue(onBranchOrIfscChange)
                            }
                            // Submit captures all three field states and the viewModel, so a
                            // change to any of them rebuilds it.
                            val submitInvalid = composer.changed(acctName) or composer.changedInstance(viewModel) or
                                composer.changed(acctNum) or composer.changed(branchOrIfsc)
                            var onSubmit = composer.rememberedValue()
                            if (submitInvalid || onSubmit === empty) {
                                onSubmit = `WalletScreenKt$$ExternalSyntheticLambda22`(acctName, viewModel, acctNum, branchOrIfsc)
                                composer.updateRememberedValue(onSubmit)
                            }
                            // Loading and error follow the same rule as the add panel: the error
                            // is passed only while visible is false.
                            WalletScreenKt.WithdrawPanel(
                                winnings,
                                accountName,
                                onAccountNameChange as (String) -> Unit,
                                accountNumber,
                                onAccountNumberChange as (String) -> Unit,
                                branch,
                                onBranchOrIfscChange as (String) -> Unit,
                                onSubmit as () -> Unit,
                                walletState.value.isLoading,
                                if (!visible.value) walletState.value.error else null,
                                composer,
                                0
                            )
                            composer.end(false)
                        }
                    }
                } else {
                    // Skipping keeps whichever panel was emitted last.
                    composer.skipToGroupEnd()
                }
            }
        }
    }

}
