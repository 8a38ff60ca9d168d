package com.galbemex.app.ui.features.wallet

/**
 * Outcome of verifying a payment.
 */
sealed class VerifyResult {
    data object Loading : VerifyResult()
    data class Success(val message: String = "Payment verified successfully!") : VerifyResult()
    data class Pending(val message: String = "Payment is still pending. Please wait.") : VerifyResult()
    /**
     * Failed has no default, so every failure must supply its own message.
     */
    data class Failed(val message: String) : VerifyResult()
}
