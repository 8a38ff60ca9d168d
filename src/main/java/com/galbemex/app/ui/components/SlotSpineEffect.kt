/*
 * A suspend function object run with a CoroutineScope. classIds 0 through 6 set the shared state
 * to true, and any other id copies the tournaments view mode into PerfLog.section.
 */
package com.galbemex.app.ui.components

import androidx.compose.runtime.MutableState

import com.galbemex.app.ui.features.tournaments.TournamentsUiState
import com.galbemex.app.util.PerfLog

import kotlinx.coroutines.CoroutineScope

class SlotSpineEffect(
    private val state: MutableState<Any?>,
    private val classId: Int,
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		// The scope argument is unused. The else branch needs state.value to be a
		// TournamentsUiState, or the cast throws; a mode named LIST becomes "list".
		when(classId) {
			0 -> state.value = true
            1 -> state.value = true
            2 -> state.value = true
            3 -> state.value = true
            4 -> state.value = true
            5 -> state.value = true
            6 -> state.value = true
			// Records the current tournaments view mode as the active perf-log section
			else -> PerfLog.section = (state.value as TournamentsUiState).viewMode.name.lowercase()
		}
	}
}
