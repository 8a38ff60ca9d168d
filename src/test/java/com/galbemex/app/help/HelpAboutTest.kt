/*
 * Checks the Help screen's search and topic filters, expanding and collapsing answers and the
 * support intents it starts, then the About screen's version line, mail and privacy intents and
 * its link back to Help, the Leaderboard placeholder, and the APP_OPEN event the app sends to the
 * backend. Each screen is reached from home through the drawer, and tapRow captures the intent a
 * row starts so the test can assert its action, data and extras.
 */
package com.galbemex.app.help

import android.content.Intent
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.galbemex.app.AppHostRunner
import com.galbemex.app.BuildConfig
import com.galbemex.app.LocalBackend
import com.galbemex.app.MainActivity
import com.galbemex.app.TestAccounts
import com.galbemex.app.shell.drawerTo
import com.galbemex.app.shell.startedIntent
import com.galbemex.app.shell.waitForHome
import com.galbemex.app.shell.waitForLabel
import com.mongodb.client.MongoClients
import com.mongodb.client.model.Filters
import org.bson.Document
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Issue 14: Help, About, the Leaderboard route and the APP_OPEN event. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = ["androidx.graphics.path"], qualifiers = "w411dp-h891dp")
class HelpAboutTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Waits for home, opens the drawer row, then waits for a label that proves the target screen
     * is showing.
     */
    private fun open(row: String, shown: String) { rule.waitForHome(); rule.drawerTo(row); rule.waitForLabel(shown) }
    /**
     * Substring matching lets part of a question or answer stand for the whole text.
     */
    private fun shows(text: String) = rule.onNodeWithText(text, substring = true).assertExists()
    private fun hides(text: String) = rule.onNodeWithText(text, substring = true).assertDoesNotExist()
    /**
     * The first startedIntent call's result is thrown away; the loop then scrolls to the row, taps
     * it again on each pass, and stops as soon as startedIntent returns an intent, for up to 10 s.
     */
    private fun tapRow(text: String): Intent {
        startedIntent()
        var started: Intent? = null
        rule.waitUntil(10_000) {
            rule.onNodeWithText(text).performScrollTo().performClick()
            // also stores the intent, because the lambda must return a Boolean to waitUntil.
            startedIntent()?.also { started = it } != null
        }
        // waitUntil throws on timeout, so by this point started has been set.
        return started!!
    }

    @Test fun helpFiltersByWordAndTopicExpandsAnswersAndContactsSupport() {
        open("Help", "Search questions")
        // The search box is the one node with a set-text action, so it is found without a label.
        rule.onNode(hasSetTextAction()).performTextInput("upi")
        // "upi" must keep the add-money question and drop the sign-in one.
        shows("How do I add money?"); hides("How do I sign in?")
        // Clearing the search first means the Teams topic alone decides which questions show.
        rule.onNodeWithContentDescription("Clear search").performClick()
        rule.onNodeWithText("Teams").performClick()
        shows("How do I build my team?"); hides("How do I add money?")
        rule.onNodeWithText("How do I build my team?").performClick()
        shows("create a team for your game")
        // A second tap on the same question collapses it; the wait passes once no node holds the
        // answer text.
        rule.onNodeWithText("How do I build my team?").performClick()
        rule.waitUntil { rule.onAllNodes(hasText("create a team", substring = true)).fetchSemanticsNodes().isEmpty() }
        val mail = tapRow("Email support")
        // Pairing action and data lets one assertion check both.
        assertEquals(Intent.ACTION_SENDTO to "mailto:support@club.example", mail.action to mail.dataString)
        assertEquals("https://club.example", tapRow("Website").dataString)
    }

    @Test fun aWordOutsideTheChosenTopicShowsNoMatches() {
        open("Help", "Search questions")
        rule.onNodeWithText("Account").performClick()
        // The padded query must be reported back as "upi", without the spaces; with the Account
        // topic chosen, the add-money question that matched "upi" on its own must not show.
        rule.onNode(hasSetTextAction()).performTextInput(" upi ")
        shows("No answer matches \"upi\"")
    }

    @Test fun aboutShowsTheVersionAndOpensMailPrivacyAndContact() {
        open("About Redwinnd", "How matches work")
        // The scrollable container is found as the one holding "Contact", then scrolled to the
        // version line; performScrollToNode fails if the line is missing, so this also checks the
        // version text.
        rule.onNode(hasScrollToNodeAction() and hasAnyDescendant(hasText("Contact")))
            .performScrollToNode(hasText("Version ${BuildConfig.VERSION_NAME}, made in India"))
        val mail = tapRow("Email support")
        assertEquals("mailto:support@esports.example", mail.dataString)
        // The subject line carries the build's version name.
        assertEquals("Arena app ${BuildConfig.VERSION_NAME}", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("https://esports.example/privacy", tapRow("Privacy policy").dataString)
        rule.onNodeWithText("Contact us").performScrollTo().performClick()
        // Contact us must lead to the Help screen, which is recognised by its search label.
        rule.waitForLabel("Search questions")
    }

    @Test fun leaderboardRowOpensItsComingSoonScreen() {
        // The Leaderboard row opens a placeholder screen, and its Back button must return home.
        open("Leaderboard", "Coming soon")
        rule.onNodeWithText("Back").performClick()
        rule.waitForHome()
    }

    @Test fun appOpenReachesTheBackend() {
        rule.waitForHome()
        // The event is sent without waiting on the screen, so the check polls the backend for up
        // to 15 s.
        rule.waitUntil(15_000) { appOpen() != null }
        val event = appOpen()!!
        // The platform and the nested deviceInfo.appVersion are checked together as a pair.
        assertEquals("android" to BuildConfig.VERSION_NAME, event["platform"] to (event["deviceInfo"] as Document)["appVersion"])
    }

    /**
     * A new client is opened on each call and closed by use; the filter takes only APP_OPEN events
     * for user-asha.
     */
    private fun appOpen(): Document? = MongoClients.create("mongodb://127.0.0.1:${LocalBackend.mongoPort}").use {
        it.getDatabase("galbemex").getCollection("activity_events")
            .find(Filters.and(Filters.eq("action", "APP_OPEN"), Filters.eq("userId", "user-asha"))).first()
    }

    companion object {
        /**
         * Restarts the backend and runs TestAccounts.asha once, before the class.
         */
        @BeforeClass @JvmStatic fun backend() { LocalBackend.restart(); TestAccounts.asha() }
    }
}
