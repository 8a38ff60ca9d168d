/*
 * Drives the wallet screen through one WalletState flow and a separate verify-result flow. On open
 * it shows the cached transactions snapshot, then fetches from the API, reconciles rows and works
 * out winnings. While it does so it may start a background status check for the newest pending
 * order. addMoney creates an order, sets isPollingPayment and starts pollOrder. sync can wake that
 * poller early, and resetState or clearOrderStatus stop it. A successful order, a verified payment
 * or a withdrawal ends with another loadWalletData. Order ids that are done are kept in shared
 * preferences so the background check never revisits them.
 */
package com.galbemex.app.ui.features.wallet

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.galbemex.app.data.local.BalanceStore
import com.galbemex.app.data.local.ResponseSnapshots
import com.galbemex.app.data.model.Transaction
import com.galbemex.app.data.model.WalletTransactionsResponse
import com.galbemex.app.data.model.WithdrawRequest
import com.galbemex.app.data.model.TransactionKt.toDate
import com.galbemex.app.data.remote.GalbeMexApi
import com.galbemex.app.domain.repository.AuthRepository
import com.galbemex.app.domain.repository.PaymentRepository
import com.galbemex.app.ui.components.ScrollIdle
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * appContext is a plain constructor parameter, not a property, so it can only be used by
 * initializers; here it only opens the closed-orders preferences.
 */
@HiltViewModel
class WalletViewModel @Inject constructor(
    private val paymentRepository: PaymentRepository,
    private val authRepository: AuthRepository,
    private val galbeMexApi: GalbeMexApi,
    private val balanceStore: BalanceStore,
    private val snapshots: ResponseSnapshots,
    @ApplicationContext appContext: Context,
) : ViewModel() {

    /**
     * The state starts with isLoading true, so a spinner shows until the disk snapshot or the
     * first network reply clears it; paymentTimeLeft starts at 300 to match the first value
     * pollOrder publishes.
     */
    private val _uiState = MutableStateFlow(
        WalletState(
            balance = 0.0,
            winnings = 0.0,
            transactions = emptyList(),
            isLoading = true,
            isRefreshing = false,
            error = null,
            currentOrderStatus = null,
            upiIntent = null,
            autoCheckUrl = null,
            isPollingPayment = false,
            paymentTimeLeft = 300,
            paymentOrderId = null,
            notice = null,
            paymentAmount = null,
            withdrawSuccess = false,
            paymentConfirmed = false,
            paymentExpired = false,
        )
    )
    // Conflated wake signal for payment waiters: unconsumed wakes collapse to one.
    private val paymentWake = Channel<Unit>(Channel.CONFLATED)
    val uiState: StateFlow<WalletState> = _uiState.asStateFlow()

    /**
     * Null until verifyPayment runs, then Loading followed by Success, Pending or Failed; it is
     * kept apart from uiState so a verification never disturbs the payment fields.
     */
    private val _verifyResult = MutableStateFlow<VerifyResult?>(null)
    val verifyResult: StateFlow<VerifyResult?> = _verifyResult.asStateFlow()

    /**
     * Holds the foreground add-money poller; addMoney cancels any earlier one before starting a
     * new one, and resetState and clearOrderStatus cancel it.
     */
    private var pollingJob: Job? = null
    /**
     * Holds the background check of the newest pending order; addMoney cancels it so it does not
     * run beside the foreground poller.
     */
    private var quietJob: Job? = null
    // True once a NETWORK reply has been applied (or recorded), so a DISK snapshot
    // must never overwrite newer network data (in either order).
    private var gotNetworkAnswer = false
    // The body print last seen, so an unchanged list short-circuits the reconcile.
    @Volatile private var lastPrint: String? = null

    // Remembers orders we've already closed so we never quiet-check them twice.
    private val closedOrders =
        appContext.getSharedPreferences("wallet_closed_orders", Context.MODE_PRIVATE)

    /** Mark a pending order as closed so it's never quiet-checked again. */
    fun closeOrder(orderId: String?) {
        // Null or blank ids are ignored, so resetState with no active order writes nothing.
        if (orderId.isNullOrBlank()) return
        // The close time is stored as the value; the skip check in loadWalletData only asks
        // whether the key exists.
        val now = System.currentTimeMillis()
        // The put and all removals go into one editor, committed together by the final apply().
        closedOrders.edit().apply {
            putLong(orderId, now)
            // Prune entries older than 48h (or not stored as a time) so the set doesn't grow forever.
            closedOrders.all.forEach { (k, v) ->
                if (((v as? Long) ?: 0L) < now - 48L * 60L * 60L * 1000L) remove(k)
            }
        }.apply()
    }

    init {
        // Show the snapshot at once on cold open, ahead of the loadWalletData call.
        viewModelScope.launch {
            // The snapshot key is the Firebase uid plus the name wallet-transactions, the same key
            // loadWalletData writes after a good reply.
            val uid = FirebaseAuth.getInstance().currentUser?.uid ?: ""
            val disk = snapshots.read(uid, "wallet-transactions", WalletTransactionsResponse::class.java)
            // The snapshot only fills balance and transactions; winnings stay at 0.0 until a
            // network reply computes them.
            if (disk != null && !gotNetworkAnswer) {
                _uiState.value = _uiState.value.copy(
                    balance = disk.balance, transactions = disk.transactions, isLoading = false,
                )
            }
        }
        // Both coroutines run on viewModelScope and can finish in either order, which is why the
        // snapshot checks gotNetworkAnswer before applying.
        loadWalletData()
    }

    /**
     * Each call launches its own coroutine and does not cancel earlier ones; sync avoids stacking
     * loads by checking isLoading first.
     */
    fun loadWalletData() {
        viewModelScope.launch {
            val user = authRepository.getCurrentUser()
            // A missing or blank user stops both spinners and sets an error without touching the
            // API.
            if (user == null || user.uid.isBlank()) {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    isRefreshing = false,
                    error = "User not logged in"
                )
                return@launch
            }

            // Only show the spinner when there's nothing to show yet; a background
            // refresh keeps the current transactions on screen.
            _uiState.value = _uiState.value.copy(
                isLoading = _uiState.value.transactions.isEmpty(),
                error = null
            )

            // Every exit from this try, including the catch, sets isRefreshing to false, which
            // refresh relies on to hide its indicator.
            try {
                val resp = galbeMexApi.getWalletTransactions()
                // The reply may carry a print of its body in this header; matching prints mean the
                // list has not changed since the last applied reply.
                val incomingPrint = resp.raw().headers["X-RW-Body-Print"]
                // All four conditions must hold. Example: the first reply with print P goes the
                // full path, because lastPrint is still null. A second reply with P only clears
                // the spinners. A reply without the header is always processed in full.
                if (resp.raw().isSuccessful &&
                    incomingPrint != null &&
                    incomingPrint == lastPrint &&
                    gotNetworkAnswer
                ) {
                    // The earlier error was already cleared above, so only the spinner flags need
                    // resetting here.
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        isRefreshing = false,
                    )
                } else {
                    // The body is read only for a successful HTTP reply; a failed reply or a null
                    // body both fall through to the error branch.
                    val response = if (resp.raw().isSuccessful) resp.body() else null
                    if (response != null) {
                        // Don't touch the wallet list while the user is mid-scroll — park
                        // the heavy reconcile + recomposition until they settle.
                        ScrollIdle.awaitIdle()
                        // The print and the network flag are set only after the scroll wait, so
                        // until then a late disk snapshot can still apply.
                        lastPrint = incomingPrint
                        gotNetworkAnswer = true
                        // The whole response is written as the snapshot, under the same uid and
                        // key the init block reads.
                        val trimmed = response
                        snapshots.write(
                            FirebaseAuth.getInstance().currentUser?.uid ?: "",
                            "wallet-transactions",
                            trimmed,
                        )
                        // The balance is taken from the backend as given, never summed from the
                        // transaction rows.
                        val backendBalance = response.balance
                        val currentTransactions = _uiState.value.transactions

                        // The reconcile runs on the Default dispatcher so the comparison of long
                        // lists stays off the main thread.
                        val updatedTransactions = withContext(Dispatchers.Default) {
                            processTransactions(response, currentTransactions)
                        }

                        // A numeric winnings entry in stats wins. Otherwise, with non-failed
                        // prizes of 500 and 200 and a withdrawal of 300, winnings are 400. If
                        // withdrawals exceed prizes, the result is clamped to 0.
                        val sWinnings = (response.stats?.get("winnings") as? Number)?.toDouble()
                        val calculatedWinnings = sWinnings ?: run {
                            val totalEarnings = updatedTransactions.sumOf {
                                if (it.status != "failed" && it.type == "prize") it.amount else 0.0
                            }
                            val totalWithdrawals = updatedTransactions.sumOf {
                                if (it.status != "failed" && it.type == "withdrawal") it.amount else 0.0
                            }
                            maxOf(0.0, totalEarnings - totalWithdrawals)
                        }

                        // Skip the quiet check while a payment is being polled or a quiet check is still running.
                        if (!_uiState.value.isPollingPayment && (quietJob == null || quietJob?.isActive != true)) {
                            // now is read once, so every candidate is measured against the same
                            // instant.
                            val now = System.currentTimeMillis()
                            val FIVE_MIN = 5L * 60L * 1000L

                            // Candidates are pending rows with a gateway order id, not yet closed,
                            // created less than five minutes ago. Example: created 2 min ago
                            // leaves 180,000 ms remaining.
                            val recent = updatedTransactions
                                .filter { tx ->
                                    tx.status == "pending" &&
                                            !tx.gatewayOrderId.isNullOrBlank()
                                }
                                .filter { tx ->
                                    // Skip orders that were already closed
                                    !closedOrders.contains(tx.gatewayOrderId!!)
                                }
                                .mapNotNull { tx ->
                                    // Valid within rolling 5-min creation window
                                    val createdAt = tx.createdAt ?: tx.timestamp
                                    // createdAt falls back to timestamp; a row whose time does not
                                    // parse is dropped rather than checked.
                                    val ms = toDate(createdAt)?.time ?: return@mapNotNull null

                                    val remaining = FIVE_MIN - (now - ms)
                                    if (remaining <= 0) return@mapNotNull null // already dead

                                    Triple(tx, ms, remaining)
                                }

                            // Only the most recently created candidate is checked per load; older
                            // ones are left alone.
                            val newestPendingOrder: Triple<Transaction, Long, Long>? =
                                recent.maxByOrNull { (_, ms, _) -> ms }

                            // quietly check the most recent order
                            newestPendingOrder?.let { (tx, _, remaining) ->
                                val orderId = tx.gatewayOrderId!!
                                val autoCheckUrl = tx.autoCheckUrl
                                val amount = tx.amount

                                // The guard above already required quietJob to be null or
                                // finished, so this cancel only clears a completed job.
                                quietJob?.cancel()
                                quietJob = viewModelScope.launch {

                                    // compute end time based on the SAME clock as "now"
                                    val deadline = System.currentTimeMillis() + remaining

                                    // The loop checks about every 5 s until the order's
                                    // five-minute window ends, which is about 36 checks for
                                    // 180,000 ms. Running out of time falls through to closing the
                                    // order as expired.
                                    while (System.currentTimeMillis() < deadline) {
                                        // Once addMoney starts a foreground poll, this loop steps
                                        // aside without closing the order.
                                        if (_uiState.value.isPollingPayment) return@launch

                                        // A thrown error becomes null, so one failed call costs a
                                        // single 5 s tick instead of ending the check.
                                        val poll = runCatching {
                                            paymentRepository.checkOrderStatus(orderId, autoCheckUrl)
                                        }.getOrNull()

                                        // A failed Result gives null. Otherwise status is used,
                                        // falling back to gatewayStatus, and the value is
                                        // upper-cased so case differences still match.
                                        val gw = poll?.getOrNull()?.let { (it.status ?: it.gatewayStatus).orEmpty() }
                                            ?.uppercase()

                                        // A null or unlisted status, such as PENDING, just waits
                                        // for the next tick.
                                        if (gw != null) {
                                            when (gw) {
                                                "PAID", "SUCCESS", "TXN_SUCCESS", "COMPLETED" -> {
                                                    // The order is closed before the reload, so the
                                                    // reload's own candidate search no longer sees it.
                                                    closeOrder(orderId)
                                                    // toInt truncates, so an amount of 199.5 is
                                                    // announced as ₹199.
                                                    _uiState.value = _uiState.value.copy(
                                                        notice = "₹${amount.toInt()} added to your wallet",
                                                    )
                                                    loadWalletData()
                                                    return@launch
                                                }
                                                "FAILED", "ERROR" -> {
                                                    // A failed order is closed with no notice; the user
                                                    // is not told.
                                                    closeOrder(orderId)
                                                    return@launch
                                                }
                                            }
                                        }

                                        delay(5000L)
                                    }

                                    // expired
                                    closeOrder(orderId)
                                }
                            }
                        }

                        // The shared balance is stored as a whole number, so 149.75 becomes 149.
                        balanceStore._balance.value = backendBalance.toLong()
                        // One copy applies balance, winnings and rows together, so the screen
                        // never shows a new balance beside old rows.
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            isRefreshing = false,
                            balance = backendBalance,
                            winnings = calculatedWinnings,
                            transactions = updatedTransactions,
                        )
                    } else {
                        // Reached for a failed HTTP reply or an empty body; the rows on screen are
                        // kept and only the error changes.
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            isRefreshing = false,
                            error = resp.raw().message ?: "Failed to fetch wallet data"
                        )
                    }
                }
            } catch (e: Exception) {
                // Any thrown error ends the load with a message and keeps the current balance and
                // rows.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    isRefreshing = false,
                    error = e.message ?: "Failed to fetch wallet data"
                )
            }
        }
    }

    /**
     * Reconciles the fetched list with the one on screen: a row equal to the one already shown
     * keeps the shown instance, so unchanged rows skip recomposition.
     */
    private fun processTransactions(
        response: WalletTransactionsResponse,
        current: List<Transaction>,
    ): List<Transaction> {
        // If ids repeat in the shown list, associateBy keeps the last row for that id.
        val shown = current.associateBy { it.id }
        // Example: the shown row 7 equals the fetched row 7, so the shown object is returned; a
        // changed row uses the fetched object. Order follows the response, and rows missing from
        // it drop out.
        return response.transactions.map { tx -> shown[tx.id]?.takeIf { it == tx } ?: tx }
    }

    /**
     * Reloads unless a payment poll or a load is running, so it never starts a load on top of
     * them. While an order is polled it wakes the poller instead, so the status is checked now.
     */
    fun sync() {
        val isPolling = uiState.value.isPollingPayment
        if (!isPolling) {
            val isLoading = uiState.value.isLoading
            if (!isLoading) {
                loadWalletData()
            }
        } else {
            // The poller is waiting on this channel inside withTimeoutOrNull, so the wake ends the
            // wait and the next status check runs at once.
            paymentWake.trySend(Unit)
        }
    }

    /** Pull to refresh: shows the indicator until the reload lands. */
    fun refresh() {
        // The flag is set before the load starts, and every exit of loadWalletData clears it.
        _uiState.value = _uiState.value.copy(isRefreshing = true)
        loadWalletData()
    }

    fun clearNotice() {
        _uiState.value = _uiState.value.copy(notice = null)
    }

    fun clearWithdrawSuccess() {
        _uiState.value = _uiState.value.copy(withdrawSuccess = false)
    }

    fun resetState() {
        // Remember the current order as closed, stop the poller and surface a clean form.
        val s = _uiState.value
        // Closing the order keeps the background check from revisiting it on a later load.
        closeOrder(s.paymentOrderId)
        // Cancelling stops the poller at once; clearing isPollingPayment below also stops any loop
        // that reads it.
        pollingJob?.cancel()
        // Notice, balance and transactions are left as they are; only the payment and withdraw
        // form fields are reset.
        _uiState.value = _uiState.value.copy(
            isPollingPayment = false,
            paymentTimeLeft = 300,
            currentOrderStatus = null,
            autoCheckUrl = null,
            upiIntent = null,
            paymentOrderId = null,
            paymentAmount = null,
            error = null,
            withdrawSuccess = false,
            paymentConfirmed = false,
            paymentExpired = false,
        )
    }

    /**
     * Only the job and currentOrderStatus change; isPollingPayment and the order fields keep their
     * values.
     */
    fun clearOrderStatus() {
        pollingJob?.cancel()
        pollingJob = null
        _uiState.value = _uiState.value.copy(currentOrderStatus = null)
    }

    /**
     * Suspends until a payment wake arrives and consumes the (conflated) wake.
     */
    suspend fun awaitPaymentWake() = paymentWake.receive()

    fun addMoney(rupees: Long) {
        // The whole-rupee amount is sent as text; 250 becomes "250", and the same string is kept
        // as paymentAmount.
        val amount = rupees.toString()
        viewModelScope.launch {
            val user = authRepository.getCurrentUser()
            if (user == null || user.uid.isBlank()) {
                _uiState.value = _uiState.value.copy(error = "User not logged in")
                return@launch
            }

            _uiState.value = _uiState.value.copy(isLoading = true, error = null)

            try {
                val result = paymentRepository.createOrder(amount, user.uid)

                if (result.isSuccess) {
                    val orderResponse = result.getOrNull()
                    // Both an order id and a UPI intent are needed to show the payment panel; if
                    // both are missing, the order-id message is shown.
                    if (orderResponse?.orderId.isNullOrEmpty() || orderResponse?.upiIntent.isNullOrEmpty()) {
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            error = if (orderResponse?.orderId.isNullOrEmpty()) {
                                "Invalid response from server: Missing Order ID"
                            } else {
                                "Gateway failed to generate Native QR Intent."
                            }
                        )
                        return@launch
                    }

                    // isPollingPayment must be true before pollOrder starts, because its loop only
                    // runs while that flag holds.
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        upiIntent = orderResponse.upiIntent,
                        autoCheckUrl = orderResponse.autoCheckUrl,
                        isPollingPayment = true,
                        paymentTimeLeft = 300,
                        paymentOrderId = orderResponse.orderId,
                        paymentAmount = amount,
                        paymentConfirmed = false,
                        paymentExpired = false,
                    )

                    pollingJob?.cancel()
                    quietJob?.cancel()
                    // A new poller replaces any earlier one, so only one foreground loop runs at a
                    // time.
                    pollingJob = viewModelScope.launch { pollOrder(orderResponse.orderId, orderResponse.autoCheckUrl) }
                } else {
                    // A failed Result from createOrder shows its exception message and leaves the
                    // form without a payment panel.
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = result.exceptionOrNull()?.message ?: "Failed to create order"
                    )
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = e.message ?: "Failed to initiate payment"
                )
            }
        }
    }

    /**
     * The loop runs every 5 s (sooner after a wake) for at most 300 s, which is up to 60 status
     * checks. The countdown on screen steps down 300, 295, and so on. Clearing isPollingPayment, as
     * resetState does, ends the loop at its next check.
     */
    private suspend fun pollOrder(orderId: String, autoCheckUrl: String?) {
        var secondsRemaining = 300 // 5-minute hard lifecycle bound
        val successStates = setOf("PAID", "SUCCESS", "TXN_SUCCESS", "COMPLETED")
        val failedStates = setOf("FAILED", "ERROR")

        while (secondsRemaining > 0 && _uiState.value.isPollingPayment) {
            // The countdown is published before each check, so the screen shows 300 right after
            // the order opens.
            _uiState.value = _uiState.value.copy(paymentTimeLeft = secondsRemaining)

            try {
                val result = paymentRepository.checkOrderStatus(orderId, autoCheckUrl)
                if (result.isSuccess) {
                    val response = result.getOrNull()
                    // Resolve from `status`, falling back to `gatewayStatus`.
                    val gw = (response?.status
                        ?: response?.gatewayStatus
                        ?: "").uppercase()
                    // Status text is folded into three outcomes; an empty or unknown status counts
                    // as PENDING here, so polling continues.
                    val resolved = when (gw) {
                        in successStates -> "SUCCESS"
                        in failedStates -> "FAILED"
                        else -> "PENDING"
                    }

                    when (resolved) {
                        "SUCCESS" -> {
                            // paymentTimeLeft is set to 5 to match the 5 s the confirmation stays
                            // on screen before cleanup.
                            _uiState.value = _uiState.value.copy(
                                currentOrderStatus = "SUCCESS",
                                paymentConfirmed = true,
                                paymentTimeLeft = 5
                            )
                            // Strict lifecycle cleanup after successful credit
                            delay(5000L)
                            // paymentConfirmed stays true and paymentAmount becomes an empty
                            // string rather than null.
                            _uiState.value = _uiState.value.copy(
                                currentOrderStatus = null,
                                autoCheckUrl = null,
                                upiIntent = null,
                                isPollingPayment = false,
                                paymentOrderId = null,
                                paymentAmount = ""
                            )
                            // Re-read balance, transactions and winnings instead of
                            // setting the balance directly here.
                            loadWalletData()
                            // Returning skips the timeout block below, so a success is never
                            // overwritten as expired.
                            return
                        }
                        "FAILED" -> {
                            // The failure is shown for 3 s, then cleared the same way as a
                            // success, with no reload.
                            _uiState.value = _uiState.value.copy(
                                currentOrderStatus = "FAILED"
                            )
                            // Strict lifecycle cleanup after failure
                            delay(3000L)
                            _uiState.value = _uiState.value.copy(
                                currentOrderStatus = null,
                                autoCheckUrl = null,
                                upiIntent = null,
                                isPollingPayment = false,
                                paymentOrderId = null,
                                paymentAmount = ""
                            )
                            return
                        }
                        else -> {
                            // A pending result only updates the label; the loop goes on to its
                            // next wait.
                            _uiState.value = _uiState.value.copy(
                                currentOrderStatus = "PENDING"
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // Ignore transient status update errors
            }

            // Waits 5 s, or less when a status check wakes the poller.
            withTimeoutOrNull(5000L) { awaitPaymentWake() }
            // Each pass takes 5 off the counter however long the wait really was, so 300 allows
            // exactly 60 passes, and wakes only make them arrive sooner.
            secondsRemaining -= 5
        }

        // Timeout marks the order FAILED and expired only if polling wasn't already stopped, so a
        // reset or a terminal result isn't overwritten. The intent stays, so the payment panel
        // stays open and shows the expiry.
        if (_uiState.value.isPollingPayment) {
            // upiIntent and paymentOrderId are kept here so the panel stays open on the expiry.
            _uiState.value = _uiState.value.copy(
                currentOrderStatus = "FAILED",
                paymentExpired = true,
                isPollingPayment = false,
                autoCheckUrl = null,
                paymentTimeLeft = 0
            )
        }
    }

    fun verifyPayment(transaction: Transaction) {
        // The same order id the transaction details show: gateway order id, order id, own id.
        val orderId = transaction.gatewayOrderId ?: transaction.orderId ?: transaction.id
        viewModelScope.launch {
            // Loading is set before the call, so the screen can show progress for this one row.
            _verifyResult.value = VerifyResult.Loading
            try {
                // No auto-check URL is passed, so the status is looked up by order id alone.
                val result = paymentRepository.checkOrderStatus(orderId, null)
                if (result.isSuccess) {
                    val status = result.getOrNull()
                    val gatewayOrStatus = (status?.status ?: status?.gatewayStatus ?: "").uppercase()
                    // Only PAID, SUCCESS, TXN_SUCCESS or COMPLETED counts as paid, and only PENDING
                    // or CREATED as pending. Every other status, including an empty one, is
                    // reported as Failed.
                    when (gatewayOrStatus) {
                        "PAID", "SUCCESS", "TXN_SUCCESS", "COMPLETED" -> {
                            _verifyResult.value = VerifyResult.Success()
                            // A confirmed payment reloads the wallet so the credited balance and
                            // row appear.
                            loadWalletData()
                        }
                        "PENDING", "CREATED" -> {
                            _verifyResult.value = VerifyResult.Pending()
                        }
                        else -> {
                            // The gateway's own error text is preferred over the generic message
                            // built from the status.
                            _verifyResult.value = VerifyResult.Failed(
                                status?.error ?: "Payment not successful: $gatewayOrStatus"
                            )
                        }
                    }
                } else {
                    _verifyResult.value = VerifyResult.Failed(
                        result.exceptionOrNull()?.message ?: "Verification failed"
                    )
                }
            } catch (e: Exception) {
                _verifyResult.value = VerifyResult.Failed(
                    e.message ?: "Network error during verification"
                )
            }
        }
    }

/**
 * Four checks run before any request: a signed-in user, then a positive amount, then the amount
 * against the balance, then the amount against the winnings.
 */
fun withdraw(amount: Long, accountHolderName: String, upiId: String) {
    viewModelScope.launch {
        val user = authRepository.getCurrentUser()

        if (user == null || user.uid.isBlank()) {
            _uiState.value = _uiState.value.copy(error = "User not logged in")
            return@launch
        }

        if (amount <= 0) {
            _uiState.value = _uiState.value.copy(error = "Please enter a valid amount")
            return@launch
        }

        // The Long amount is compared with the Double balance, so 500 is refused against a balance
        // of 499.5.
        if (amount > _uiState.value.balance) {
            _uiState.value = _uiState.value.copy(
                error = "Insufficient wallet balance"
            )
            return@launch
        }

        // Withdrawals are capped by winnings as well. Example: with a balance of 1000 and winnings
        // of 300, a request for 400 fails with the winnings message.
        if (amount > _uiState.value.winnings) {
            _uiState.value = _uiState.value.copy(
                error = "You can only withdraw your winnings (₹${_uiState.value.winnings})"
            )
            return@launch
        }

        // withdrawSuccess is cleared first, so an earlier success cannot show while this request
        // runs.
        _uiState.value = _uiState.value.copy(isLoading = true, error = null, withdrawSuccess = false)

        try {
            val response = galbeMexApi.withdrawFunds(
                WithdrawRequest(
                    userId = user.uid,
                    amount = amount.toDouble(),
                    accountHolderName = accountHolderName,
                    upiId = upiId
                )
            )

            // Success needs both a successful HTTP reply and a non-null body.
            if (response.raw().isSuccessful && response.body() != null) {
                _uiState.value =
                    _uiState.value.copy(isLoading = false, withdrawSuccess = true)
                // A reload fetches the reduced balance and the new withdrawal row from the
                // backend.
                loadWalletData()
            } else {
                // The error body text is appended after the HTTP status message in the shown
                // error.
                val errorMessage = response.errorBody()?.string()
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = "Withdrawal failed: ${response.raw().message} $errorMessage"
                )
            }
        } catch (e: Exception) {
            // A thrown error stops the spinner and shows its message; the balance is left
            // unchanged.
            _uiState.value = _uiState.value.copy(
                isLoading = false,
                error = e.message ?: "Failed to initiate withdrawal"
            )
        }
    }
}
}
