package com.galbemex.app.ui.features.auth

import com.galbemex.app.data.model.User

/** Sign-in / register progress as the auth screens read it. */
sealed class AuthState {
    object Idle : AuthState()
    object Loading : AuthState()
    data class Success(val user: User?) : AuthState()
    data class Error(val message: String?) : AuthState()
}
