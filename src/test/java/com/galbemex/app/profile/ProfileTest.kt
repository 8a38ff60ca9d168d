/*
 * Exercises the Profile tab of an onboarded, seeded player through the real activity. It covers
 * the player card and readiness, the edit dialog with its validation, discard and failure paths,
 * menu rows leading elsewhere, saved toggles and theme, the update check, and sign-out. Each test
 * opens the profile with openProfile and reaches rows through tapRow, which scrolls the list
 * before clicking. Saves are checked by polling the user's or notification documents with stored,
 * since writes finish after the tap returns.
 */
package com.galbemex.app.profile

import android.provider.Settings
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.core.view.WindowCompat
import com.galbemex.app.AppHostRunner
import com.galbemex.app.LocalBackend
import com.galbemex.app.MainActivity
import com.galbemex.app.TestAccounts
import com.galbemex.app.account.waitFor
import com.galbemex.app.auth.waitForText
import com.galbemex.app.shell.startedIntent
import com.galbemex.app.shell.waitForDesc
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Issue 13: the Profile tab of a signed-in, onboarded player (Asha). */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", instrumentedPackages = ["androidx.graphics.path"])
class ProfileTest {
    /**
     * Not annotated as a rule itself: it runs only wrapped inside chain, after the sign-in step.
     */
    private val rule = createAndroidComposeRule<MainActivity>()
    // Signs Asha in before each start, as the sign-out test leaves the auth stand-in signed out.
    @get:Rule val chain: RuleChain = RuleChain.outerRule { base, _ -> TestAccounts.asha(); base }.around(rule)

    @Test fun openShowsThePlayerCardAndReadiness() {
        rule.openProfile()
        // Waiting for the in-game name confirms the profile data has loaded before the role label
        // is checked without any wait.
        rule.waitForText("AshaX")
        rule.onNodeWithText("Squad IGL").assertExists()
        rule.waitForText("Ready to register")
    }

    @Test fun editUsernameAndMobileSavesToTheBackend() {
        rule.openProfile()
        rule.tapRow("Profile, Name")
        // Spaces and capitals are typed on purpose. The stored username is checked trimmed and
        // lower-cased: "  Asha.Q " becomes "asha.q".
        rule.onNodeWithContentDescription("Username").performTextReplacement("  Asha.Q ")
        // The country code and spaces are dropped when saving: "+91 98765 43210" is stored as
        // "9876543210".
        rule.onNodeWithContentDescription("Mobile number").performTextReplacement("+91 98765 43210")
        rule.onNodeWithText("Save").performClick()
        // Polls the users document for up to 10 s, because the save completes asynchronously.
        rule.waitFor(10_000) { stored("users", "user-asha")?.getString("username") == "asha.q" }
        assertEquals("9876543210", stored("users", "user-asha")!!.getString("mobileNumber"))
        // A successful save closes the dialog, shown by the Mobile number field leaving the
        // semantics tree.
        rule.waitUntil(5_000) { rule.onAllNodes(hasContentDescription("Mobile number")).fetchSemanticsNodes().isEmpty() }
    }

    @Test fun badMobileShowsItsErrorAndUnsavedChangesAskBeforeClosing() {
        rule.openProfile()
        rule.onNodeWithText("Edit profile").performClick()
        // A ten-digit number starting with 1 fails only the leading-digit rule, so that error
        // shows and Save stays disabled.
        rule.onNodeWithContentDescription("Mobile number").performTextReplacement("12345 67890")
        rule.waitForText("Indian mobile numbers start with 6, 7, 8 or 9.")
        rule.onNodeWithText("Save").assertIsNotEnabled()
        // Closing with unsaved edits asks first. Discard then leaves the dialog and returns to the
        // profile list.
        rule.onNodeWithContentDescription("Close").performClick()
        rule.onNodeWithText("Discard your changes?").assertExists()
        rule.onNodeWithText("Discard").performClick()
        rule.onNodeWithText("Edit profile").assertExists()
        rule.onNodeWithContentDescription("Mobile number").assertDoesNotExist()
    }

    @Test fun aFailedSaveStaysOnTheDialogWithItsError() {
        rule.openProfile()
        rule.tapRow("Fix")
        rule.onNodeWithContentDescription("Display name").performTextReplacement("Asha R")
        // Signing out after the dialog opens makes the save fail. The dialog must stay open with
        // the typed name and show the error.
        FirebaseAuth.getInstance().signOut() // the session ends while editing
        rule.onNodeWithText("Save").performClick()
        rule.waitForText("User not logged in")
        rule.onNodeWithContentDescription("Display name").assertExists()
    }

    @Test fun menuRowsOpenTheirPlaces() {
        rule.openProfile()
        rule.tapRow("Wallet, Balance")
        rule.waitForDesc("Wallet and payouts")
        // Tapping the Player profile tab returns from the wallet and matches screens to the list
        // before the next row is tapped.
        rule.onNodeWithContentDescription("Player profile").performClick()
        rule.tapRow("Activity")
        rule.onNode(hasContentDescription("My matches and rooms")).assertExists()
        rule.onNodeWithContentDescription("Player profile").performClick()
        rule.tapRow("Account")
        rule.onNodeWithContentDescription("Mobile number").assertExists()
        // The Account row opens the edit dialog, which is closed before the next row.
        rule.onNodeWithContentDescription("Close").performClick()
        rule.tapRow("Appearance, Theme")
        rule.onNode(hasText("Dark")).assertIsDisplayed()
        rule.tapRow("Notifications")
        // Notifications leaves the app for the system settings screen, so the started intent's
        // action is checked instead of a screen.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, startedIntent()?.action)
        rule.tapRow("Help and contact")
        rule.waitForText("Search questions")
    }

    @Test fun pushOffIsSavedAndDarkThemeAppliesAtOnce() {
        rule.openProfile()
        rule.tapRow("Push")
        // Push is stored per user in notify_prefs. Polling that document avoids racing the write.
        rule.waitUntil(10_000) { stored("notify_prefs", "user-asha")?.getBoolean("push") == false }
        val window = rule.activity.window
        rule.tapRow("Dark")
        // Checks the window's status-bar appearance, so the dark theme has reached the system bars
        // and not just the composables.
        rule.waitUntil(10_000) { !WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars }
        // first() takes the stored theme mode's current value from the activity's preferences
        // flow.
        assertEquals("DARK", runBlocking { rule.activity.themePreferences.themeMode.first() })
    }

    @Test fun checkForUpdatesSaysUpToDateAndNoGateShows() {
        rule.openProfile()
        rule.tapRow("Check for updates")
        rule.waitForText("You're on the latest release.")
        // After a successful update check, no update gate is shown.
        rule.onNodeWithText("Update to keep playing").assertDoesNotExist()
    }

    @Test fun signOutAsksFirstThenShowsSignIn() {
        rule.openProfile()
        rule.tapRow("Sign out")
        rule.onNodeWithText("Sign out of this device?").assertExists()
        // Cancel keeps the session. The row is then opened again to confirm this time.
        rule.onNodeWithText("Cancel").performClick()
        rule.tapRow("Sign out")
        // While the dialog is open, two nodes read Sign out; this clicks the second match.
        rule.onAllNodes(hasText("Sign out"))[1].performClick()
        rule.waitForText("Continue with Google")
        assertNull(FirebaseAuth.getInstance().currentUser)
    }

    companion object {
        /**
         * The backend restarts once per class, so edits a test makes to the seeded user's document
         * stay visible to later tests.
         */
        @BeforeClass @JvmStatic fun backend() = LocalBackend.restart()
    }
}
