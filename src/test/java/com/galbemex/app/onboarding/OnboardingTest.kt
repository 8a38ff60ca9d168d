/*
 * Drives the two-step onboarding of a first-time Google sign-in through the real activity. It
 * checks step 1's username and mobile checks, step 2's game list, back navigation, saving the
 * profile and signing out. Each test signs in with its own new address through newUser and fills
 * step 1 through stepOne. Where a game is needed, it picks one through pickVanguard. The finishing
 * test then reads the saved user back from the backend to check what was stored.
 */
package com.galbemex.app.onboarding

import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.galbemex.app.AppHostRunner
import com.galbemex.app.LocalBackend
import com.galbemex.app.MainActivity
import com.galbemex.app.auth.backend
import com.galbemex.app.auth.backendUser
import com.mongodb.client.model.Filters
import com.mongodb.client.model.Updates
import androidx.compose.ui.test.onNodeWithText
import com.galbemex.app.auth.continueWithGoogle
import com.galbemex.app.auth.signedOutAtStart
import com.galbemex.app.auth.waitForText
import com.galbemex.app.data.model.OnboardingRules
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Every test lays out on the same fixed 411 by 891 dp xxhdpi screen with native graphics.
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", instrumentedPackages = ["androidx.graphics.path"])
class OnboardingTest {
    /**
     * Order 0 makes this the outer rule, so its sign-out setup runs before rule 1 launches
     * MainActivity and every test starts at sign-in.
     */
    @get:Rule(order = 0) val signedOut = signedOutAtStart()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    /** A new Google account (not in the seed) lands on step 1. */
    private fun newUser(email: String) {
        rule.continueWithGoogle(email)
        rule.waitForText("Step 1 of 2")
    }

    /**
     * A null username leaves the prefilled value in place. An empty string clears it, which is how
     * the first test reaches the too-short rule.
     */
    private fun stepOne(mobile: String, username: String? = null) {
        username?.let { rule.onNodeWithTag("onb-username").performTextReplacement(it) }
        rule.onNodeWithTag("onb-mobile").performTextReplacement(mobile)
        rule.onNodeWithTag("onb-continue").performClick()
    }

    private fun pickVanguard() {
        // The game list loads after step 2 opens, so this waits first. The tap tag embeds the
        // game's display name, so renaming the seeded game breaks the lookup.
        rule.waitForText("Vanguard Royale")
        rule.onNodeWithTag("onb-game-Vanguard Royale").performClick()
    }

    @Test fun stepOneChecksUsernameAndMobileByTheRules() {
        newUser("stepone@example.com")
        rule.onNodeWithTag("onb-username").assertTextEquals("stepone")
        // Five digits fail the mobile check while the prefilled username is still valid, so the
        // only error shown is MobileRequired.
        stepOne("12345")
        rule.onNodeWithTag("onb-error").assertTextEquals(OnboardingRules.MobileRequired)
        // A valid ten-digit mobile with an emptied username isolates the username rule. Continue
        // is refused, so the step label stays on 1.
        stepOne("9876543210", "")
        rule.onNodeWithTag("onb-error").assertTextEquals(OnboardingRules.UsernameTooShort)
        rule.onNodeWithTag("onb-step").assertTextEquals("Step 1 of 2")
        // A space inside the number and a three-letter name are both accepted, so Continue reaches
        // step 2.
        stepOne("98765 43210", "ace")
        rule.waitForText("Step 2 of 2")
    }

    @Test fun stepTwoLoadsGamesAndBackReturnsToStepOne() {
        newUser("steptwo@example.com")
        stepOne("9876543210")
        pickVanguard()
        // Both the on-screen back button and the system back dispatcher are checked. The step-1
        // fields keep their values, so Continue works again without retyping.
        rule.onNodeWithTag("onb-back").performClick()
        rule.waitForText("Step 1 of 2")
        rule.onNodeWithTag("onb-continue").performClick()
        rule.waitForText("Step 2 of 2")
        // Simulates system back by calling the activity's OnBackPressedDispatcher on the
        // activity's own thread.
        rule.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        rule.waitForText("Step 1 of 2")
    }

    @Test fun noGamesOffersARefreshThatLoadsThemAgain() {
        // Sets isActive on every game document that has a name field.
        fun activeGames(on: Boolean) = backend("games") { it.updateMany(Filters.exists("name"), Updates.set("isActive", on)) }
        // Games are switched off before sign-in, so step 2's first load finds none and shows the
        // empty message.
        activeGames(false)
        // The finally block turns the games back on even when a wait times out. The other tests in
        // this class run against the same backend data.
        try {
            newUser("refresher@example.com")
            stepOne("9876543210")
            rule.waitForText("No active games found. Please try again shortly.")
            // Games are re-enabled before Refresh is tapped, so only a fresh load can make the
            // game appear.
            activeGames(true)
            rule.onNodeWithText("Refresh").performClick()
            pickVanguard()
        } finally { activeGames(true) }
    }

    @Test fun finishSavesTheProfileAndOpensHome() {
        newUser("finisher@example.com")
        stepOne("9876543210", "ace_01")
        pickVanguard()
        rule.onNodeWithTag("onb-finish").performClick()
        // Waits for Home before reading the backend, so the save has finished by the time the
        // document is read.
        rule.waitForText("Tournaments and scrims")
        val doc = backendUser("finisher@example.com")!!
        // The username is stored as typed, underscore and digits included. The mobile is stored as
        // plain digits and the onboarding flag as true.
        assertEquals(listOf("ace_01", "9876543210", "Vanguard Royale", true),
            listOf(doc["username"], doc["mobileNumber"], doc["favoriteGame"], doc["hasCompletedOnboarding"]))
    }

    @Test fun signOutFromOnboardingReturnsToLogin() {
        newUser("leaver@example.com")
        rule.onNodeWithTag("onb-signout").performClick()
        rule.waitForText("Continue with Google")
        // Checks that the auth session is gone, not only that the login screen shows.
        assertNull(FirebaseAuth.getInstance().currentUser)
    }

    companion object {
        /**
         * The backend restarts once per class, not per test, which is why each test signs up a
         * different address.
         */
        @BeforeClass @JvmStatic fun backend() = LocalBackend.restart()
    }
}
