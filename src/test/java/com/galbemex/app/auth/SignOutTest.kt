/*
 * Signs out from the profile screen and checks that the app returns to the login screen, no
 * Firebase user remains and the match_alerts_seen preferences are emptied. Before the class, the
 * backend is restarted and TestAccounts.asha runs, so the test begins on the signed-in home
 * screen.
 */
package com.galbemex.app.auth

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.galbemex.app.AppHostRunner
import com.galbemex.app.LocalBackend
import com.galbemex.app.MainActivity
import com.galbemex.app.TestAccounts
import com.google.firebase.auth.FirebaseAuth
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
class SignOutTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun signOutFromProfileReturnsToLoginAndClearsLocalState() {
        // A match alert this account has already seen, as the alerts worker leaves it.
        val seen = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("match_alerts_seen", Context.MODE_PRIVATE)
        // commit writes synchronously, so the entry is already stored when the sign-out runs, and
        // the final isEmpty check can only pass if sign-out removed it.
        seen.edit().putBoolean("reg-1", true).commit()
        // Waiting for the profile button confirms the signed-in home screen before tapping it.
        rule.waitForText("Player profile")
        rule.onNodeWithContentDescription("Player profile").performClick()
        rule.waitForText("Sign out")
        // Tapped through its click action: the row scrolls in under the bottom dock, and the
        // confirm dialog is a window of its own, which Robolectric takes no touches on.
        rule.onNodeWithContentDescription("Sign out").performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        // Both the profile row and the confirm button read "Sign out"; the dialog-ancestor matcher
        // picks the button inside the dialog.
        rule.onNode(hasText("Sign out") and hasClickAction() and hasAnyAncestor(isDialog()))
            .performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForText("Continue with Google")
        assertNull(FirebaseAuth.getInstance().currentUser)
        // all is empty only if sign-out cleared every key, including the reg-1 entry written
        // above.
        assertTrue(seen.all.isEmpty())
    }

    companion object {
        /**
         * Runs once before the class, ahead of each activity launch, so the app starts with this
         * account.
         */
        @BeforeClass @JvmStatic fun signedIn() {
            LocalBackend.restart()
            TestAccounts.asha()
        }
    }
}
