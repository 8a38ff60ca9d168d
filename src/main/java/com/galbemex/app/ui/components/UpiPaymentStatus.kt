package com.galbemex.app.ui.components

/**
 * Status of a pending UPI payment.
 */
sealed interface UpiPaymentStatus {
    /**
     * These hold no data, so each is a single shared instance.
     */
    data object Waiting : UpiPaymentStatus
    data object Confirmed : UpiPaymentStatus
    data object Expired : UpiPaymentStatus
    data class Failed(val message: String) : UpiPaymentStatus
}
