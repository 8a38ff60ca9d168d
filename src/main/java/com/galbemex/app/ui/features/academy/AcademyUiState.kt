package com.galbemex.app.ui.features.academy

/**
 * UI state for the Academy screen.
 */
data class AcademyUiState(
  val isLoading: Boolean,
  val subscriptions: List<AcademySubscriptionDto>,
  val hasActiveSubscription: Boolean,
  val error: String?,
  // Payment state.
  val isPaymentLoading: Boolean,
  val paymentError: String?,
  val upiIntent: String?,
  val autoCheckUrl: String?,
  val paymentOrderId: String?,
  val isPollingPayment: Boolean,
  val paymentTimeLeft: Int,
  val showPaymentModal: Boolean,
  val paymentAmount: Long,
  val isPaymentConfirmed: Boolean,
)
