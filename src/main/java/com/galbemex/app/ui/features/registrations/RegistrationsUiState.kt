/*
 * Immutable state of the registrations screen. The defaults describe an idle screen with no data,
 * no error and updatedAt zero.
 */
package com.galbemex.app.ui.features.registrations

import com.galbemex.app.data.model.RegistrationData

data class RegistrationsUiState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val error: String? = null,
    val registrations: List<RegistrationData> = emptyList(),
    val updatedAt: Long = 0L,
)
