/*
 * Holds one transaction as an immutable value, and every field has a default, so a record can be
 * built with no arguments.
 */
package com.galbemex.app.data.model

/**
 * The three time fields accept any type, and status defaults to "success" unless given.
 */
data class Transaction(
    val id: String = "",
    val type: String = "",
    val amount: Double = 0.0,
    val timestamp: Any? = null,
    val createdAt: Any? = null,
    val updatedAt: Any? = null,
    val userId: String = "",
    val description: String = "",
    val status: String = "success",
    val gatewayStatus: String? = null,
    val orderId: String? = null,
    val gatewayOrderId: String? = null,
    val autoCheckUrl: String? = null,
    val paymentMethod: String? = null,
    val tournamentId: String? = null
)
