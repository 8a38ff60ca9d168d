package com.galbemex.app.notifications

import android.util.Log
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import com.galbemex.app.data.model.FcmTokenRequest
import com.galbemex.app.data.remote.GalbeMexApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeoutOrNull

class PushRegistrar(private val api: GalbeMexApi) {

    private var started = false
    var lastSynced: Pair<String, String>? = null

    // Token and sync work runs on IO, off the main thread.
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun start() {
        // Listeners and callbacks are registered once; repeated calls do nothing.
        if (started) return
        started = true

        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            scope.launch { sync(token) }
        }

        PushTokenService.onTokenChanged = { token ->
            scope.launch { sync(token) }
        }

        FirebaseAuth.getInstance().addAuthStateListener { firebaseAuth ->
            if (firebaseAuth.currentUser != null) {
                // Make sure the current token is on file for the signed-in user.
                scope.launch { sync(null) }
            }
        }
    }

    /** Keeps the token on file after an auth change; a sign-in (non-null [uid]) syncs it. */
    fun refreshSync(uid: String?) {
        if (uid != null) scope.launch { sync(null) }
    }

    /** A new FCM token from the messaging service. */
    suspend fun register(token: String) = sync(token)

    /** The signed-in user's ID token, which authorizes [release] after the sign-out. */
    suspend fun currentToken(): String? =
        FirebaseAuth.getInstance().currentUser?.let { user -> runCatching { user.getIdToken(false).await().token }.getOrNull() }

    /**
     * Resolve the FCM token and make sure the backend has it on file for the
     * current user. Skips the call when this (uid, token) pair is already synced
     * and only remembers a pair once the backend accepted it.
     */
    private suspend fun sync(token: String?) {
        val uid = FirebaseAuth.getInstance().currentUser?.uid ?: return
        // A null token means the current token is fetched; if fetching fails, nothing is sent.
        val resolvedToken = token ?: runCatching { FirebaseMessaging.getInstance().token.await() }.getOrNull() ?: return

        // The key includes the uid, so the same token is sent again after a different user signs
        // in.
        if (lastSynced == uid to resolvedToken) return

        runCatching { api.syncFcmToken(FcmTokenRequest(resolvedToken)) }
            .onSuccess { response ->
                if (response.isSuccessful) {
                    // Only a successful response is remembered, so a failed or rejected call is
                    // retried on the next trigger.
                    lastSynced = uid to resolvedToken
                }
            }
            .onFailure { Log.w(TAG, "Could not sync push token", it) }
    }

    /**
     * Remove the FCM token from the backend, authorizing with the given auth
     * token when one is present. Gives up after a short timeout and always
     * forgets the last synced pair afterwards.
     */
    suspend fun release(authToken: String?, token: String?) {
        val resolvedToken = token ?: runCatching { FirebaseMessaging.getInstance().token.await() }.getOrNull() ?: return
        // A null or blank auth token sends no bearer header.
        val bearer = authToken?.takeIf { !it.isBlank() }?.let { "Bearer $it" }

        withTimeoutOrNull(4000L) {
            runCatching { api.removeFcmToken(FcmTokenRequest(resolvedToken), bearer) }
                .also { result ->
                    result.exceptionOrNull()?.let { Log.w("PushRegistrar", "Could not remove push token", it) }
                }
        }
        // Cleared even after a timeout or failure, so the next sync always re-sends the token.
        lastSynced = null
    }

    companion object {
        private const val TAG = "PushRegistrar"
    }
}
