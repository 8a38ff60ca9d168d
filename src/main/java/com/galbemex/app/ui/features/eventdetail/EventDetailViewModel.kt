/*
 * Loads one tournament by the id in the navigation arguments and exposes it as a StateFlow for the
 * detail screen. The starting state is a Success built from EventPrefetch when that id is cached,
 * and Loading otherwise. A fetch always starts at construction, and a found result refreshes both
 * the cache and the state. Once a Success is shown, a missing result or a failure leaves it in
 * place. Errors appear only when nothing has loaded yet.
 */
package com.galbemex.app.ui.features.eventdetail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbemex.app.data.model.Tournament
import com.galbemex.app.data.remote.MongoDbHelper
import com.galbemex.app.domain.repository.AuthRepository
import com.galbemex.app.domain.repository.TeamRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

// ── VIEW MODEL ───────────────────────────────────────────────────────────────

@HiltViewModel
class EventDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    authRepository: AuthRepository,
    teamRepository: TeamRepository,
    private val mongoDb: MongoDbHelper
) : ViewModel() {

    /**
     * checkNotNull throws IllegalStateException during construction if the "tournamentId" argument
     * is absent.
     */
    val tournamentId: String = checkNotNull(savedStateHandle["tournamentId"])

    private val _uiState = MutableStateFlow<EventDetailUiState>(
        // If this event was prefetched, the detail screen paints instantly
        // with no spinner. Otherwise show Loading and fetch in the background.
        EventPrefetch.events[tournamentId]?.let { EventDetailUiState.Success(it) }
            ?: EventDetailUiState.Loading
    )
    val uiState: StateFlow<EventDetailUiState> = _uiState.asStateFlow()

    init {
        loadEventDetails()
    }

    /**
     * Each call launches its own coroutine and does not cancel earlier ones. A retry overlapping a
     * reload can run two fetches, and the last one to finish sets the state.
     */
    fun loadEventDetails() {
        viewModelScope.launch {
            try {
                // "\$or" escapes the Kotlin template so the key is the literal MongoDB operator
                // $or. The filter matches a document whose _id or id field equals tournamentId.
                val tournament = mongoDb.findOne(
                    "tournaments",
                    mapOf("\$or" to listOf(mapOf("_id" to tournamentId), mapOf("id" to tournamentId))),
                    Tournament::class.java
                )
                if (tournament != null) {
                    // The fetched copy replaces any cached one, so the next time this event opens
                    // it paints immediately.
                    EventPrefetch.put(tournament)
                    _uiState.value = EventDetailUiState.Success(tournament)
                } else if (_uiState.value !is EventDetailUiState.Success) {
                    _uiState.value = EventDetailUiState.Error("Event not found")
                }
            } catch (e: Exception) {
                // Keep already shown data; only surface the error when nothing is displayed.
                if (_uiState.value !is EventDetailUiState.Success) {
                    // An exception without a message falls back to "Unknown error".
                    _uiState.value = EventDetailUiState.Error(e.message ?: "Unknown error")
                }
            }
        }
    }
}
