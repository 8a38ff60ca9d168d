/*
 * Contract for the signed-in account. The account can be observed through currentUser or read once
 * through getCurrentUser(). Each operation that can fail reports its outcome in a Result; logout
 * is the one exception.
 */
package com.galbemex.app.domain.repository

import com.galbemex.app.data.model.User
import kotlinx.coroutines.flow.StateFlow

/**
 * The signed-in account: its profile, sign-in, registration, onboarding and sign-out.
 */
interface AuthRepository {
    val currentUser: StateFlow<User?>

    suspend fun completeOnboarding(username: String, mobileNumber: String, favoriteGame: String): Result<Unit>

    suspend fun getCurrentUser(): User?

    suspend fun logout()

    suspend fun register(displayName: String, email: String, password: String): Result<User>

    suspend fun signInWithGoogle(idToken: String): Result<User>

    suspend fun updateProfile(params: ProfileUpdateParams): Result<Unit>
}
