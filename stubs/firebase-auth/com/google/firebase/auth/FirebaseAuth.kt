/*
 * Stand-in for Firebase Authentication (sign-in service; firebase-auth is not served here).
 * A local user store: accounts created by e-mail/password or by a Google ID token, one current
 * user, ID tokens that the backend stand-in (stubs/backend) verifies, auth-state listeners.
 * Only the members the app calls.
 */
package com.google.firebase.auth

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseAuth private constructor() {

    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    /**
     * Accounts, passwords and the current user live only in memory, so a process restart signs
     * everyone out and forgets every account, unlike Firebase, which keeps the signed-in user
     * across restarts.
     */
    private val accounts = LinkedHashMap<String, FirebaseUser>()   // by e-mail
    private val passwords = HashMap<String, String>()
    private val listeners = CopyOnWriteArrayList<AuthStateListener>()

    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    fun addAuthStateListener(listener: AuthStateListener) {
        listeners += listener
        listener.onAuthStateChanged(this)
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        listeners -= listener
    }

    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> = synchronized(this) {
        val key = email.trim().lowercase()
        when {
            !key.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) ->
                Tasks.forException(FirebaseAuthException("ERROR_INVALID_EMAIL", "The email address is badly formatted."))
            password.length < 6 ->
                Tasks.forException(FirebaseAuthException("ERROR_WEAK_PASSWORD", "The given password is invalid. [ Password should be at least 6 characters ]"))
            key in accounts ->
                Tasks.forException(FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account."))
            else -> {
                val user = FirebaseUser(newUid(), key, null, null)
                accounts[key] = user
                passwords[key] = password
                signIn(user)
            }
        }
    }

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> = synchronized(this) {
        val key = email.trim().lowercase()
        val user = accounts[key]
        if (user == null || passwords[key] != password) {
            Tasks.forException(FirebaseAuthException("ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password."))
        } else {
            signIn(user)
        }
    }

    /** Google credentials carry an ID token issued by the Google ID stand-in ([LocalIdTokens]). */
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> = synchronized(this) {
        val claims = LocalIdTokens.verify(credential.idToken)
            ?: return@synchronized Tasks.forException(FirebaseAuthException("ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed or has expired."))
        val email = claims["email"].orEmpty().lowercase()
        val user = accounts.getOrPut(email) {
            FirebaseUser(claims["sub"] ?: newUid(), email, claims["name"], claims["picture"]?.let(Uri::parse))
        }
        signIn(user)
    }

    fun signOut() {
        currentUser = null
        notifyListeners()
    }

    /**
     * The task comes back already complete, and the listeners run on the calling thread before it
     * returns, whereas Firebase completes a sign-in only after a server round trip.
     */
    private fun signIn(user: FirebaseUser): Task<AuthResult> {
        currentUser = user
        notifyListeners()
        return Tasks.forResult(AuthResult(user))
    }

    private fun notifyListeners() = listeners.forEach { it.onAuthStateChanged(this) }

    private fun newUid() = UUID.randomUUID().toString().replace("-", "").take(28)

    companion object {
        private val shared by lazy { FirebaseAuth() }

        @JvmStatic
        fun getInstance(): FirebaseAuth = shared
    }
}

/** `Firebase.auth`, as firebase-auth's Kotlin extensions give it. */
val Firebase.auth: FirebaseAuth
    get() = FirebaseAuth.getInstance()

class FirebaseAuthException(val errorCode: String, message: String) : Exception(message)

class AuthResult(val user: FirebaseUser?)

class AuthCredential internal constructor(val provider: String, val idToken: String)

object GoogleAuthProvider {
    // The accessToken is ignored here, while Firebase also accepts a credential made from an
    // access token alone.
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential = AuthCredential("google.com", idToken.orEmpty())
}

class GetTokenResult(val token: String?)

class FirebaseUser internal constructor(
    val uid: String,
    val email: String?,
    displayName: String?,
    photoUrl: Uri?,
) {
    @Volatile var displayName: String? = displayName
        private set
    @Volatile var photoUrl: Uri? = photoUrl
        private set

    /** A token the backend stand-in accepts as this user's bearer. */
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> =
        Tasks.forResult(GetTokenResult(LocalIdTokens.issue(uid, email.orEmpty(), displayName)))

    fun updateProfile(request: UserProfileChangeRequest): Task<Void?> {
        request.displayName?.let { displayName = it }
        request.photoUri?.let { photoUrl = it }
        return Tasks.forResult(null)
    }
}

class UserProfileChangeRequest private constructor(val displayName: String?, val photoUri: Uri?) {
    class Builder {
        private var displayName: String? = null
        private var photoUri: Uri? = null
        fun setDisplayName(name: String?) = apply { displayName = name }
        fun setPhotoUri(uri: Uri?) = apply { photoUri = uri }
        fun build() = UserProfileChangeRequest(displayName, photoUri)
    }
}
