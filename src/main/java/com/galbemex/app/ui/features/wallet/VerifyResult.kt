package com.galbemex.app.ui.features.wallet

/**
 * Outcome of verifying a payment.
 */
sealed class VerifyResult {
    /** The text shown for this outcome; Loading has none. */
    open val message: String? get() = null

    data object Loading : VerifyResult()
    data class Success(override val message: String = "Payment verified successfully!") : VerifyResult()
    data class Pending(override val message: String = "Payment is still pending. Please wait.") : VerifyResult()
    /**
     * Failed has no default, so every failure must supply its own message.
     */
    data class Failed(override val message: String) : VerifyResult()
}
