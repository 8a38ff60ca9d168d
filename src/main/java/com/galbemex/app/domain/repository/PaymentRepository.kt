package com.galbemex.app.domain.repository

import com.galbemex.app.data.model.CreatePaymentResponse
import com.galbemex.app.data.model.PaymentStatusResponse

interface PaymentRepository {
    /**
     * Purpose and the academy purchase context are optional; amount is passed as a string, not a
     * number.
     */
    suspend fun createOrder(
        amount: String,
        userId: String,
        purpose: String? = null,
        academyPurchaseContext: Map<*, *>? = null,
    ): Result<CreatePaymentResponse>

    suspend fun checkOrderStatus(orderId: String, autoCheckUrl: String?): Result<PaymentStatusResponse>
}
