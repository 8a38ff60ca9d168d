/*
 * Captures the ten arguments of WithdrawPanel, including the raw balance and the current amount
 * text, in a composable function object whose invoke passes them through unchanged and in the same
 * order.
 */
package com.galbemex.app.ui.features.wallet

import androidx.compose.runtime.Composable

private class WithdrawPanelHost(
    private val balance: Double,
    private val amount: String,
    private val onAmountChange: (String) -> Unit,
    private val upiName: String,
    private val onUpiName: (String) -> Unit,
    private val upiId: String,
    private val onUpiId: (String) -> Unit,
    private val onWithdraw: () -> Unit,
    private val submitting: Boolean,
    private val note: String?,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        WithdrawPanel(balance, amount, onAmountChange, upiName, onUpiName, upiId, onUpiId, onWithdraw, submitting, note)
    }
}
