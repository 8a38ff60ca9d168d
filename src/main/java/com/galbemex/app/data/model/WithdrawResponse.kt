/*
 * Withdrawal result with a nullable message and error, neither given a default value.
 */
package com.galbemex.app.data.model

data class WithdrawResponse(
    val message: String?,
    val error: String?
)
