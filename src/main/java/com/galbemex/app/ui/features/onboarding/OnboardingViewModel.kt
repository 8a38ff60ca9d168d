/*
 * Runs the two-step onboarding flow through one MutableStateFlow, which every action replaces with
 * a copy. On creation it fetches the current user to fill in the email, username and suggested
 * name, and it also starts loading the games. Step one checks the username and mobile number with
 * OnboardingRules before moving on. Step two needs a selected game, then calls completeOnboarding
 * and runs the callback only if that succeeds.
 */
package com.galbemex.app.ui.features.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbemex.app.data.model.OnboardingRules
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
     * The game list starts out marked as loading, because init starts the load straight away.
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
        viewModelScope.launch {
            val user = authRepository.getCurrentUser()
            // A username typed before this fetch finished is kept; otherwise the stored username
            // is used. The suggestion is the stored username if it is not blank, and otherwise a
            // name built from the display name.
            _uiState.update { current ->
                current.copy(
                    email = user?.email.orEmpty(),
                    isAlreadyOnboarded = user?.isEffectivelyOnboarded == true,
                    suggestedUsername = user?.username?.takeIf { it.isNotBlank() } ?: OnboardingRules.suggestUsername(user?.displayName),
                    username = if (current.hasEditedUsername) current.username else user?.username.orEmpty(),
                )
            }
        }

        loadGames()
    }

    fun loadGames() {
        // Clearing the failure flag here means a retry after an error shows loading instead of the
        // old failure.
        _uiState.update { it.copy(isGamesLoading = true, gamesFailed = false) }
        viewModelScope.launch {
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

    fun onUsernameChange(value: String) {
        _uiState.update { it.copy(username = value, hasEditedUsername = true, errorMessage = null) }
    }

    fun onMobileNumberChange(value: String) {
        // The field holds the normalized value, so it may not show exactly what the user typed.
        _uiState.update { it.copy(mobileNumber = OnboardingRules.normalizeMobile(value), errorMessage = null) }
    }

    /** Checks step 1 by [OnboardingRules]; moves to step 2 and returns true when it passes. */
    fun continueToGameStep(): Boolean {
        val state = _uiState.value
        // If the field was never edited, the suggestion is what gets checked, and it becomes the
        // username when the step passes. For example, an untouched field with suggestion "sam"
        // moves to step 2 with username "sam".
        val username = if (state.hasEditedUsername) state.username else state.suggestedUsername
        val error = OnboardingRules.stepOneError(username, state.mobileNumber)
        _uiState.update {
            if (error != null) it.copy(errorMessage = error)
            else it.copy(username = username, step = 2, errorMessage = null)
        }
        return error == null
    }

    fun selectGame(name: String) {
        _uiState.update { it.copy(selectedGame = name, errorMessage = null) }
    }

    fun submitSetup(onDone: () -> Unit) {
        val state = _uiState.value
        // Taps made while a submission is running are ignored, so only one completeOnboarding call
        // runs at a time.
        if (state.isSubmitting) return
        OnboardingRules.stepTwoError(state.selectedGame)?.let { error ->
            _uiState.update { it.copy(errorMessage = error) }
            return
        }
        _uiState.update { it.copy(isSubmitting = true, errorMessage = null) }
        viewModelScope.launch {
            // The values sent come from the snapshot taken before launch, so edits made during the
            // request are not sent.
            authRepository.completeOnboarding(state.username, state.mobileNumber, state.selectedGame)
                .onSuccess {
                    _uiState.update { it.copy(isSubmitting = false) }
                    onDone()
                }
                .onFailure { e ->
                    _uiState.update { it.copy(isSubmitting = false, errorMessage = e.message) }
                }
        }
    }

    fun signOut() {
        // This changes no state, and the result of logout is not checked.
        viewModelScope.launch { authRepository.logout() }
    }

    /**
     * Always goes back to step 1 from any step, and the entered values are kept.
     */
    fun previousStep() {
        _uiState.update { it.copy(step = 1, errorMessage = null) }
    }
}
