/*
 * Describes the rows of the wallet LazyColumn. It adds fixed items for the balance, the money
 * panel and the activity header. Then it adds either an empty-state item or one item per month
 * group of the shown transactions, plus a "more" item when some transactions are still hidden.
 * Keys that depend on keyStampState change whenever that counter changes, so the lazy list treats
 * those rows as new items. The money panel row reuses WalletItemContent in its kind 0 form.
 */
package com.galbemex.app.ui.features.wallet

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.navigation.serialization.`RouteSerializerKt$$ExternalSyntheticLambda1`
import com.galbemex.app.data.model.Transaction
import com.galbemex.app.data.model.TransactionKt
import com.galbemex.app.ui.components.`ForcedUpdateGateKt$$ExternalSyntheticLambda7`
import com.galbemex.app.ui.components.Haptics
import com.galbemex.app.ui.navigation.`AppNavHostKt$$ExternalSyntheticLambda38`
import com.galbemex.app.ui.shell.`AppDrawerKt$$ExternalSyntheticLambda1`
import com.galbemex.app.ui.theme.RedwinndColors
import kotlinx.coroutines.CoroutineScope
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap

/**
 * Items of the wallet list: balance, money panel, activity header and the shown transactions
 * grouped by month, followed by a "more" item when not all transactions are shown.
 */
class WalletLazyColumnContent(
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
    val shownTransactions: List<Transaction>,
    val allTransactions: List<Transaction>,
    val scope: CoroutineScope,
) : Function1<LazyListIntervalContent, Unit> {
    /**
     * Runs each time the list builder is invoked. Items are added in the order they appear on
     * screen.
     */
    override fun invoke(content: LazyListIntervalContent) {
        // The balance row gets the shared haptics, balance and panel states, the view model, the
        // coroutine scope and the list state.
        LazyListIntervalContent.`item$default`(
            content,
            "balance",
            ComposableLambdaImpl(
                `ForcedUpdateGateKt$$ExternalSyntheticLambda7`(
                    haptics,
                    balanceState,
                    model,
                    showPanelState,
                    scope,
                    listState,
                    2
                ),
                true,
                350707613
            )
        )
        // The panel row passes the same states that WalletItemContent's kind 0 constructor
        // expects, in that constructor's order.
        LazyListIntervalContent.`item$default`(
            content,
            "panel",
            ComposableLambdaImpl(
                WalletItemContent(
                    showPanelState,
                    gameSheetState,
                    model,
                    amountState,
                    confirmState,
                    resultState,
                    balanceState,
                    dialogState
                ),
                true,
                123899860
            )
        )
        // The header is given allTransactions, not only the shown ones.
        LazyListIntervalContent.`item$default`(
            content,
            "activity-head",
            ComposableLambdaImpl(
                `AppNavHostKt$$ExternalSyntheticLambda38`(keyStampState, colors, allTransactions, 6),
                true,
                293151445
            )
        )
        // When no transactions are shown, a single empty-state row appears and no "more" row is
        // added, even if allTransactions is not empty.
        if (shownTransactions.isEmpty()) {
            LazyListIntervalContent.`item$default`(
                content,
                "activity-empty-" + keyStampState.intValue,
                ComposableLambdaImpl(
                    `RouteSerializerKt$$ExternalSyntheticLambda1`(
                        15, keyStampState, balanceState
                    ),
                    true,
                    -1058642440
                )
            )
        } else {
            // LinkedHashMap keeps labels in the order they first appear in shownTransactions. For
            // example, a list ordered this month, then a past month, then an undated transaction
            // gives "This month", then the month label, then "Earlier".
            val linkedHashMap = LinkedHashMap<String, MutableList<Transaction>>()
            for (transaction in shownTransactions) {
                // The timestamp is used when present, and createdAt otherwise.
                val timestamp: Any? = transaction.timestamp ?: transaction.createdAt
                val str: String
                if (timestamp != null) {
                    val date = TransactionKt.toDate(timestamp)
                    if (date != null) {
                        // The first calendar holds the current time and the second holds the
                        // transaction date.
                        val calendarInstance = Calendar.getInstance()
                        val calendarInstance1 = Calendar.getInstance()
                        calendarInstance1.time = date
                        // 1 is Calendar.YEAR, 2 is Calendar.MONTH
                        str = if (calendarInstance1.get(1) == calendarInstance.get(1) && calendarInstance1.get(
                                2
                            ) == calendarInstance.get(2)
                        ) {
                            "This month"
                        } else {
                            // A matching month in a different year fails the year check and gets a
                            // formatted label instead of "This month".
                            WalletScreenKt.monthYear.format(date)
                        }
                    } else {
                        // A timestamp that toDate cannot turn into a date falls into the "Earlier"
                        // group.
                        str = "Earlier"
                    }
                } else {
                    str = "Earlier"
                }
                linkedHashMap.getOrPut(str) {
                    ArrayList()
                }.add(transaction)
            }

            // Each key combines the stamp and the label, so labels never collide. Each group keeps
            // its transactions in their original order.
            for ((key, transactions) in linkedHashMap) {
                LazyListIntervalContent.`item$default`(
                    content,
                    "m-" + keyStampState.intValue + "-" + key,
                    ComposableLambdaImpl(
                        `AppDrawerKt$$ExternalSyntheticLambda1`(
                            colors,
                            key,
                            transactions,
                            selectedTransactionState,
                            9
                        ),
                        true,
                        1252613596
                    )
                )
            }
            // Compares only the sizes of the two lists. For example, 25 transactions with 20 shown
            // adds the row, while 20 of 20 does not.
            if (allTransactions.size > shownTransactions.size) {
                LazyListIntervalContent.`item$default`(
                    content,
                    "more",
                    ComposableLambdaImpl(
                        `AppNavHostKt$$ExternalSyntheticLambda38`(allTransactions, shownTransactions, moreCountState, 7),
                        true,
                        -910455396
                    )
                )
            }
        }
    }
}
