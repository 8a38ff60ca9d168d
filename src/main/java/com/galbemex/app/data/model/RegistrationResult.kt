/*
 * Registration outcome: a success flag, a message, and an optional room and group label.
 */
package com.galbemex.app.data.model

data class RegistrationResult(
    val success: Boolean,
    val message: String,
    val roomId: String? = null,
    val groupLabel: String? = null
)
