/*
 * Registers a user through the e-mail form: a 3-character password first gets the auth error shown
 * word for word, then a valid one signs the user in, opens onboarding step 1 and leaves a users
 * document holding the typed display name. The backend is restarted once for the class.
 */
package com.galbemex.app.auth

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.galbemex.app.AppHostRunner
import com.galbemex.app.LocalBackend
import com.galbemex.app.MainActivity
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", instrumentedPackages = ["androidx.graphics.path"])
class RegisterTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun aRejectedPasswordShowsWhyThenRegisterWithEmailCreatesTheUserAndSignsIn() {
        rule.waitForText("Create account")
        rule.onNodeWithText("Create account").performClick()
        // Waiting for the form's back link confirms the registration form is up before the fields
        // are filled.
        rule.waitForText("Back to sign in")
        rule.onNodeWithText("Display name").performTextInput("Nova Lane")
        rule.onNodeWithText("Email").performTextInput("nova@example.com")
        rule.onNodeWithText("Password").performTextInput("abc")
        // More than one node can read "Create account", and onNode needs exactly one match, so
        // hasClickAction narrows the match to the submit button.
        rule.onNode(hasText("Create account") and hasClickAction()).performClick()
        // "abc" is 3 characters, below the 6 the message asks for, so the submit must fail and
        // show the auth error text unchanged.
        rule.waitForText("The given password is invalid. [ Password should be at least 6 characters ]")
        // Replacement swaps "abc" out entirely; performTextInput would append to it and give
        // "abcsecret123".
        rule.onNodeWithText("Password").performTextReplacement("secret123")
        rule.onNode(hasText("Create account") and hasClickAction()).performClick()
        rule.waitForText("Step 1 of 2")
        assertEquals("nova@example.com", FirebaseAuth.getInstance().currentUser!!.email)
        // The display name typed on the form must be stored on the backend users document for the
        // new e-mail.
        assertEquals("Nova Lane", backendUser("nova@example.com")!!["displayName"])
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = LocalBackend.restart()
    }
}
