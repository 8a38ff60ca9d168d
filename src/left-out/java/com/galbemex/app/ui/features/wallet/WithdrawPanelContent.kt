/*
 * Draws the withdraw panel purely from values the caller has already worked out: the amount field,
 * a limit note, payout name and UPI ID fields, an optional note, the withdraw button and a footer.
 * Limits, validity and enablement arrive ready-made as hasWinnings, emphasizeLimit, maxWithdraw,
 * upiError and canWithdraw, and every edit goes back through the on* callbacks. hasWinnings gates
 * the payout fields and the footer, and submitting disables the fields and the button.
 */
package com.galbemex.app.ui.features.wallet

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.galbemex.app.ui.components.ButtonKind
import com.galbemex.app.ui.components.ButtonSize
import com.galbemex.app.ui.components.RwButton
import com.galbemex.app.ui.components.asRupees
import com.galbemex.app.ui.theme.RedwinndColors

private class WithdrawPanelContent(
    private val colors: RedwinndColors,
    private val amount: String,
    private val onAmountChange: (String) -> Unit,
    private val hasWinnings: Boolean,
    private val emphasizeLimit: Boolean,
    private val maxWithdraw: Long,
    private val upiName: String,
    private val onUpiName: (String) -> Unit,
    private val submitting: Boolean,
    private val upiId: String,
    private val onUpiId: (String) -> Unit,
    private val upiError: Boolean,
    private val note: String?,
    private val withdrawValue: Long,
    private val canWithdraw: Boolean,
    private val onWithdraw: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text("How much do you want to withdraw?", style = MaterialTheme.typography.titleSmall, color = colors.textSecondary)
        Spacer(Modifier.height(8.dp))
        AmountField(amount, onAmountChange, hasWinnings)
        // Cases are tried in order, so having no winnings overrides emphasizeLimit; e.g.
        // hasWinnings true, emphasizeLimit true and maxWithdraw 500 give the "You can withdraw up
        // to" line with 500 formatted by asRupees.
        val capNote = when {
            !hasWinnings -> "No winnings to withdraw yet. Prize money from your matches lands here."
            emphasizeLimit -> "You can withdraw up to " + maxWithdraw.asRupees() + "."
            else -> "Up to " + maxWithdraw.asRupees() + ". Only winnings can be withdrawn."
        }
        // The colour follows emphasizeLimit alone, so it is primaryText even when shown beside the
        // no-winnings text.
        Text(
            capNote,
            style = MaterialTheme.typography.bodySmall,
            color = if (emphasizeLimit) colors.primaryText else colors.textMuted,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(top = 2.dp),
        )
        // Payout details are only asked for once there are winnings to withdraw.
        if (hasWinnings) {
            val fieldsEnabled = !submitting
            Spacer(Modifier.height(16.dp))
            FormField(
                "Name on the UPI account", upiName, onUpiName, "As your bank shows it", fieldsEnabled,
                capitalization = KeyboardCapitalization.Words,
            )
            Spacer(Modifier.height(12.dp))
            // The wrapper is remembered per onUpiId, so recomposition reuses it until the callback
            // changes. The caller only ever receives the ID with surrounding whitespace removed,
            // e.g. " ab@cd " arrives as "ab@cd".
            val onUpiIdInput = remember(onUpiId) { { value: String -> onUpiId(value.trim()) } }
            // No format check happens here; the error text shows only when upiError is true.
            FormField(
                "UPI ID", upiId, onUpiIdInput, "name@okaxis", fieldsEnabled,
                errorText = "Check the UPI ID. It looks like name@bank.".takeIf { upiError },
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done,
            )
        }
        note?.let {
            Spacer(Modifier.height(12.dp))
            Text(it, style = MaterialTheme.typography.bodyMedium, color = colors.primaryText, textAlign = TextAlign.Center)
        }
        Spacer(Modifier.height(16.dp))
        // The label names the sum only when withdrawValue lies in 1..maxWithdraw, e.g. 200 with a
        // cap of 500, while 600 falls back to the plain label. Enablement ignores that range and
        // depends only on canWithdraw and submitting.
        RwButton(
            text = if (withdrawValue >= 1 && withdrawValue <= maxWithdraw) "Withdraw ${withdrawValue.asRupees()} to UPI" else "Withdraw to UPI",
            onClick = onWithdraw,
            modifier = Modifier.fillMaxWidth(),
            kind = ButtonKind.Primary,
            size = ButtonSize.Large,
            enabled = canWithdraw && !submitting,
            loading = submitting && canWithdraw,
        )
        if (hasWinnings) {
            Spacer(Modifier.height(8.dp))
            Text(
                "Sent to this UPI ID. You can follow the request in Activity below.",
                style = MaterialTheme.typography.bodySmall,
                color = colors.textMuted,
                textAlign = TextAlign.Center,
            )
        }
    }
}
