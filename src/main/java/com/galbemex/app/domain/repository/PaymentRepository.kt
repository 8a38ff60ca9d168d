package com.galbemex.app.domain.repository

interface PaymentRepository {
    /**
     * Note and reference ID are optional; amount is passed as a string, not a number.
     */
    suspend fun createOrder(
        amount: String,
        purpose: String,
        note: String? = null,
        referenceId: String? = null,
    ): Result<Any>
}
