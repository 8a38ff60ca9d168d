package com.galbemex.app.ui.features.academy

import com.galbemex.app.data.model.AcademySubscription

/**
 * UI state for the Academy screen. The defaults describe an idle state with nothing loaded and no
 * payment under way.
 */
data class AcademyUiState(
  val isLoading: Boolean = false,
  val subscriptions: List<AcademySubscription> = emptyList(),
  val hasActiveSubscription: Boolean = false,
  val error: String? = null,
  // Payment state.
  val isPaymentLoading: Boolean = false,
  val paymentError: String? = null,
  val upiIntent: String? = null,
  val autoCheckUrl: String? = null,
  val paymentOrderId: String? = null,
  val isPollingPayment: Boolean = false,
  val paymentTimeLeft: Int = 0,
  val showPaymentModal: Boolean = false,
  val paymentAmount: Long = 0L,
  val isPaymentConfirmed: Boolean = false,
)
