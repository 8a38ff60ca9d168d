/*
 * Builds the wallet screen in Jetpack Compose from the WalletViewModel state. The screen shows a
 * balance header, an add-money or withdraw panel, a filterable transaction list, a payment overlay
 * and a details dialog for one transaction. WalletScreen owns the saveable UI state (open panel,
 * typed amounts, name, UPI ID, filter tab and page size) and passes values and callbacks down to
 * stateless composables, which report edits back up through lambdas. View-model fields drive keyed
 * effects: a notice shows a toast, a withdrawal success resets the panel, and an order id with a
 * UPI intent opens the overlay. kind() sorts transaction types into labels and directions for both
 * list rows and the dialog, and rupees() formats every amount.
 */
package com.galbemex.app.ui.features.wallet

import android.widget.Toast
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Undo
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.ConfirmationNumber
import androidx.compose.material.icons.outlined.EmojiEvents
import androidx.compose.material.icons.outlined.NorthEast
import androidx.compose.material.icons.outlined.ReceiptLong
import androidx.compose.material.icons.outlined.School
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbemex.app.data.model.Transaction
import com.galbemex.app.data.model.TransactionKt.toDate
import com.galbemex.app.ui.components.AutoSync
import com.galbemex.app.ui.components.ButtonKind
import com.galbemex.app.ui.components.ButtonSize
import com.galbemex.app.ui.components.RwButton
import com.galbemex.app.ui.components.UpiPaymentPanel
import com.galbemex.app.ui.components.UpiPaymentStatus
import com.galbemex.app.ui.components.asRupees
import com.galbemex.app.ui.components.collectAsSettledState
import com.galbemex.app.ui.components.rememberHaptics
import com.galbemex.app.ui.theme.LocalRedwinndColors
import com.galbemex.app.ui.theme.PillShape
import com.galbemex.app.ui.theme.ScoreboardNumerals
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.roundToLong
import kotlinx.coroutines.launch

/**
 * Wallet — balance, the add-money / withdraw panels and the activity ledger,
 * all bound to [WalletViewModel].
 */
val upiPattern = Regex("^[A-Za-z0-9._-]{2,}@[A-Za-z][A-Za-z0-9.]{1,}$")

/** "3 Jun, 3:41 pm" — activity time stamp. */
val dayTime = SimpleDateFormat("d MMM, h:mm a", Locale.ENGLISH)

val monthYear = SimpleDateFormat("MMMM yyyy", Locale.ENGLISH)

@Composable
fun WalletScreen(
    onNavigateBack: () -> Unit,
    viewModel: WalletViewModel = hiltViewModel()
) {
    // Panel choice and typed inputs survive rotation.
    var addAmount by rememberSaveable { mutableStateOf("") }
    // Starts on the Add panel; only the BalanceHero buttons and a successful withdrawal change it
    // afterwards.
    var panel by rememberSaveable { mutableStateOf(MoneyPanel.Add) }
    var withdrawAmount by rememberSaveable { mutableStateOf("") }
    var withdrawName by rememberSaveable { mutableStateOf("") }
    var upiId by rememberSaveable { mutableStateOf("") }

    val context = LocalContext.current
    val state by viewModel.uiState.collectAsSettledState()
    val haptics = rememberHaptics()
    val colors = LocalRedwinndColors.current
    var showPayment by remember { mutableStateOf(false) }
    var selectedTx by remember { mutableStateOf<Transaction?>(null) }

    // Activity filter: 0 = all, 1 = money in, 2 = money out.
    var filter by rememberSaveable { mutableIntStateOf(0) }
    // Page size of the activity list; each "Show more" tap raises it by 10.
    var visibleCount by rememberSaveable { mutableIntStateOf(10) }
    // Runs whenever the filter tab changes and also when the screen enters composition, so each
    // tab starts again from its first 10 rows.
    LaunchedEffect(filter) { visibleCount = 10 }

    AutoSync { viewModel.sync() }

    // Recomputed only when the transactions or the filter change. The split uses kind().incoming,
    // so deposits, refunds and prizes count as money in, and every other type counts as money out,
    // unknown types included.
    val activityRows = remember(state.transactions, filter) {
        when (filter) {
            1 -> state.transactions.filter { kind(it).incoming }
            2 -> state.transactions.filter { !kind(it).incoming }
            else -> state.transactions
        }
    }
    // take() returns the whole list when it is shorter than the page size, e.g. 7 rows with
    // visibleCount 10 shows all 7.
    val activityShown = activityRows.take(visibleCount)

    // A freshly issued payment order opens the payment overlay.
    LaunchedEffect(state.paymentOrderId, state.upiIntent, state.error) {
        // Re-evaluated whenever the order id, intent or error changes, and true only while both an
        // order id and a UPI intent are present. After the user closes the overlay it stays closed
        // until one of those three keys changes again.
        showPayment = state.paymentOrderId != null && state.upiIntent != null
    }

    // Keyed on the notice text, so a rerun with a null notice does nothing and the toast fires
    // once per distinct value.
    LaunchedEffect(state.notice) {
        val message = state.notice
        if (message != null) {
            haptics.tap()
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            viewModel.clearNotice()
        }
    }

    // A successful withdrawal request resets the withdraw panel.
    LaunchedEffect(state.withdrawSuccess) {
        // Only the typed amount is cleared here; the name and UPI ID stay filled, and the panel
        // switches back to Add.
        if (state.withdrawSuccess == true) {
            haptics.success()
            Toast.makeText(context, "Withdrawal requested", Toast.LENGTH_SHORT).show()
            panel = MoneyPanel.Add
            withdrawAmount = ""
            viewModel.clearWithdrawSuccess()
        }
    }

    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // A pull-down calls refresh(), and the spinner follows state.isRefreshing rather than a local
    // flag.
    PullToRefreshBox(
        isRefreshing = state.isRefreshing,
        onRefresh = { viewModel.refresh() },
        modifier = Modifier.fillMaxSize().background(colors.background)
    ) {
        LazyColumn(
            state = listState,
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp)
        ) {
            // Item 0 of the lazy list; the tab row's scroll target below relies on this order.
            item {
                BalanceHero(
                    balance = state.balance,
                    withdrawable = state.winnings,
                    panel = panel,
                    onSelect = { panel = it }
                )
            }
            // Item 1. Both panels read the same isLoading and error values, so an error from the
            // last request shows in whichever panel is open.
            item {
                Spacer(Modifier.height(16.dp))
                MoneyPanelHost(panel) { target ->
                    when (target) {
                        MoneyPanel.Withdraw -> WithdrawPanel(
                            winnings = state.winnings,
                            amount = withdrawAmount,
                            onAmountChange = { withdrawAmount = it },
                            name = withdrawName,
                            onNameChange = { withdrawName = it },
                            upi = upiId,
                            onUpiChange = { upiId = it },
                            onWithdraw = {
                                viewModel.withdraw(
                                    withdrawAmount.toLongOrNull() ?: 0L, withdrawName.trim(), upiId.trim()
                                )
                            },
                            loading = state.isLoading,
                            error = state.error
                        )
                        else -> AddMoneyPanel(
                            amount = addAmount,
                            onAmountChange = { addAmount = it },
                            onPay = { viewModel.addMoney(addAmount.toLongOrNull() ?: 0L) },
                            loading = state.isLoading,
                            error = state.error
                        )
                    }
                }
            }
            // Item 2, the index that animateScrollToItem(2) brings to the top when a tab is
            // picked.
            item {
                Spacer(Modifier.height(24.dp))
                // Tab positions 0, 1 and 2 are the same filter values that activityRows and
                // ActivityEmpty switch on.
                val activityFilters = listOf("All", "Added", "Spent")
                TabRow(
                    selectedTabIndex = filter,
                    containerColor = colors.surface,
                    divider = {}
                ) {
                    // Picking a tab also scrolls the tab row to the top, so a user deep in a long
                    // list lands on the first rows of the new filter.
                    activityFilters.forEachIndexed { index, label ->
                        Tab(
                            selected = filter == index,
                            onClick = {
                                haptics.tap()
                                filter = index
                                scope.launch { listState.animateScrollToItem(2) }
                            },
                            text = { Text(label) }
                        )
                    }
                }
                Spacer(Modifier.height(12.dp))
            }
            // Each row opens its payment details.
            items(activityShown) { tx ->
                ActivityRow(tx = tx, onClick = { selectedTx = tx })
            }
            // Tested on the filtered rows, so the "Spent" tab with only deposits in the wallet
            // shows the empty message for tab 2.
            if (activityRows.isEmpty()) {
                item { ActivityEmpty(filter, state.isLoading, Modifier) }
            }
            // Shown while rows are hidden: with 25 rows the count goes 10, 20, 30 across two taps,
            // and at 30 all 25 are shown, so the button goes away.
            if (activityShown.size < activityRows.size) {
                item {
                    TextButton(
                        onClick = { visibleCount += 10 },
                        modifier = Modifier.fillMaxWidth()
                    ) { Text("Show more") }
                }
            }
        }

        // Only onDone clears the typed amount and refreshes; onClose just hides the overlay and
        // keeps the amount for another try.
        if (showPayment) {
            NativePaymentOverlay(
                upiIntent = state.upiIntent,
                orderId = state.paymentOrderId,
                amount = addAmount,
                confirmed = state.paymentConfirmed,
                expired = state.paymentExpired,
                failure = state.error,
                onClose = { showPayment = false },
                onDone = {
                    showPayment = false
                    addAmount = ""
                    viewModel.refresh()
                },
                onCheckStatus = { viewModel.sync() }
            )
        }

        // A row tap sets selectedTx, and dismissing sets it back to null, which removes the
        // dialog; plain remember means an open dialog does not survive recreation.
        selectedTx?.let { tx ->
            TransactionDetailsDialog(tx, viewModel) { selectedTx = null }
        }
    }
}

/** The balance, the withdrawable winnings note and the wallet's two moves. */
@Composable
fun BalanceHero(
    balance: Double,
    withdrawable: Double,
    panel: MoneyPanel,
    onSelect: (MoneyPanel) -> Unit
) {
    val colors = LocalRedwinndColors.current
    Column(
        Modifier
            .fillMaxWidth()
            .padding(top = 12.dp, bottom = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            "Wallet balance",
            style = MaterialTheme.typography.titleSmall,
            color = colors.textSecondary
        )
        Spacer(Modifier.height(2.dp))
        // Count-up towards the new balance.
        val animatedSum = remember { Animatable(balance.toFloat()) }
        // Each new balance retargets the same Animatable from its current value, so a change that
        // arrives mid-animation continues from the number already on screen.
        LaunchedEffect(balance) {
            animatedSum.animateTo(balance.toFloat())
        }
        // While animating, the Float value is rounded to whole rupees. Going from 100 to 150.75
        // may show 123 and then the exact "150.75" once it stops, so Float precision only affects
        // the in-between values.
        val shown = if (animatedSum.isRunning) {
            rupees(animatedSum.value.toDouble().roundToLong().toDouble())
        } else {
            rupees(balance)
        }
        Text(
            text = shown,
            modifier = Modifier
                .composed {
                    // Brief pulse whenever the balance changes.
                    val pulse = remember(balance) { Animatable(1.04f) }
                    // remember(balance) creates a fresh Animatable at 1.04 for each balance, and
                    // this effect shrinks it to 1. The text scales up 4% and settles, including
                    // once on first display.
                    LaunchedEffect(balance) { pulse.animateTo(1f) }
                    Modifier.graphicsLayer { scaleX = pulse.value; scaleY = pulse.value }
                }
                .semantics { liveRegion = LiveRegionMode.Polite },
            color = colors.textPrimary,
            maxLines = 1,
            style = ScoreboardNumerals.Hero.copy(
                fontSize = 60.sp,
                lineHeight = 64.sp
            )
        )
        Spacer(Modifier.height(4.dp))
        // Any positive winnings, even 0.5, switch to the withdrawable text here, while
        // WithdrawPanel counts only whole rupees.
        Text(
            if (withdrawable > 0.0)
                "${rupees(withdrawable)} in winnings can be withdrawn"
            else
                "Winnings you can withdraw show up here",
            style = MaterialTheme.typography.bodyMedium,
            color = if (withdrawable > 0.0) colors.prize else colors.textMuted,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(20.dp))
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Exactly one of the two buttons is Primary and marked selected for accessibility,
            // depending on which panel is open.
            val withdrawActive = panel == MoneyPanel.Withdraw
            // Each onClick ignores taps on the panel that is already open, so onSelect fires only
            // on a real switch.
            RwButton(
                text = "Add money",
                onClick = { if (panel != MoneyPanel.Add) onSelect(MoneyPanel.Add) },
                modifier = Modifier
                    .weight(1f)
                    .semantics { selected = !withdrawActive },
                kind = if (withdrawActive) ButtonKind.Secondary else ButtonKind.Primary,
                size = ButtonSize.Large,
                icon = Icons.Outlined.Add
            )
            RwButton(
                text = "Withdraw",
                onClick = { if (panel != MoneyPanel.Withdraw) onSelect(MoneyPanel.Withdraw) },
                modifier = Modifier
                    .weight(1f)
                    .semantics { selected = withdrawActive },
                kind = if (withdrawActive) ButtonKind.Primary else ButtonKind.Secondary,
                size = ButtonSize.Large,
                icon = Icons.Outlined.NorthEast
            )
        }
    }
}

/** Cross-fades between the add-money and withdraw panels. */
@Composable
fun MoneyPanelHost(panel: MoneyPanel, content: @Composable (MoneyPanel) -> Unit) {
    // Both panels fade over 180 ms at the same time. content receives each state's own target, so
    // the outgoing panel keeps drawing its own kind during the fade.
    AnimatedContent(
        targetState = panel,
        transitionSpec = { fadeIn(tween(180)) togetherWith fadeOut(tween(180)) },
        contentAlignment = Alignment.TopCenter,
        label = "moneyPanel"
    ) { target ->
        content(target)
    }
}

/** The card container for every move panel. */
@Composable
private fun PanelSurface(content: @Composable () -> Unit) {
    val colors = LocalRedwinndColors.current
    // Clip comes before background so the fill follows the large shape, and padding comes last so
    // content sits inside the filled card.
    Column(
        Modifier.fillMaxWidth()
            .clip(MaterialTheme.shapes.large)
            .background(colors.surface)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        content()
    }
}

/** Quick-pick amount presets; each pair is (label, value). */
@Composable
private fun PresetRow(presets: ArrayList<Pair<String, String>>, selected: String, onPick: (String) -> Unit) {
    val colors = LocalRedwinndColors.current
    val haptics = rememberHaptics()
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // A preset counts as picked only when its value string equals the amount text exactly, so
        // "0100" matches none. "Custom" has an empty value and shows as picked whenever the field
        // is empty.
        presets.forEach { (label, value) ->
            val picked = selected == value
            // Fill and text colour each animate over 180 ms when the picked preset changes.
            val pickFill = animateColorAsState(
                if (picked) colors.primary else colors.surfaceRaised,
                tween(180), label = "presetFill"
            )
            val pickInk = animateColorAsState(
                if (picked) colors.onPrimary else colors.textPrimary,
                tween(180), label = "presetInk"
            )
            val presetShape = PillShape
            Box(Modifier
                .weight(1f)
                .heightIn(min = 44.dp)
                .clip(presetShape)
                .background(pickFill.value)
                .border(
                    1.dp,
                    if (picked) Color.Transparent else colors.hairline,
                    presetShape
                )
                .selectable(
                    selected = picked,
                    role = Role.RadioButton,
                    onClick = {
                        if (!picked) {
                            // Reached only for a preset not already picked, so repeat taps give no
                            // haptic and no callback.
                            haptics.tap()
                            onPick(value)
                        }
                    }
                ),
                contentAlignment = Alignment.Center
            ) {
                Text(label, color = pickInk.value,
                    style = ScoreboardNumerals.Medium,
                    maxLines = 1)
            }
        }
    }
}

/** Large rupee amount input; digits only. */
@Composable
private fun AmountField(value: String, onValueChange: (String) -> Unit, enabled: Boolean = true) {
    val colors = LocalRedwinndColors.current
    val style = ScoreboardNumerals.Hero.copy(fontSize = 44.sp, lineHeight = 48.sp)
    // Text too long for a Long parses as null and counts as zero, the same as empty text, so the
    // rupee sign stays muted.
    val hasValue = (value.toLongOrNull() ?: 0L) > 0L
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            "₹",
            color = if (hasValue) colors.textPrimary else colors.textMuted,
            style = style
        )
        // Non-digit characters, such as pasted commas or a minus sign, are dropped before the
        // caller sees the text, so "1,000" arrives as "1000". The intrinsic width lets the field
        // grow with each digit, with 28 dp as its floor.
        BasicTextField(
            value = value,
            onValueChange = { onValueChange(it.filter { c -> c.isDigit() }) },
            modifier = Modifier
                .width(IntrinsicSize.Min)
                .widthIn(min = 28.dp)
                .semantics { contentDescription = "Amount in rupees" },
            enabled = enabled,
            textStyle = style.copy(color = colors.textPrimary),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next
            ),
            singleLine = true,
            cursorBrush = SolidColor(colors.primary),
            decorationBox = { inner ->
                Box {
                    // The "0" hint and the real text share one Box, so the hint sits where the
                    // first digit will appear while the field is empty.
                    if (value.isEmpty()) {
                        Text("0", color = colors.textMuted, style = style)
                    }
                    inner()
                }
            }
        )
    }
}

/** Labelled text field with an animated edge and an optional error line. */
@Composable
private fun FormField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    enabled: Boolean,
    error: String? = null,
    keyboardType: KeyboardType = KeyboardType.Text,
    capitalization: KeyboardCapitalization = KeyboardCapitalization.None,
    imeAction: ImeAction = ImeAction.Next
) {
    val colors = LocalRedwinndColors.current
    // Set by onFocusChanged below and used only to choose the edge colour.
    var focused by remember { mutableStateOf(false) }
    // An error wins over focus, so a badly formed UPI ID keeps the error edge even while the user
    // is typing in the field.
    val edge by animateColorAsState(
        when {
            error != null -> colors.primaryText
            focused -> colors.textSecondary
            else -> colors.hairline
        },
        tween(180), label = "fieldEdge"
    )
    Column(Modifier.fillMaxWidth()) {
        Text(
            label,
            color = colors.textSecondary,
            style = MaterialTheme.typography.labelLarge,
            modifier = Modifier.padding(start = 4.dp, bottom = 6.dp)
        )
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 52.dp)
                .clip(MaterialTheme.shapes.medium)
                .background(colors.surfaceRaised)
                .border(1.dp, edge, MaterialTheme.shapes.medium)
                .onFocusChanged { focused = it.isFocused }
                .semantics { contentDescription = label },
            enabled = enabled,
            textStyle = MaterialTheme.typography.bodyLarge.copy(color = colors.textPrimary),
            keyboardOptions = KeyboardOptions(
                capitalization = capitalization,
                keyboardType = keyboardType,
                imeAction = imeAction
            ),
            singleLine = true,
            cursorBrush = SolidColor(colors.primary),
            decorationBox = { inner ->
                Box(
                    Modifier.padding(horizontal = 14.dp),
                    contentAlignment = Alignment.CenterStart
                ) {
                    if (value.isEmpty()) {
                        Text(placeholder, color = colors.textMuted,
                            style = MaterialTheme.typography.bodyLarge)
                    }
                    inner()
                }
            }
        )
        // The error line appears below the field only when a message is passed, which pushes the
        // content below it down.
        if (error != null) {
            Text(
                error,
                color = colors.primaryText,
                style = MaterialTheme.typography.bodySmall,
                modifier = Modifier.padding(start = 4.dp, top = 6.dp)
            )
        }
    }
}

/** Add money panel — amount, presets and the pay button. */
@Composable
fun AddMoneyPanel(
    amount: String,
    onAmountChange: (String) -> Unit,
    onPay: () -> Unit,
    loading: Boolean,
    error: String?
) {
    val colors = LocalRedwinndColors.current
    // Empty or non-numeric text counts as 0, which disables the pay button and puts a zero amount
    // in its label.
    val value = amount.toLongOrNull() ?: 0L

    PanelSurface {
        // Any whole amount of 1 or more enables paying; this panel sets no upper limit.
        val ready = value >= 1

        AmountField(amount, onAmountChange)
        Spacer(Modifier.height(14.dp))

        // onPick ignores the empty "Custom" value, so tapping Custom neither clears nor changes
        // the amount; it only reflects an empty field.
        PresetRow(
            arrayListOf(
                "₹100" to "100",
                "₹500" to "500",
                "₹1,000" to "1000",
                "Custom" to ""
            ),
            selected = amount,
            onPick = { v -> if (v.isNotEmpty()) onAmountChange(v) }
        )

        if (error != null) {
            Spacer(Modifier.height(10.dp))
            Text(
                error,
                color = colors.primaryText,
                style = MaterialTheme.typography.bodySmall,
                modifier = Modifier.fillMaxWidth()
            )
        }
        Spacer(Modifier.height(14.dp))

        // The label uses this panel's parse of the text, and the charge uses WalletScreen's parse
        // of the same text, so both get the same number.
        RwButton(
            text = "Pay ${rupees(value.toDouble())} via PhonePe",
            onClick = onPay,
            modifier = Modifier.fillMaxWidth(),
            kind = ButtonKind.Primary,
            size = ButtonSize.Medium,
            icon = Icons.Outlined.ReceiptLong,
            enabled = ready,
            loading = loading
        )
    }
}

/** Withdraw panel — winnings only, paid out to a UPI ID. */
@Composable
fun WithdrawPanel(
    winnings: Double,
    amount: String,
    onAmountChange: (String) -> Unit,
    name: String,
    onNameChange: (String) -> Unit,
    upi: String,
    onUpiChange: (String) -> Unit,
    onWithdraw: () -> Unit,
    loading: Boolean,
    error: String?
) {
    val colors = LocalRedwinndColors.current
    // Winnings are cut to whole rupees, e.g. 250.90 gives 250, which is the largest amount that
    // can be requested.
    val winningsWhole = winnings.toLong()
    val value = amount.toLongOrNull() ?: 0L
    val hasWinnings = winningsWhole > 0
    val overWinnings = value > winningsWhole
    // A blank UPI ID counts as missing, not as badly formed. The pattern is tested on trimmed
    // text, so surrounding spaces do not count against it; e.g. "ab@okbank" passes and "a@bank"
    // fails because the part before "@" needs at least two characters.
    val upiBad = upi.isNotBlank() && !upi.trim().matches(upiPattern)
    // Every condition must hold. With 250 in winnings, "250" plus a name and a valid UPI ID can be
    // submitted, "251" or "0" cannot, and nothing can be submitted when winnings are below 1
    // rupee.
    val canSubmit = hasWinnings && value in 1..winningsWhole && name.isNotBlank() &&
        upi.isNotBlank() && !upiBad

    PanelSurface {
        // The amount field is disabled when there are no whole-rupee winnings to take out.
        AmountField(amount, onAmountChange, hasWinnings)
        Spacer(Modifier.height(10.dp))
        val available = rupees(winningsWhole.toDouble())
        // The message is chosen in priority order: no winnings first, then an amount over the
        // limit, then the available total; the first two use the prize colour.
        Text(
            when {
                !hasWinnings ->
                    "Only tournament winnings can be withdrawn. Added money stays as wallet play credit."
                overWinnings -> "Exceeds your $available in tournament winnings"
                else -> "Tournament winnings only — $available available"
            },
            color = if (!hasWinnings || overWinnings) colors.prize else colors.textMuted,
            style = MaterialTheme.typography.bodySmall,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(Modifier.height(14.dp))
        // Both form fields lock while a request is loading, but the amount field stays editable.
        FormField(
            label = "Account holder name",
            value = name,
            onValueChange = onNameChange,
            placeholder = "Account holder's name",
            enabled = !loading,
            capitalization = KeyboardCapitalization.Words
        )
        Spacer(Modifier.height(10.dp))
        // The email keyboard gives easy access to "@"; the Done action marks this as the last
        // field.
        FormField(
            label = "UPI ID",
            value = upi,
            onValueChange = onUpiChange,
            placeholder = "name@bank",
            enabled = !loading,
            error = if (upiBad) "Should look like name@bank" else null,
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Done
        )
        if (error != null) {
            Spacer(Modifier.height(10.dp))
            Text(
                error,
                color = colors.primaryText,
                style = MaterialTheme.typography.bodySmall,
                modifier = Modifier.fillMaxWidth()
            )
        }
        Spacer(Modifier.height(14.dp))
        RwButton(
            text = "Withdraw ${rupees(value.toDouble())}",
            onClick = onWithdraw,
            modifier = Modifier.fillMaxWidth(),
            kind = ButtonKind.Primary,
            size = ButtonSize.Medium,
            icon = Icons.Outlined.NorthEast,
            enabled = canSubmit,
            loading = loading
        )
    }
}

/** UPI payment overlay for a wallet top-up. */
@Composable
fun NativePaymentOverlay(
    upiIntent: String?,
    orderId: String?,
    amount: String,
    confirmed: Boolean,
    expired: Boolean,
    failure: String?,
    onClose: () -> Unit,
    onDone: () -> Unit,
    onCheckStatus: (() -> Unit)?
) {
    // Parsed as a Double, then cut to whole rupees: "1500" gives 1500, and empty or non-numeric
    // text gives 0.
    val rupeeAmount = amount.toDoubleOrNull()?.toLong() ?: 0L
    // The order of checks sets the priority: a confirmed payment shows Confirmed even when an
    // error is also set, and an error beats expiry.
    val status: UpiPaymentStatus = when {
        confirmed -> UpiPaymentStatus.Confirmed
        failure != null -> UpiPaymentStatus.Failed(failure)
        expired -> UpiPaymentStatus.Expired
        else -> UpiPaymentStatus.Waiting
    }
    // The same onClose is passed for two of the positional callbacks, so only onDone clears the
    // amount and refreshes.
    UpiPaymentPanel(
        "Add money to your wallet",
        rupeeAmount,
        upiIntent,
        orderId,
        status,
        onClose,
        onDone,
        onClose,
        successLabel = "Added to your wallet",
        onCheckStatus = onCheckStatus
    )
}

/** Dialog with the details of one transaction. */
@Composable
fun TransactionDetailsDialog(
    transaction: Transaction,
    viewModel: WalletViewModel,
    onDismiss: () -> Unit
) {
    // Collected here so the result of a status check for a pending transaction shows inside the
    // dialog.
    val verifyResult by viewModel.verifyResult.collectAsStateWithLifecycle()
    // The lookup uses the type exactly as stored, while kind() lowercases it. A type missing from
    // the map, such as "refund", shows its capitalised name with "Unknown" as the method.
    val info = mapOf(
        "deposit" to Pair("Wallet Top-up", "PhonePe Payment Gateway"),
        "withdrawal" to Pair("Withdrawal", "Bank transfer"),
        "entry" to Pair("Tournament entry", "Northgate Internal"),
        "prize" to Pair("Prize winnings", "Northgate Internal")
    )[transaction.type] ?: Pair(
        transaction.type.replaceFirstChar { it.uppercase() },
        "Unknown"
    )
    // The status is lowercased and cancelled and expired read as failed, as in ActivityRow.
    val status = transaction.status.lowercase()
    val pending = status == "pending"
    // Cancelled and expired statuses are counted as failed, so the dialog shows "Failed" for all
    // three.
    val failed = status == "failed" || status == "cancelled" || status == "expired"
    // The direction is the row's, from kind().
    val incoming = kind(transaction).incoming
    // Pending and failed amounts get no sign. Otherwise the sign follows kind(), so a completed
    // "entry" shows "-" before its rupee text.
    val sign = if (pending || failed) "" else if (incoming) "+" else "-"
    // Pending and failed amounts use fixed colour values; every other status uses the theme's
    // positive payout colour.
    val tone: Color = when {
        pending -> Color(0xFFEAB308)
        failed -> Color(0xFFEF4444)
        else -> LocalRedwinndColors.current.payoutPositive
    }
    // Only "success" has its own label; any other status that is not pending or failed reads
    // "Completed", including an empty or unknown one.
    val statusLabel = when {
        pending -> "Pending"
        failed -> "Failed"
        status == "success" -> "Success"
        else -> "Completed"
    }

    Dialog(onDismissRequest = onDismiss) {
        Column(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(MaterialTheme.colorScheme.surface)
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Text(info.first,
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurface)
            Text("$sign${rupees(transaction.amount)}",
                color = tone,
                style = ScoreboardNumerals.Medium)
            DetailCardRow("Status", statusLabel)
            DetailCardRow("Method", info.second)
            // A blank description is left out instead of showing an empty card.
            if (transaction.description.isNotBlank()) {
                DetailCardRow("Description", transaction.description.trim())
            }
            // The check button and any verify message appear only for pending transactions;
            // verifyPayment receives the whole transaction.
            if (pending) {
                TextButton(onClick = { viewModel.verifyPayment(transaction) }) {
                    Text("Check payment status")
                }
                verifyResult?.message?.let {
                    Text(it,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall)
                }
            }
            TextButton(
                onClick = onDismiss,
                modifier = Modifier.align(Alignment.End)
            ) { Text("Close") }
        }
    }
}

/** One label/value card in the transaction details. */
@Composable
private fun DetailCardRow(label: String, value: String) {
    val colorScheme = MaterialTheme.colorScheme
    Box(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(colorScheme.surfaceVariant.copy(alpha = 0.2f))
            .border(1.dp, colorScheme.outlineVariant.copy(alpha = 0.5f), RoundedCornerShape(12.dp))
            .padding(12.dp)
    ) {
        Column {
            Text(label,
                color = colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall)
            Spacer(Modifier.height(2.dp))
            Text(value,
                color = colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium))
        }
    }
}

/**
 * Activity row: icon tile, description with its kind and time, and the signed
 * amount. Failed, cancelled and expired movements are struck through;
 * pending ones are marked under the amount.
 */
@Composable
fun ActivityRow(tx: Transaction, onClick: () -> Unit) {
    val colors = LocalRedwinndColors.current
    val txKind = kind(tx)
    val label = txKind.label
    val incoming = txKind.incoming
    // Uses the same lowercase status rules as the details dialog, so the row and the dialog agree
    // on pending and failed.
    val status = tx.status.lowercase()
    val pending = status == "pending"
    val failed = status == "failed" || status == "cancelled" || status == "expired"
    // A blank description falls back to the kind label, e.g. a blank "prize" row reads "Prize".
    val desc = tx.description.trim().takeIf { it.isNotBlank() } ?: label
    val time = tx.timestamp ?: tx.createdAt
    // AM and PM are lowercased to give "3:41 pm". When toDate returns null there is no stamp, and
    // the subtitle may then be empty.
    val stamp = toDate(time)?.let { dayTime.format(it).replace("AM", "am").replace("PM", "pm") }
    // Kind label is shown only when the description doesn't already say it.
    val subtitle = listOfNotNull(
        if (tx.description.isBlank() || desc.contains(label, ignoreCase = true)) null else label,
        stamp
    ).joinToString(", ")
    // Uses the typographic minus for money out. Pending and failed amounts are unsigned, so their
    // direction shows only through the icon and colour.
    val amountText = (if (!failed && !pending) (if (incoming) "+" else "−") else "") +
        rupees(tx.amount)
    // Tone priority: failed beats pending, and pending beats direction, so a failed deposit is
    // muted and not shown in the payout colour.
    val amountTone = when {
        failed -> colors.textMuted
        pending -> colors.prize
        incoming -> colors.payoutPositive
        else -> colors.textPrimary
    }
    // A pending incoming row still gets the highlighted icon tile; only failure removes it.
    val positive = incoming && !failed

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 64.dp)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .clearAndSetSemantics {
                // Replaces the children's semantics with one spoken sentence: the description, the
                // signed amount, the stamp, any pending or failed note, then "View details".
                contentDescription = buildString {
                    append("$desc. ")
                    append(amountText)
                    stamp?.let { s -> append(". $s") }
                    when {
                        pending -> append(". Pending")
                        failed -> append(". Failed")
                    }
                    append(". View details")
                }
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Circular icon tile, tinted in the payout colour only for positive rows.
        Box(Modifier.size(36.dp)
            .clip(CircleShape)
            .background(
                if (positive) colors.payoutPositive.copy(alpha = 0.12f) else colors.surfaceRaised
            ),
            contentAlignment = Alignment.Center
        ) {
            Icon(txKind.icon, null,
                modifier = Modifier.size(18.dp),
                tint = if (positive) colors.payoutPositive else colors.textSecondary)
        }
        Spacer(Modifier.width(16.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(desc,
                color = colors.textPrimary,
                style = MaterialTheme.typography.titleSmall,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1)
            // The subtitle line is skipped when it is empty, so the description alone is centred
            // in the row.
            if (subtitle.isNotEmpty()) {
                Text(subtitle,
                    color = colors.textMuted,
                    style = MaterialTheme.typography.bodySmall,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1)
            }
        }
        Spacer(Modifier.width(12.dp))
        Column(horizontalAlignment = Alignment.End) {
            Text(
                amountText,
                color = amountTone,
                style = ScoreboardNumerals.Medium
                    .copy(
                        textDecoration = if (failed) TextDecoration.LineThrough else null
                    )
            )
            // The text under the amount repeats the status, because an unsigned amount alone does
            // not show it.
            if (pending) {
                Text("Pending", color = colors.prize,
                    style = MaterialTheme.typography.labelSmall)
            } else if (failed) {
                Text("Failed", color = colors.textMuted,
                    style = MaterialTheme.typography.labelSmall)
            }
        }
    }
}

/**
 * Activity empty state: a spinner while loading, otherwise guidance for the
 * selected filter tab.
 */
@Composable
private fun ActivityEmpty(tab: Int, loading: Boolean, modifier: Modifier) {
    val colors = LocalRedwinndColors.current
    Box(
        modifier = modifier.fillMaxWidth().padding(vertical = 32.dp),
        contentAlignment = Alignment.Center
    ) {
        // Loading takes priority over the message, so an empty list during a fetch shows a spinner
        // and not guidance.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(28.dp),
                color = colors.primary,
                strokeWidth = 2.5.dp
            )
        } else {
            // Tab 1 is money in and tab 2 is money out, matching the filter values in
            // WalletScreen; any other value gets the general message.
            val message = when (tab) {
                1 -> "Money you add, prizes and refunds show up here."
                2 -> "Entry fees and withdrawals show up here."
                else ->
                    "No activity yet. Add money to register for paid scrims; prizes land here too."
            }
            Text(
                text = message,
                color = colors.textMuted,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .widthIn(max = 320.dp)
                    .padding(horizontal = 16.dp)
            )
        }
    }
}

/** Label, icon and direction for a transaction type. */
private fun kind(transaction: Transaction): TxKind =
    when (transaction.type.lowercase()) {
        "withdrawal" -> TxKind("Withdrawal", Icons.Outlined.NorthEast, false)
        "refund" -> TxKind("Refund", Icons.AutoMirrored.Outlined.Undo, true)
        "academy_subscription" -> TxKind("Academy", Icons.Outlined.School, false)
        "entry" -> TxKind("Entry fee", Icons.Outlined.ConfirmationNumber, false)
        "prize" -> TxKind("Prize", Icons.Outlined.EmojiEvents, true)
        "deposit" -> TxKind("Added money", Icons.Outlined.Add, true)
        else -> {
            // Unknown types become readable labels: "cash_back" becomes "Cash back", and a blank
            // type becomes "Payment". All of them count as money out.
            val label = transaction.type.replace('_', ' ')
                .replaceFirstChar { it.uppercase() }
                .ifBlank { "Payment" }
            TxKind(label, Icons.Outlined.ReceiptLong, false)
        }
    }

/** Rupee amount with paise only when non-zero. */
fun rupees(n: Double): String {
    // The amount is rounded to whole paise first, then split into rupees and paise, padded to two
    // digits. For example, 12.5 gives 12 and 50, so "…12.50"; 12.05 gives 12 and 5, so "…12.05";
    // 12.996 rounds up to 13 and 0; 40.0 gives paise 0 and prints only the whole part.
    val total = Math.round(n * 100)
    val whole = total / 100
    val paise = total % 100
    return if (paise == 0L) whole.asRupees()
    else "${whole.asRupees()}.${paise.toString().padStart(2, '0')}"
}
