package com.galbemex.app.ui.features.academy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.firebase.auth.FirebaseAuth
import com.google.gson.reflect.TypeToken
import com.galbemex.app.data.local.ResponseSnapshots
import com.galbemex.app.data.model.AcademySubscription
import com.galbemex.app.data.remote.MongoDbHelper
import com.galbemex.app.data.repository.AcademyRepository
import com.galbemex.app.domain.repository.PaymentRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import java.lang.reflect.Type

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AcademyViewModel @Inject constructor(
    private val academyRepository: AcademyRepository,
    internal val paymentRepository: PaymentRepository,
    private val mongoDb: MongoDbHelper,
    private val snapshots: ResponseSnapshots,
) : ViewModel() {
    private val subsType: Type =
        object : TypeToken<List<AcademySubscription>>() {}.type

    internal val _uiState = MutableStateFlow(AcademyUiState())
    val uiState: StateFlow<AcademyUiState> = _uiState.asStateFlow()

    // Conflated wake-token the payment-polling loop waits on, so a send
    // ends the wait before the fixed interval.
    internal val paymentWake = Channel<Unit>(Channel.CONFLATED)
    /** Polling work; clearPaymentState and onCleared stop it. */
    internal var pollingJob: Job? = null

    // Set once the network list arrived, so a late cache read can't overwrite it.
    private var gotNetworkAnswer = false

    init {
        // Cache-first: show the last saved subscription list until the
        // network answer arrives.
        viewModelScope.launch {
            val cached = snapshots.read<List<AcademySubscription>>(
                FirebaseAuth.getInstance().currentUser?.uid ?: "",
                "academy-subscriptions", subsType,
            )
            if (cached != null && !gotNetworkAnswer) {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    subscriptions = cached,
                    hasActiveSubscription = cached.any { it.isActive },
                )
            }
        }
        loadSubscriptions()
    }

    internal suspend fun handleSuccessfulPayment(orderId: String, cadence: String, amount: Int) {
        val user = FirebaseAuth.getInstance().currentUser ?: return
        try {
            val now = System.currentTimeMillis()
            val days = if (cadence == "weekly") 7L else 28L
            val endAt = now + (days * 86_400_000L)
            val mrp = if (cadence == "weekly") 799 else 2499

            // Subscription and transaction rows are inserted only once per order.
            val existing = mongoDb.findOne(
                "academy_subscriptions", mapOf("orderId" to orderId), Map::class.java,
            )
            if (existing == null) {
                mongoDb.insertOne("academy_subscriptions", mapOf(
                    "userId" to user.uid,
                    "packageId" to "training-lobby-pack",
                    "packageName" to "Vega Pro Mentorship Plan",
                    "amount" to amount,              // actual paid
                    "mrp" to mrp,                    // cadence list price
                    "offer" to amount,               // what was paid
                    "cadence" to cadence,
                    "status" to "active",
                    "startAt" to now,
                    "endAt" to endAt,
                    "validityDays" to days.toInt(),
                    "orderId" to orderId,
                    "source" to "android-app",
                    "createdAt" to now,
                    "updatedAt" to now,
                ))
            }

            val existingTx = mongoDb.findOne(
                "transactions", mapOf("gatewayOrderId" to orderId), Map::class.java,
            )
            if (existingTx == null) {
                mongoDb.insertOne("transactions", mapOf(
                    "userId" to user.uid,
                    "amount" to amount,
                    "type" to "academy_subscription",
                    "purpose" to "academy_subscription",
                    "description" to "Vega Pro Mentorship Plan ($cadence)",
                    "status" to "success",
                    "gatewayOrderId" to orderId,
                    "createdAt" to now,
                    "updatedAt" to now,
                ))
            }

            // Mark the payment successful right away, then refresh the
            // subscription list in the background.
            _uiState.value = _uiState.value.copy(
                paymentError = null,
                isPollingPayment = false,
                isPaymentConfirmed = true,
            )
            loadSubscriptions()
        } catch (e: Exception) {
            // If the subscription write fails, DO NOT show success
            _uiState.value = _uiState.value.copy(
                isPollingPayment = false,
                paymentError = "Payment successful but failed to activate subscription.",
                paymentOrderId = null,
            )
        }
    }

    fun clearPaymentState() {
        pollingJob?.cancel()
        _uiState.value = _uiState.value.copy(
            isPaymentLoading = false,
            isPollingPayment = false,
            paymentOrderId = null,
            paymentError = null,
            isPaymentConfirmed = false,
            showPaymentModal = false,
        )
    }

    /** Periodic refresh: reloads only when no payment polling is running. */
    fun refresh() {
        if (pollingJob?.isActive != true) loadSubscriptions()
    }

    /** "Try again" after a failed load. */
    fun retry() = loadSubscriptions()

    /**
     * "I've paid": wakes the payment poll so the status is checked now. trySend never suspends; a
     * failed send is ignored and the wake is dropped.
     */
    fun onPaymentDone() {
        paymentWake.trySend(Unit)
    }

    fun onPaymentCancel() = clearPaymentState()

    fun onPaymentRetry() = clearPaymentState()

    /** Creates the order for [plan] and, once the gateway returns a UPI intent, polls its status. */
    fun startPayment(plan: Plan) {
        val user = FirebaseAuth.getInstance().currentUser ?: return
        val amount = plan.offer.toInt()
        viewModelScope.launch {
            // Enters the pending state, recording the amount as a Long, before the order is requested.
            _uiState.value = _uiState.value.copy(
                isPaymentLoading = true, paymentError = null, paymentAmount = amount.toLong(),
            )
            try {
                val userId = user.uid
                val result = paymentRepository.createOrder(
                    amount.toString(), userId, "academy_subscription",
                    mapOf("packageId" to "training-lobby-pack", "cadence" to plan.cadence),
                )
                if (result.isSuccess) {
                    val response = result.getOrNull()
                    // Without an order id from the response, a time-based id such as "ACA_" followed
                    // by the current milliseconds is used.
                    val orderId = response?.orderId ?: ("ACA_" + System.currentTimeMillis())
                    // A successful result with no UPI intent is shown as a gateway error.
                    if (response != null && !response.upiIntent.isNullOrEmpty()) {
                        _uiState.value = _uiState.value.copy(
                            isPaymentLoading = false, upiIntent = response.upiIntent,
                            autoCheckUrl = response.autoCheckUrl, paymentOrderId = orderId,
                            isPollingPayment = true, paymentTimeLeft = 300, showPaymentModal = true,
                            isPaymentConfirmed = false,
                        )
                        // Restart order status polling for the new order
                        val autoCheckUrl = response.autoCheckUrl
                        // The previous polling job is cancelled first, so only the latest order is
                        // polled.
                        pollingJob?.cancel()
                        pollingJob = viewModelScope.launch {
                            trackPayment(orderId, autoCheckUrl, plan.cadence, amount)
                        }
                    } else {
                        _uiState.value = _uiState.value.copy(
                            isPaymentLoading = false,
                            paymentError = "Gateway failed to generate Native QR Intent.",
                        )
                    }
                } else {
                    val message = result.exceptionOrNull()?.message ?: "Failed to create order"
                    _uiState.value = _uiState.value.copy(isPaymentLoading = false, paymentError = shownPaymentError(message))
                }
            } catch (e: Exception) {
                val message = e.message ?: "Failed to initiate payment"
                _uiState.value = _uiState.value.copy(isPaymentLoading = false, paymentError = shownPaymentError(message))
            }
        }
    }

    /** The gateway's own parse failures read as "unavailable"; any other message is shown as it is. */
    private fun shownPaymentError(message: String): String =
        if (!message.contains("Invalid JSON") && !message.contains("No payment_url")) {
            message
        } else {
            "Payment gateway is currently unavailable. Please try again later."
        }

    fun loadSubscriptions() {
        viewModelScope.launch {
            // Show cache-first: keep whatever is already on screen (the
            // init snapshot, or a previous load) and only spin when there
            // is literally nothing to show.
            _uiState.value = _uiState.value.copy(
                isLoading = _uiState.value.subscriptions.isEmpty(),
                error = null,
            )
            academyRepository.getSubscriptions()
                .onSuccess { subs ->
                    gotNetworkAnswer = true
                    // Persist the fresh list for the next cold start, and
                    // derive the access flag from it.
                    snapshots.write(
                        FirebaseAuth.getInstance().currentUser?.uid ?: "",
                        "academy-subscriptions", subs,
                    )
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        subscriptions = subs,
                        hasActiveSubscription = subs.any { it.isActive },
                    )
                }
                .onFailure { e ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = e.message ?: "Failed to load academy data",
                    )
                }
        }
    }

    override fun onCleared() {
        pollingJob?.cancel()
    }
}
