/*
 * Draws the pull-to-refresh body of the wallet screen. It shows a LazyColumn whose row builder is
 * remembered across compositions, then up to two dialogs. The transaction details dialog depends
 * on selectedTransactionState and the other dialog on dialogState. Both dialogs use WalletCallback
 * for dismissal: kind 0 clears the selection and the verification result, and kind 1 sets the
 * dialog flag to false and resets the view model state. Each dialog is wrapped in its own replace
 * group, so the slot layout stays consistent whether or not the dialog is shown.
 */
package com.galbemex.app.ui.features.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.`CardKt$$ExternalSyntheticLambda0`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.unit.DpKt
import androidx.compose.ui.window.DialogProperties
import androidx.work.impl.WorkManagerImplExtKt
import com.galbemex.app.data.model.Transaction
import com.galbemex.app.ui.components.Haptics
import com.galbemex.app.ui.shell.ShellInsetsKt
import com.galbemex.app.ui.theme.RedwinndColors
import kotlinx.coroutines.CoroutineScope

/**
 * Pull-to-refresh content of the wallet screen: the wallet list, the transaction details dialog
 * while a transaction is selected and the dialog shown while [dialogState] is set.
 */
class WalletPullToRefreshContent(
    val listState: LazyListState,
    val balanceState: MutableState<*>,
    val showPanelState: MutableState<MoneyPanel?>,
    val gameSheetState: MutableState<*>,
    val amountState: MutableState<*>,
    val confirmState: MutableState<*>,
    val resultState: MutableState<*>,
    val dialogState: MutableState<Boolean>,
    val selectedTransactionState: MutableState<Transaction?>,
    val keyStampState: ParcelableSnapshotMutableIntState,
    val moreCountState: ParcelableSnapshotMutableIntState,
    val haptics: Haptics,
    val model: WalletViewModel,
    val colors: RedwinndColors,
    val allTransactions: List<Transaction>,
    val shownTransactions: List<Transaction>,
    val scope: CoroutineScope,
) : Function3<BoxScope, GapComposer, Int, Unit> {
    /**
     * The boxScope parameter is not used. Here i holds the composer's change flags.
     */
    override fun invoke(boxScope: BoxScope, composer: GapComposer, i: Int) {
        // Same execute-or-skip check as in WalletItemContent.
        if (composer.shouldExecute(i and 1, (i and 0x11) != 16)) {
            val element = SizeKt.FillWholeMaxSize
            val horizontal = 16f
            val vertical = 12f
            // The bottom padding comes from the shell insets, so the last rows are not hidden
            // behind the shell's bottom area.
            val paddingValues = PaddingValuesImpl(horizontal, vertical, horizontal, ShellInsetsKt.getShellBottom(composer))
            val arrangement = Arrangement.spacedBy_0680j_4(vertical)
            val listState = this.listState
            // Each changed call must run, so `or` is used rather than `||`. dialogState and
            // selectedTransactionState are stored in the builder but are not part of this check.
            val changed = composer.changed(this.balanceState) or
                composer.changed(this.showPanelState) or
                composer.changed(this.haptics) or
                composer.changedInstance(this.model) or
                composer.changedInstance(this.scope) or
                composer.changed(listState) or
                composer.changed(this.gameSheetState) or
                composer.changed(this.amountState) or
                composer.changed(this.confirmState) or
                composer.changed(this.resultState) or
                composer.changed(this.colors) or
                composer.changedInstance(this.allTransactions) or
                composer.changed(this.keyStampState) or
                composer.changedInstance(this.shownTransactions) or
                composer.changed(this.moreCountState)
            var rememberedValue = composer.rememberedValue()
            // The row builder is recreated only on first composition or when a tracked input
            // changed.
            if (changed || rememberedValue === Composer.Companion.Empty) {
                val walletLazyColumnContent = WalletLazyColumnContent(
                    listState,
                    this.balanceState,
                    this.showPanelState,
                    this.gameSheetState,
                    this.amountState,
                    this.confirmState,
                    this.resultState,
                    this.dialogState,
                    this.selectedTransactionState,
                    this.keyStampState,
                    this.moreCountState,
                    this.haptics,
                    this.model,
                    this.colors,
                    this.shownTransactions,
                    this.allTransactions,
                    this.scope
                )
                rememberedValue = walletLazyColumnContent
                composer.updateRememberedValue(rememberedValue)
            }
            // Passing listState lets the column keep its scroll position across recompositions.
            WorkManagerImplExtKt.LazyColumn(
                24582,
                488,
                null,
                null,
                arrangement,
                paddingValues,
                listState,
                composer,
                null,
                element,
                rememberedValue as Function1<*, *>,
                false
            )
            if (this.selectedTransactionState.value != null) {
                // Each branch opens a group with its own key, and the shared end(false) below
                // closes it, so the next dialog's slots stay aligned.
                composer.startReplaceGroup(1978197230)
                // The value was checked as non-null just above, so the !! assertion holds.
                val transaction = this.selectedTransactionState.value!!
                val changedInstance = composer.changedInstance(model)
                var onDismiss = composer.rememberedValue()
                if (changedInstance || onDismiss === Composer.Companion.Empty) {
                    // The dismiss callback depends only on the model, so it is rebuilt only when
                    // the model instance changes.
                    onDismiss = WalletCallback(model, selectedTransactionState, 0)
                    composer.updateRememberedValue(onDismiss)
                }
                // The details dialog gets the selected transaction, the view model and the
                // remembered dismiss callback.
                WalletScreenKt.TransactionDetailsDialog(
                    transaction,
                    model,
                    onDismiss as Function0<*>,
                    composer,
                    0
                )
            } else {
                composer.startReplaceGroup(1962357594)
            }
            composer.end(false)
            // The second dialog stays open while dialogState is true. Dismissing it sets the state
            // back to false through WalletCallback kind 1.
            if (this.dialogState.value) {
                composer.startReplaceGroup(1978667314)
                val changedInstance = composer.changedInstance(model)
                var onDismiss = composer.rememberedValue()
                if (changedInstance || onDismiss === Composer.Companion.Empty) {
                    onDismiss = WalletCallback(model, dialogState, 1)
                    composer.updateRememberedValue(onDismiss)
                }
                // The dialog content receives the model together with the game sheet, panel,
                // balance and dialog states.
                DpKt.Dialog(
                    onDismiss as Function0<*>,
                    DialogProperties(false, false, false, false, 231),
                    Expect_jvmKt.rememberComposableLambda(
                        712218289,
                        `CardKt$$ExternalSyntheticLambda0`(
                            model,
                            gameSheetState,
                            showPanelState,
                            balanceState,
                            dialogState
                        ),
                        composer
                    ),
                    composer,
                    432,
                    0
                )
            } else {
                composer.startReplaceGroup(1962357594)
            }
            composer.end(false)
        } else {
            // Skips the whole body, including both dialog groups.
            composer.skipToGroupEnd()
        }
    }
}
