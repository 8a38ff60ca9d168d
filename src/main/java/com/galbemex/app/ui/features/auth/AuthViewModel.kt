/*
 * Turns authentication actions into screen state: the repository's current-user stream is held as
 * a StateFlow, and sign-in or registration results are published to authState. A Google credential
 * is checked for the Google ID token type, and its token is passed to the repository. Registration
 * calls the repository directly. Both paths set Loading, then Success with the user or Error with
 * the failure's message. clearState puts the state back to Idle.
 */
package com.galbemex.app.ui.features.auth

import androidx.credentials.Credential
import androidx.credentials.CustomCredential
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbemex.app.data.model.User
import com.galbemex.app.domain.repository.AuthRepository
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class AuthViewModel @Inject constructor(
    private val authRepository: AuthRepository
) : ViewModel() {

    /**
     * WhileSubscribed(5000) keeps the upstream running for five seconds after the last collector
     * leaves, so a quick resubscribe does not restart it or repeat onStart. Collectors see null
     * until the stream emits.
     */
    val currentUser = authRepository
        .currentUser
        // A signed-in cold start loads the stored profile for the gate, which waits on it.
        .onStart { authRepository.getCurrentUser() }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = null
        )

    private val _authState = MutableStateFlow<AuthState>(AuthState.Idle)
    val authState: StateFlow<AuthState> = _authState.asStateFlow()

    // ── Google Sign-In ──────────────────────────────────────────────────
    fun handleGoogleCredential(credential: Credential) {
        // Only a custom credential of the Google ID token type is parsed. Any other credential
        // goes straight to Error without passing through Loading.
        if (credential is CustomCredential &&
            credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
        ) {
            signInWithGoogle(GoogleIdTokenCredential.createFrom(credential.data).idToken)
        } else {
            showError("Google returned a sign-in type this app can't use. Try again.")
        }
    }

    fun signInWithGoogle(idToken: String) {
        // Loading is set before the coroutine launches, so the state changes as soon as the call
        // is made.
        _authState.value = AuthState.Loading
        viewModelScope.launch {
            _authState.sendSignIn(authRepository.signInWithGoogle(idToken))
        }
    }

    fun register(name: String, email: String, password: String) {
        // Unlike signInWithGoogle, Loading is set inside the coroutine.
        viewModelScope.launch {
            _authState.value = AuthState.Loading
            val result = authRepository.register(name, email, password)
            _authState.value = if (result.isSuccess) {
                AuthState.Success(result.getOrNull())
            } else {
                // An exception with no message falls back to the generic text.
                AuthState.Error(result.exceptionOrNull()?.message ?: "Registration failed")
            }
        }
    }

    /**
     * A null message is passed through into Error unchanged.
     */
    fun showError(message: String?) {
        _authState.value = AuthState.Error(message)
    }

    fun clearState() {
        _authState.value = AuthState.Idle
    }
}

/** Publishes a sign-in result: the user on success, the failure's message otherwise. */
private fun MutableStateFlow<AuthState>.sendSignIn(result: Result<User>) {
    value = if (result.isSuccess) {
        AuthState.Success(result.getOrNull())
    } else {
        AuthState.Error(result.exceptionOrNull()?.message ?: "Google Sign-In failed")
    }
}
