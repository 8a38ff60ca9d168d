package com.galbemex.app.ui.features.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbemex.app.domain.repository.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class OnboardingViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val gameCatalog: GameCatalog,
) : ViewModel() {

    /**
     * The games load starts at construction, so isGamesLoading begins true.
     */
    private val _uiState = MutableStateFlow(
        OnboardingUiState(
            step = 1,
            username = "",
            mobileNumber = "",
            hasEditedUsername = false,
            selectedGame = "",
            games = emptyList(),
            isGamesLoading = true,
            gamesFailed = false,
            isSubmitting = false,
            errorMessage = null,
            suggestedUsername = "",
            email = "",
            isAlreadyOnboarded = false,
        )
    )
    val uiState: StateFlow<OnboardingUiState> = _uiState.asStateFlow()

    init {
        // Runs alongside the games load; each update copies the latest state, so neither launch
        // overwrites the other's fields.
        viewModelScope.launch {
            val user = authRepository.currentUser
            // With no current user, every field falls back to empty and isAlreadyOnboarded to
            // false.
            _uiState.update { current ->
                current.copy(
                    email = user?.email.orEmpty(),
                    isAlreadyOnboarded = user?.isOnboarded == true,
                    suggestedUsername = user?.username.orEmpty(),
                    username = user?.username.orEmpty(),
                )
            }
        }

        viewModelScope.launch {
            // Any exception from the catalog sets gamesFailed, and games stays empty.
            runCatching { gameCatalog.activeGames() }
                .onSuccess { games ->
                    _uiState.update {
                        it.copy(games = games, isGamesLoading = false)
                    }
                }
                .onFailure {
                    _uiState.update { it.copy(isGamesLoading = false, gamesFailed = true) }
                }
        }
    }

    fun previousStep() {
        // Always jumps to step 1 rather than decrementing, and clears any error.
        _uiState.update { it.copy(step = 1, errorMessage = null) }
    }
}
