package com.galbemex.app.ui.features.academy


import kotlinx.coroutines.withTimeoutOrNull

/** Poll the gateway for the order's outcome while polling is on and time
 *  is left, waiting 5 s between checks (less when [AcademyViewModel.paymentWake]
 *  fires). On success the subscription is activated; when the time budget
 *  runs out the session is marked expired. A failed check just waits for
 *  the next round. */
internal suspend fun AcademyViewModel.trackPayment(
    orderId: String, autoCheckUrl: String?, cadence: String, amount: Int,
) {
        while (_uiState.value.isPollingPayment && _uiState.value.paymentTimeLeft > 0) {
            try {
                when (paymentRepository.checkOrderStatus(orderId, autoCheckUrl).getOrNull()?.status?.uppercase()) {
                    "SUCCESS", "PAID", "CONFIRMED" -> {
                        handleSuccessfulPayment(orderId, cadence, amount)
                        return
                    }
                    // anything else (check error, pending, ...) — keep polling.
                }
            } catch (e: Exception) {
                // Ignored; the next round checks again.
            }
            withTimeoutOrNull(5_000) { paymentWake.receive() }
            val left = _uiState.value.paymentTimeLeft
            if (left <= 5) {
                _uiState.value = _uiState.value.copy(
                    isPollingPayment = false, paymentError = "Payment session expired",
                    paymentOrderId = null,
                )
                return
            }
            _uiState.value = _uiState.value.copy(paymentTimeLeft = left - 5)
        }
    }
