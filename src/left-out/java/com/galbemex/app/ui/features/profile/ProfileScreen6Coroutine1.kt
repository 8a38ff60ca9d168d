/*
 * Holds the suspend effects that the profile screen runs against its view model: refreshing stats
 * and loading games when none are held.
 */
package com.galbemex.app.ui.features.profile

import androidx.compose.material3.`ThumbNode$onAttach$1`
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Effects run by the profile screen against its view model.
internal suspend fun refreshProfileStats(viewModel: ProfileViewModel) {
    viewModel.refreshStats()
}

/**
 * The launch returns at once, and loading continues in viewModelScope. That ties the work to the
 * view model's lifetime rather than to the caller's coroutine.
 */
internal suspend fun loadGamesIfEmpty(viewModel: ProfileViewModel) {
    // Only starts loading when no games are held yet.
    if ((viewModel._games.value as Collection<*>).isEmpty()) {
        // Nothing guards against a repeat call made before the first load fills games, so that
        // call would launch the loader again.
        viewModel.viewModelScope.launch(block = `ThumbNode$onAttach$1`(viewModel, null, 21) as suspend CoroutineScope.() -> Unit)
    }
}
