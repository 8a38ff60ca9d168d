/*
 * Draws the UPI payment screens: an inline panel driven by a UpiPaymentStatus, and a modal dialog
 * with an optional QR code, plus the small pieces both of them use. openUpi hands a link to the
 * system as a VIEW intent; the modal calls it on each press, while the panel opens the app through
 * UpiPaymentPanelLambda2. In the panel, remembered flags record whether the app was opened and
 * whether confirmation is slow. While waiting, a Countdown ticks through the payment window, and
 * an outcome view takes its place on confirmation, expiry or failure. Both views show the order id
 * in a tappable pill.
 */
package com.galbemex.app.ui.components

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galbemex.app.ui.theme.LocalRedwinndColors
import com.galbemex.app.ui.theme.PillShape
import com.galbemex.app.ui.theme.ScoreboardNumerals
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.coroutines.delay

/** Hands a `upi://pay` link to the UPI app the user picks; nothing happens if none is installed. */
fun openUpi(context: Context, link: String) {
    // Any exception from building or starting the intent, including ActivityNotFoundException when
    // no app handles the link, is swallowed, so callers get nothing back to check; NEW_TASK lets
    // the start work from a context that isn't an Activity.
    runCatching {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/** Filled check badge inside a tinted halo. */
@Composable
private fun ConfirmedBadge() {
    val colors = LocalRedwinndColors.current
    // An 84 dp circle at 16% of the open-slot colour sits behind a 58 dp solid one, leaving a 13
    // dp halo ring around the check.
    Box(
        Modifier.size(84.dp).clip(CircleShape).background(colors.slotOpen.copy(alpha = 0.16f)),
        contentAlignment = Alignment.Center,
    ) {
        Box(Modifier.size(58.dp).clip(CircleShape).background(colors.slotOpen), contentAlignment = Alignment.Center) {
            Icon(Icons.Filled.Check, null, Modifier.size(30.dp), tint = Color.White)
        }
    }
}

/** An outcome icon in the given colour. */
@Composable
internal fun OutcomeIcon(vector: ImageVector, color: Color) {
    // The null description makes screen readers skip the icon, so the text shown with it has to
    // carry the meaning.
    Icon(vector, null, Modifier.size(56.dp), tint = color)
}

/** Icon, headline and optional detail of a finished payment. */
@Composable
private fun Outcome(icon: @Composable () -> Unit, title: String, detail: String?) {
    // The icon is a composable slot, so any badge can go in; a null detail drops both the text and
    // its 6 dp spacer.
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        icon()
        Spacer(Modifier.height(14.dp))
        Text(title, style = MaterialTheme.typography.titleMedium, color = LocalRedwinndColors.current.textPrimary, textAlign = TextAlign.Center)
        if (detail != null) {
            Spacer(Modifier.height(6.dp))
            Text(detail, style = MaterialTheme.typography.bodySmall, color = LocalRedwinndColors.current.textMuted, textAlign = TextAlign.Center)
        }
    }
}

/** Seconds left in the payment window as m:ss, counting down from [total]. */
@Composable
private fun Countdown(total: Int) {
    // Keying remember on total resets the count when the window length changes, and the effect
    // below is keyed the same way, so the count and its ticker restart together.
    var left by remember(total) { mutableIntStateOf(total) }
    LaunchedEffect(total) {
        // Ticks once a second and stops at 0; the loop is cancelled when Countdown leaves the
        // composition.
        while (left > 0) {
            delay(1_000L)
            left--
        }
    }
    // %02d pads the seconds to two digits: 300 shows 5:00, then 4:59, and 65 shows 1:05.
    Text(
        "%d:%02d".format(left / 60, left % 60),
        style = ScoreboardNumerals.Small,
        color = LocalRedwinndColors.current.textSecondary,
    )
}

/**
 * Panel for one UPI payment of [amount] rupees: it opens the UPI app from [upiIntent] once, shows
 * the order number (tap to copy) and then the state of [status] — waiting (with a way back to the
 * UPI app and a status check), confirmed, expired or failed.
 */
@Composable
fun UpiPaymentPanel(
    title: String,
    amount: Long,
    upiIntent: String?,
    orderId: String?,
    status: UpiPaymentStatus,
    onClose: () -> Unit,
    onDone: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier,
    doneLabel: String = "Done",
    successLabel: String = "Payment received",
    windowSeconds: Int = 300,
    onCheckStatus: (() -> Unit)? = null,
) {
    val colors = LocalRedwinndColors.current
    val context = LocalContext.current
    // Read by the launch effect below and passed into UpiPaymentPanelLambda2 with the link and the
    // context.
    val opened = remember { mutableStateOf(false) }
    // Drives the "Taking longer than usual" note, which is read only in the Waiting branch.
    val slow = remember { mutableStateOf(false) }
    // Built afresh on each recomposition; both the first-show effect and the "Open UPI app again"
    // button use it.
    val openUpiApp = UpiPaymentPanelLambda2(upiIntent, context, opened, 0)
    // The UPI app is opened once when the panel first shows a link.
    LaunchedEffect(upiIntent) { if (upiIntent != null && !opened.value) openUpiApp() }
    // Flags the confirmation as slow once it has been pending for 12 seconds.
    LaunchedEffect(status) { if (status == UpiPaymentStatus.Waiting) slow.confirmingTimeout() else slow.confirmingReset() }
    // clip, then background, then the 20 dp padding, so the content sits inset inside the rounded
    // surface.
    Column(
        modifier
            .fillMaxWidth()
            .clip(MaterialTheme.shapes.large)
            .background(colors.surface)
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(title, Modifier.weight(1f), style = MaterialTheme.typography.titleMedium, color = colors.textPrimary)
            IconButton(onClick = onClose) {
                Icon(Icons.Filled.Close, "Close payment", tint = colors.textPrimary)
            }
        }
        Text(amount.asRupees(), style = ScoreboardNumerals.Hero, color = colors.textPrimary)
        // With no order id the pill is left out entirely; its display text carries the "Order "
        // prefix, but the tap handler gets the bare id.
        if (orderId != null) {
            OrderIdPill("Order $orderId", orderId)
        }
        Spacer(Modifier.height(20.dp))
        // Each status change swaps this content with an animation; the when has no else branch, so
        // any new UpiPaymentStatus must be handled here before it compiles.
        AnimatedContent(status, label = "upiStatus") { state ->
            Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                when (state) {
                    UpiPaymentStatus.Waiting -> {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            CircularProgressIndicator(Modifier.size(16.dp), color = colors.textSecondary, strokeWidth = 2.dp)
                            Spacer(Modifier.width(10.dp))
                            // Countdown lives inside the Waiting branch, so it starts again from
                            // windowSeconds each time the status comes back to Waiting.
                            Countdown(windowSeconds)
                        }
                        // Because the flag is separate state, the note can appear without
                        // resetting the countdown beside it.
                        if (slow.value) {
                            Text(
                                "Taking longer than usual. If the money left your account it's credited automatically, even if you close this screen.",
                                Modifier.padding(top = 14.dp),
                                color = colors.textMuted,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                        Spacer(Modifier.height(16.dp))
                        // The reopen button appears only when there is a link to open.
                        if (upiIntent != null) {
                            TextButton(onClick = openUpiApp) { Text("Open UPI app again", color = colors.primaryText) }
                        }
                        // The status check is optional; with no handler there is no button.
                        if (onCheckStatus != null) {
                            RwButton("Check status", onCheckStatus, Modifier.fillMaxWidth(), ButtonKind.Secondary)
                        }
                        TextButton(onClick = onCancel) { Text("Cancel", color = colors.textSecondary) }
                    }
                    UpiPaymentStatus.Confirmed -> {
                        // The confirmed state uses the badge defined above, and its Done action
                        // calls onDone with the caller's label.
                        Outcome({ ConfirmedBadge() }, successLabel, null)
                        Spacer(Modifier.height(20.dp))
                        // The large size makes this a 56 dp button.
                        RwButton(doneLabel, onDone, Modifier.fillMaxWidth(), size = ButtonSize.Large)
                    }
                    UpiPaymentStatus.Expired -> {
                        // Expired and Failed pass different second arguments, 1 and 2, to
                        // SlotBoardCardIcons for their icons.
                        Outcome(
                            { SlotBoardCardIcons(colors, 1) },
                            "This payment window closed",
                            "If you already paid, it shows up in your wallet history once your bank confirms it. Otherwise, start again.",
                        )
                        Spacer(Modifier.height(20.dp))
                        // Expired and Failed both call onDone under the label "Start again"; none
                        // of the outcome states calls onCancel.
                        RwButton("Start again", onDone, Modifier.fillMaxWidth(), ButtonKind.Secondary)
                    }
                    is UpiPaymentStatus.Failed -> {
                        // The failure's own message becomes the detail line under the headline.
                        Outcome({ SlotBoardCardIcons(colors, 2) }, "The payment didn't go through", state.message)
                        Spacer(Modifier.height(20.dp))
                        RwButton("Start again", onDone, Modifier.fillMaxWidth(), ButtonKind.Secondary)
                    }
                }
            }
        }
    }
}

/** A QR code of [content], [size] pixels square, dark on white. */
private fun qrBitmap(content: String, size: Int): Bitmap {
    // QRCodeWriter returns a BitMatrix of the requested size, and each of its cells is then copied
    // to one pixel.
    val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size)
    // ARGB_8888 uses 4 bytes a pixel, so a 512 px square takes 1,048,576 bytes.
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    // At 512 px that is 262,144 setPixel calls, which is why the caller keeps the result in
    // remember.
    for (x in 0 until size) for (y in 0 until size) {
        // A true cell is a dark module and is drawn black; every other pixel is white.
        bitmap.setPixel(x, y, if (matrix[x, y]) android.graphics.Color.BLACK else android.graphics.Color.WHITE)
    }
    return bitmap
}

/**
 * Modal for paying [amountRupees] by UPI: the amount (whole rupees, as the academy records it), a
 * button that opens the UPI app, the QR of [upiIntent] on request, and paid / cancel / fix-payment
 * actions. The paid button wakes the status check while [isPolling]; once [isConfirmed] a check
 * badge replaces the QR.
 */
@Composable
fun UpiPaymentQrModal(
    amountRupees: Long,
    upiIntent: String,
    orderId: String,
    eyebrow: String,
    subtitle: String,
    isPolling: Boolean,
    isConfirmed: Boolean,
    onPaid: () -> Unit,
    onCancel: () -> Unit,
    onFixPayment: () -> Unit,
) {
    val colors = LocalRedwinndColors.current
    val context = LocalContext.current
    // Remembered without a key, so once shown the QR stays visible even if upiIntent changes.
    var showQr by remember { mutableStateOf(false) }
    // Rebuilt only when upiIntent changes; if encoding fails qr is null, and tapping "Show the QR"
    // then changes nothing, since the Image branch needs a non-null qr.
    val qr = remember(upiIntent) { runCatching { qrBitmap(upiIntent, 512).asImageBitmap() }.getOrNull() }
    // Turning off the platform width lets the card span the screen less its 20 dp margin; back
    // presses and taps outside call onCancel.
    Dialog(onDismissRequest = onCancel, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        // The first 20 dp padding is a margin outside the clip; the second pads the content inside
        // the surface.
        Column(
            Modifier
                .padding(20.dp)
                .fillMaxWidth()
                .clip(MaterialTheme.shapes.large)
                .background(colors.surface)
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(eyebrow, style = MaterialTheme.typography.labelMedium, color = colors.primaryText)
            Text(amountRupees.asRupees(), style = ScoreboardNumerals.Hero, color = colors.textPrimary)
            Text(subtitle, style = MaterialTheme.typography.bodySmall, color = colors.textMuted)
            // Unlike the panel's pill, this one shows the bare id without the "Order " prefix.
            OrderIdPill(orderId, orderId)
            Spacer(Modifier.height(16.dp))
            // Confirmation is checked first, so once confirmed the badge replaces the QR even if
            // it was already showing.
            when {
                isConfirmed -> ConfirmedBadge()
                showQr && qr != null -> Image(qr, null, Modifier.size(220.dp).clip(MaterialTheme.shapes.medium))
                else -> TextButton(onClick = { showQr = true }) { Text("Show the QR", color = colors.textSecondary) }
            }
            Spacer(Modifier.height(16.dp))
            // Disabled once confirmed; each press calls openUpi afresh with the same link.
            RwButton("Open UPI app", { openUpi(context, upiIntent) }, Modifier.fillMaxWidth(), size = ButtonSize.Large, enabled = !isConfirmed)
            Spacer(Modifier.height(8.dp))
            // Enabled only while isPolling, whether or not the payment is confirmed.
            RwButton("I've paid", onPaid, Modifier.fillMaxWidth(), ButtonKind.Secondary, enabled = isPolling)
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                // Fix payment and Cancel stay available in every state, including after
                // confirmation.
                TextButton(onClick = onFixPayment) { Text("Fix payment", color = colors.primaryText) }
                TextButton(onClick = onCancel) { Text("Cancel", color = colors.textSecondary) }
            }
        }
    }
}

/** The order id as a small pill; a tap copies the id. */
@Composable
private fun OrderIdPill(text: String, orderId: String) {
    val context = LocalContext.current
    val haptics = rememberHaptics()
    // clip comes before clickable, so the press ripple stays inside the pill; the handler from
    // UpiPaymentPanelLambda11 receives orderId, not the display text.
    Text(
        text,
        modifier = Modifier
            .clip(PillShape)
            .clickable(onClick = UpiPaymentPanelLambda11(context, orderId, haptics, 0))
            .padding(horizontal = 10.dp, vertical = 4.dp),
        style = MaterialTheme.typography.labelMedium,
        color = LocalRedwinndColors.current.textMuted,
    )
}
