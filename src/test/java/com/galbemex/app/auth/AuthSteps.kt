package com.galbemex.app.auth

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.galbemex.app.LocalBackend
import android.content.Context
import org.robolectric.shadows.ShadowServiceManager
import com.mongodb.client.MongoClients
import com.mongodb.client.MongoCollection
import com.mongodb.client.model.Filters
import org.bson.Document
import com.google.firebase.auth.FirebaseAuth
import org.junit.rules.ExternalResource

/** Small steps the sign-in and onboarding tests share. */
typealias AppRule = AndroidComposeTestRule<*, *>

fun AppRule.waitForText(text: String, timeoutMs: Long = 30_000) =
    waitUntil(timeoutMs) { onAllNodes(hasText(text) or hasContentDescription(text)).fetchSemanticsNodes().isNotEmpty() }

/**
 * Taps "Continue with Google" with the Google ID stand-in offering [account]. The host hides the
 * platform credential service, so Credential Manager takes the provider the manifest names.
 */
fun AppRule.continueWithGoogle(account: String?) {
    ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
    if (account == null) System.clearProperty("galbemex.google.account")
    else System.setProperty("galbemex.google.account", account)
    waitForText("Continue with Google")
    onNodeWithText("Continue with Google").performClick()
}

/**
 * Signs out before the activity starts: the auth stand-in keeps the last test's user, as a device
 * keeps its session, and a sign-out after the start would leave the start-up gate waiting.
 */
fun signedOutAtStart() = object : ExternalResource() {
    override fun before() = FirebaseAuth.getInstance().signOut()
}

/** A collection of the backend stand-in's data. */
fun <T> backend(collection: String, use: (MongoCollection<Document>) -> T): T =
    MongoClients.create("mongodb://127.0.0.1:${LocalBackend.mongoPort}").use { use(it.getDatabase("galbemex").getCollection(collection)) }

/** The backend stand-in's users document with this e-mail. */
fun backendUser(email: String): Document? = backend("users") { it.find(Filters.eq("email", email)).first() }
