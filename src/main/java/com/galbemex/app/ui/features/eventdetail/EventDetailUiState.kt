/*
 * Three mutually exclusive states for the event detail screen: still loading, failed with a
 * message, or showing a tournament.
 */
package com.galbemex.app.ui.features.eventdetail

import com.galbemex.app.data.model.Tournament

// ── UI STATE ─────────────────────────────────────────────────────────────────

sealed interface EventDetailUiState {
    object Loading : EventDetailUiState
    data class Error(val message: String) : EventDetailUiState
    data class Success(val tournament: Tournament) : EventDetailUiState
}
