/*
 * Bundles the arguments of two unrelated wallet pieces, the add-money panel and an inbox row, into
 * one composable function object. On each invoke, classId picks which of the two to draw. Every
 * parameter is nullable or defaulted, so a caller sets only what its branch reads. Each branch
 * then force-unwraps those values with !!, so a missing one throws NullPointerException when the
 * lambda is invoked, not when it is constructed.
 */
package com.galbemex.app.ui.features.wallet

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.galbemex.app.data.local.NotificationInbox
import com.galbemex.app.ui.components.ButtonKind
import com.galbemex.app.ui.components.ButtonSize
import com.galbemex.app.ui.components.RwButton
import com.galbemex.app.ui.components.asRupees
import com.galbemex.app.ui.theme.RedwinndColors

// classId 0 draws the add-money panel, any other value an inbox row.
private class PanelOrInboxRow(
    private val classId: Int,
    private val colors: RedwinndColors? = null,
    private val amount: String? = null,
    private val onAmountChange: ((String) -> Unit)? = null,
    private val note: String? = null,
    private val amountValue: Long = 0L,
    private val submitting: Boolean = false,
    private val onPay: (() -> Unit)? = null,
    private val item: NotificationInbox.Item? = null,
    private val onClick: (() -> Unit)? = null,
    private val trailing: (@Composable () -> Unit)? = null,
    private val unread: Boolean = false,
    private val onAction: (() -> Unit)? = null,
    private val modifier: Modifier? = null,
    private val value: Long = 0L,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (classId) {
            0 -> {
                // The panel branch reads colors, amount, onAmountChange and later onPay; note is
                // the only argument it lets stay null, and when note is null its spacer and text
                // are both skipped.
                val colors = colors!!
                val amount = amount!!
                val onAmountChange = onAmountChange!!
                Text("How much do you want to add?", style = MaterialTheme.typography.titleSmall, color = colors.textSecondary)
                Spacer(Modifier.height(8.dp))
                AmountField(amount, onAmountChange)
                Spacer(Modifier.height(14.dp))
                // Each preset becomes a pair: a display label made of the digits with a
                // currency-sign prefix, and the bare digits. PresetRow gets the pairs along with
                // the current amount and the same change callback as the field.
                val presets = listOf("100", "300", "500", "1000").map { "\u20b9$it" to it }
                PresetRow(presets, amount, onAmountChange)
                note?.let {
                    Spacer(Modifier.height(12.dp))
                    Text(it, style = MaterialTheme.typography.bodyMedium, color = colors.primaryText, textAlign = TextAlign.Center)
                }
                Spacer(Modifier.height(16.dp))
                // amountValue drives the button: at 0 or below it is disabled and shows a prompt
                // label, and above 0 it names the sum and is enabled unless submitting is true.
                // loading needs both submitting and a positive amount, e.g. amountValue 300 with
                // submitting true gives enabled false and loading true.
                RwButton(
                    text = if (amountValue > 0L) "Pay ${amountValue.asRupees()} by UPI" else "Pick or type an amount",
                    onClick = onPay!!,
                    modifier = Modifier.fillMaxWidth(),
                    kind = ButtonKind.Primary,
                    size = ButtonSize.Large,
                    enabled = amountValue > 0L && !submitting,
                    loading = submitting && amountValue > 0L,
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    "Opens your UPI app. The money shows up here as soon as the payment clears.",
                    style = MaterialTheme.typography.bodySmall,
                    color = colors.textMuted,
                    textAlign = TextAlign.Center,
                )
            }
            else -> InboxRow(item!!, unread, onClick!!, onAction!!, trailing!!, modifier!!, value)
        }
    }
}
