package com.galbemex.app

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.LocalIdTokens

/**
 * Signs a seeded account (stubs/backend/seed.json) in through the Firebase Auth stand-in, as if it
 * had signed in with Google on an earlier run. Call it from @BeforeClass, which Robolectric runs
 * before the app process starts, so the app starts signed in.
 */
object TestAccounts {
    fun signIn(uid: String, email: String, name: String) {
        FirebaseAuth.getInstance().signInWithCredential(
            GoogleAuthProvider.getCredential(LocalIdTokens.issue(uid, email, name), null),
        )
    }

    fun asha() = signIn("user-asha", "asha@example.com", "Asha Rao")
}
