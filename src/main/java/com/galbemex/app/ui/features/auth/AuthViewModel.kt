package com.galbemex.app.ui.features.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbemex.app.domain.repository.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class AuthViewModel @Inject constructor(
    private val authRepository: AuthRepository
) : ViewModel() {

    /**
     * Upstream collection stays active for 5 s after the last collector leaves, so a quick
     * resubscribe such as a rotation reuses it. Reads null until the first emission.
     */
    val currentUser = authRepository
        .currentUser
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = null
        )

    /**
     * Starts Idle, and clearState returns it to Idle after a success or error has been handled.
     */
    private val _authState = MutableStateFlow<AuthState>(AuthState.Idle)
    val authState: StateFlow<AuthState> = _authState.asStateFlow()

    // ── Google Sign-In ──────────────────────────────────────────────────
    fun signInWithGoogle(idToken: String) {
        viewModelScope.launch {
            _authState.sendSignIn(authRepository.signInWithGoogle(idToken))
        }
    }

    fun showError(message: String?) {
        // A null message is stored as is.
        _authState.value = AuthState.Error(message)
    }

    fun clearState() {
        _authState.value = AuthState.Idle
    }
}
