/*
 * Carries a wallet balance, its transactions, and optional stats or error; every field has a
 * default.
 */
package com.galbemex.app.data.model

data class WalletTransactionsResponse(
    val success: Boolean = false,
    val balance: Double = 0.0,
    val transactions: List<Transaction> = emptyList(),
    val stats: Map<String, Any>? = null,
    val error: String? = null
)
