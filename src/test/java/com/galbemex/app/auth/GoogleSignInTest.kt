/*
 * Runs Google sign-in through the launched MainActivity, choosing the offered account with
 * continueWithGoogle, then checks which screen appears and what the backend's users collection
 * holds for that e-mail. The backend is restarted once before the class, so the tests here share
 * its documents. The signed-out rule runs before the activity rule, so each test starts signed out
 * even though the auth state carries over from the previous test.
 */
package com.galbemex.app.auth

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.galbemex.app.AppHostRunner
import com.galbemex.app.LocalBackend
import com.galbemex.app.MainActivity
import com.galbemex.app.account.waitFor
import com.galbemex.app.profile.openProfile
import com.galbemex.app.profile.stored
import com.galbemex.app.profile.tapRow
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", instrumentedPackages = ["androidx.graphics.path"])
class GoogleSignInTest {
    /**
     * Order 0 sets the sign-out to run before rule (order 1) launches the activity, which is the
     * order signedOutAtStart needs.
     */
    @get:Rule(order = 0) val signedOut = signedOutAtStart()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    @Test fun newUserSignsInWithGoogleAndLandsOnOnboarding() {
        rule.continueWithGoogle("newplayer@example.com")
        rule.waitForText("Step 1 of 2")
        // The `!!` fails the test if no users document was written for the new e-mail; when one
        // exists, its hasCompletedOnboarding must be the Boolean false.
        assertEquals(false, backendUser("newplayer@example.com")!!["hasCompletedOnboarding"])
    }

    @Test fun onboardedUserFoundByEmailSkipsOnboarding() {
        rule.continueWithGoogle("asha@example.com")
        rule.waitForText("Tournaments and scrims")
        rule.onNodeWithText("Step 1 of 2").assertDoesNotExist()
        // The uid of this Google sign-in must appear in legacyUids of the document matched by
        // e-mail, so the new uid is linked to the existing account.
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        assertTrue(uid in backendUser("asha@example.com")!!.getList("legacyUids", String::class.java))
    }

    @Test fun profileEditOfAnAccountFoundByEmailSavesToItsDocument() {
        rule.continueWithGoogle("asha@example.com")
        rule.openProfile()
        rule.tapRow("Profile, Name")
        rule.onNodeWithContentDescription("Username").performTextReplacement("asha.g")
        rule.onNodeWithText("Save").performClick()
        // The edit must land on the document with id user-asha, the account matched by e-mail, and
        // not on one keyed by the new sign-in's uid; the check is polled for up to 10 s.
        rule.waitFor(10_000) { stored("users", "user-asha")?.getString("username") == "asha.g" }
    }

    @Test fun missingAccountShowsItsErrorAndADismissedPickerClearsIt() {
        // Null removes the system property, and the screen then shows the could-not-open error;
        // the next call sets the property instead, and the error must give way to the other
        // message while no user is signed in.
        rule.continueWithGoogle(null)
        rule.waitForText("Could not open Google sign-in. Please try again.")
        rule.continueWithGoogle("")
        rule.waitForText("We only use Google to sign you in.")
        assertNull(FirebaseAuth.getInstance().currentUser)
    }

    companion object {
        /**
         * Runs once, before any test in the class.
         */
        @BeforeClass @JvmStatic fun backend() = LocalBackend.restart()
    }
}
