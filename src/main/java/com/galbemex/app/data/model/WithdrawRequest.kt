/*
 * Describes a user's withdrawal to a UPI ID; the method defaults to "upi".
 */
package com.galbemex.app.data.model

data class WithdrawRequest(
    val userId: String,
    val amount: Double,
    val accountHolderName: String,
    val upiId: String,
    val method: String = "upi"
)
