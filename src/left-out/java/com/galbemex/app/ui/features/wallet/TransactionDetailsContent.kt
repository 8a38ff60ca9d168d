/*
 * Lays out a transaction's detail sheet from top to bottom: a header with a close button, a tinted
 * amount card with description and status pill, a stack of labelled rows drawn by DetailCardRow, a
 * verification banner picked from the current VerifyResult, and a button row. The caller supplies
 * the colour, sign prefix, title and source pair and status label already worked out, so this code
 * only picks fallbacks and arranges them. verifyResult is read during composition, so when that
 * state changes the banner and the retry button recompose. A retry click hands the transaction to
 * viewModel.onRetry, and both close controls call onBack.
 */
package com.galbemex.app.ui.features.wallet

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galbemex.app.R
import com.galbemex.app.data.model.Transaction
import com.galbemex.app.data.model.toDate
import com.galbemex.app.ui.components.DateFormats
import com.galbemex.app.ui.components.OutlinedButton
import com.galbemex.app.ui.theme.LocalRedwinndColors

@Suppress("ktlint:standard:function-naming")
@Composable
internal fun ColumnScope.TransactionDetailsContent(
    amountColor: Color,
    onBack: () -> Unit,
    amountPrefix: String,
    transaction: Transaction,
    titleAndSource: Pair<String, String>,
    statusLabel: String,
    verifyResult: State<VerifyResult?>,
    showSecondaryAction: Boolean,
    viewModel: WalletViewModel,
) {
    // The first element is the type title, also used as the description fallback. The second is
    // the merchant or source.
    val (title, source) = titleAndSource

    // The outer column pads all four sides by 24dp, and every section below stacks from the top,
    // aligned to the start edge.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // SpaceBetween pushes the title to the start edge and the close button to the end edge of
        // the full-width header.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The heading is a literal string, while the button labels further down come from
            // string resources.
            Text(
                text = "Transaction details",
                style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold),
                color = MaterialTheme.colorScheme.onSurface,
            )
            // The close button is kept at 32dp with a half-transparent circular background so it
            // sits level with the title.
            IconButton(
                onClick = onBack,
                modifier =
                    Modifier
                        .size(32.dp)
                        .background(
                            color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f),
                            shape = CircleShape,
                        ),
            ) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = "Close",
                )
            }
        }
        Spacer(modifier = Modifier.height(20.dp))
        // The clip comes before the background so the 8% tint follows the 16dp rounded corners,
        // and the padding comes last so the tint also fills the 20dp inset around the text.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(amountColor.copy(alpha = 0.08f))
                    .padding(20.dp),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
            ) {
                // The prefix, a rupee sign and the amount's own string form are joined with no
                // number formatting, so a prefix of "-" lands before the rupee sign.
                Text(
                    text = "$amountPrefix₹${transaction.amount}",
                    style = MaterialTheme.typography.displaySmall.copy(fontWeight = FontWeight.Bold),
                    color = amountColor,
                )
                Spacer(modifier = Modifier.height(4.dp))
                // Only an empty description falls back to the title; a description made only of
                // spaces is not empty, so it is shown as it is.
                Text(
                    text = if (transaction.description.isEmpty()) title else transaction.description,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                Spacer(modifier = Modifier.height(10.dp))
                // RoundedCornerShape(50) is a percentage of the size, which gives a fully rounded
                // pill around the status text.
                Surface(
                    shape = RoundedCornerShape(50),
                    color = amountColor.copy(alpha = 0.15f),
                ) {
                    Text(
                        text = statusLabel,
                        style = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.Bold),
                        color = amountColor,
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(20.dp))
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The headline ID prefers the gateway order id, then the order id, then the
            // transaction's own id. Null or empty values fall through.
            val txId =
                transaction.gatewayOrderId?.takeIf { it.isNotEmpty() }
                    ?: transaction.orderId?.takeIf { it.isNotEmpty() }
                    ?: transaction.id
            // For example, with gatewayOrderId "" and orderId "ORD1", the headline is "ORD1", a
            // Reference ID row shows transaction.id, and the Order ID row below repeats "ORD1";
            // with both order ids empty, transaction.id appears once as the headline.
            DetailCardRow(label = "Transaction ID", value = txId)
            // When either order id is non-empty, transaction.id is listed here as its own row.
            if (!transaction.gatewayOrderId.isNullOrEmpty() || !transaction.orderId.isNullOrEmpty()) {
                DetailCardRow(label = "Reference ID", value = transaction.id)
            }
            // A missing timestamp shows "N/A" and no time line.
            val dateValue = transaction.timestamp?.toDate()
            // The weekday date is formatted only when toDate returned a value; otherwise the row
            // reads "N/A".
            val dateStr =
                if (dateValue != null) {
                    DateFormats.WeekdayDate.format(dateValue)
                } else {
                    "N/A"
                }
            val timeStr =
                if (dateValue != null) {
                    // The time string stays empty when there is no date, and that emptiness is
                    // what the row below checks to decide between one line and two.
                    DateFormats.Clock12WithSeconds.format(dateValue)
                } else {
                    ""
                }
            // With a timestamp, the date and the 12-hour time with seconds are joined on two
            // lines.
            DetailCardRow(
                label = "Date and time",
                value =
                    if (timeStr.isNotEmpty()) {
                        "$dateStr\n$timeStr"
                    } else {
                        dateStr
                    },
            )
            // The type row shows the first half of titleAndSource unchanged, which is the same
            // text the amount card uses when the description is empty.
            DetailCardRow(
                label = "Transaction type",
                value = title,
            )
            // The source half of the pair is shown as given; this code does no fallback for an
            // empty source.
            DetailCardRow(
                label = "Merchant / Source",
                value = source,
            )
            // This row appears only for a non-empty orderId, so the emptiness check just above
            // means the !! does not meet null on this path.
            if (!transaction.orderId.isNullOrEmpty()) {
                DetailCardRow(
                    label = "Order ID",
                    value = transaction.orderId!!,
                )
            }
        }
        // Whatever the verification state, the gap stays at 20dp; any banner adds its own 12dp
        // after it.
        Spacer(modifier = Modifier.height(20.dp))
        // The state is read once here. Null and Loading fall to the else branch and show no
        // banner.
        when (val res = verifyResult.value) {
            is VerifyResult.Success -> {
                // Success takes its tint and text colour from LocalRedwinndColors.payoutPositive,
                // so it follows the app's colour set, while the pending and failed banners use
                // fixed colours.
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    color = LocalRedwinndColors.current.payoutPositive.copy(alpha = 0.1f),
                    content = {
                        Text(
                            stringResource(R.string.payment_success_msg),
                            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Normal),
                            color = LocalRedwinndColors.current.payoutPositive,
                            modifier = Modifier.padding(12.dp),
                        )
                    },
                )
                // Each banner brings its own trailing gap, so no space is left above the buttons
                // when there is no banner.
                Spacer(modifier = Modifier.height(12.dp))
            }

            is VerifyResult.Pending -> {
                // The pending banner and the retry button use the same fixed colour, not a theme
                // colour.
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    color = Color(0xFFEAB308).copy(alpha = 0.1f),
                    content = {
                        Text(
                            stringResource(R.string.verification_in_progress),
                            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Normal),
                            color = Color(0xFFEAB308),
                            modifier = Modifier.padding(12.dp),
                        )
                    },
                )
                Spacer(modifier = Modifier.height(12.dp))
            }

            is VerifyResult.Failed -> {
                // The failure banner shows the message carried by the result rather than a string
                // resource.
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    color = Color(0xFFEF4444).copy(alpha = 0.1f),
                    content = {
                        Text(
                            res.message,
                            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Normal),
                            color = Color(0xFFEF4444),
                            modifier = Modifier.padding(12.dp),
                        )
                    },
                )
                Spacer(modifier = Modifier.height(12.dp))
            }

            else -> {}
        }
        // Both buttons sit in one row with 12dp between them, so the close button's width depends
        // on whether the retry button is present.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            if (showSecondaryAction) {
                // The retry button is drawn only when showSecondaryAction is true. It is disabled
                // while the result is Loading, so a second onRetry cannot start from this button
                // while one is in progress.
                OutlinedButton(
                    onClick = {
                        viewModel.onRetry(transaction)
                    },
                    enabled = verifyResult.value !is VerifyResult.Loading,
                    modifier = Modifier.weight(1f).height(48.dp),
                    contentPadding = ButtonDefaults.ContentPadding,
                    colors =
                        ButtonDefaults.outlinedButtonColors(
                            contentColor = Color(0xFFEAB308),
                        ),
                    border = BorderStroke(1.dp, Color(0xFFEAB308).copy(alpha = 0.5f)),
                ) {
                    // While loading, a small spinner replaces the label inside the same 48dp
                    // button, so the button keeps its size.
                    if (verifyResult.value is VerifyResult.Loading) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(16.dp),
                            strokeWidth = 2.dp,
                            color = Color(0xFFEAB308),
                        )
                    } else {
                        Text(
                            stringResource(R.string.verify_payment_button),
                            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Normal),
                        )
                    }
                }
            }
            // With the retry button present, both buttons take weight 1f and split the row
            // equally; without it, the close button fills the full width. Modifier.weight comes
            // from the Row's scope.
            OutlinedButton(
                onClick = onBack,
                modifier =
                    Modifier
                        .then(if (showSecondaryAction) Modifier.weight(1f) else Modifier.fillMaxWidth())
                        .height(48.dp),
            ) {
                // The close button calls the same onBack as the header's icon button, so both
                // dismiss the sheet the same way.
                Text(
                    stringResource(R.string.close_button),
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Normal),
                )
            }
        }
    }
}
