/*
 * Exposes two StateFlows that split the repository's tournament list into tournaments that are not
 * live and tournaments that are live. Each list starts empty and is collected only while it has
 * observers.
 */
package com.galbemex.app.ui.features.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbemex.app.domain.repository.AuthRepository
import com.galbemex.app.domain.repository.GameRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val gameRepository: GameRepository,
    private val authRepository: AuthRepository
) : ViewModel() {

    /**
     * Each property calls getTournaments on its own, so the upcoming and ongoing lists come from
     * two separate collections of the repository flow.
     */
    val upcomingTournaments = gameRepository.getTournaments().map { list -> list.filter { !it.isLive } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(2), emptyList())

    val ongoingTournaments = gameRepository.getTournaments().map { list -> list.filter { it.isLive } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(2), emptyList())

}
