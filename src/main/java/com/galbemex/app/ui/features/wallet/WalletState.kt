/*
 * Holds the wallet screen's balance, winnings and transactions plus the flags and fields of a
 * running payment, as one immutable snapshot.
 */
package com.galbemex.app.ui.features.wallet

import com.galbemex.app.data.model.Transaction

/**
 * No field has a default, so every constructor call passes all seventeen values.
 */
data class WalletState(
    val balance: Double,
    val winnings: Double,
    val transactions: List<Transaction>,
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val error: String?,
    val currentOrderStatus: String?,
    val upiIntent: String?,
    val autoCheckUrl: String?,
    val isPollingPayment: Boolean,
    val paymentTimeLeft: Int,
    val paymentOrderId: String?,
    val notice: String?,
    val paymentAmount: String?,
    val withdrawSuccess: Boolean,
    val paymentConfirmed: Boolean,
    val paymentExpired: Boolean
)
