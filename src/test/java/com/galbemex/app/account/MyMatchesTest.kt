package com.galbemex.app.account

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import com.galbemex.app.AppHostRunner
import com.galbemex.app.LocalBackend
import com.galbemex.app.MainActivity
import com.galbemex.app.TestAccounts
import com.galbemex.app.data.model.WithdrawRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Issue 8: My matches for Asha (one upcoming registration with its room, one played). */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = ["androidx.graphics.path"], qualifiers = "w411dp-h1200dp")
class MyMatchesTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /**
     * start is epoch milliseconds for slotStartAtMs. Passing 0 with tba true gives a match with no
     * start time.
     */
    private fun addRegistration(id: String, title: String, start: Long, tba: Boolean) = insert("registrations",
        "_id" to id, "id" to id, "userId" to "user-asha", "memberUserIds" to listOf("user-asha"), "title" to title,
        "status" to "upcoming", "teamName" to "Asha Squad", "slotStartAtMs" to start, "isTba" to tba)

    @Test fun openShowsTheTicketTheTabsTheDetailsAndTheEventPage() {
        rule.openTab("My matches and rooms")
        rule.waitText("Next match in")
        assertTrue(rule.has("Vanguard Squad Scrims") && rule.has("Updated just now. Pull down to refresh."))
        rule.tap("View more details")
        rule.waitText("Group B")
        rule.tap("Results", exact = true)
        rule.tap("Vanguard Spring Showdown")
        rule.tap("Full event page")
        // The event page has no dock.
        rule.waitUntil(10_000) { !rule.has("My matches and rooms") }
    }

    @Test fun copyingTheRoomIdToastsAndPullToRefreshShowsANewTbaMatchAfterTheTimedOne() {
        rule.openTab("My matches and rooms")
        rule.tap("VR-48213")
        rule.waitUntil(5_000) { ShadowToast.getTextOfLatestToast() == "Copied" }
        val clipboard = rule.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("VR-48213", clipboard.primaryClip!!.getItemAt(0).text)
        addRegistration("reg-asha-tba", "Night Owl Scrims", 0L, true)
        rule.pullToRefresh()
        rule.waitText("Night Owl Scrims")
        // A match with no start time never takes the hero ticket from a timed one.
        assertTrue(rule.has("Coming up") && rule.has("Time to be announced") && rule.has("Vanguard Squad Scrims"))
    }

    @Test fun aServerWriteReloadsTheListAndAutoSyncRefreshesIt() {
        rule.openTab("My matches and rooms")
        rule.waitText("Next match in")
        // 86,400,000 ms is one day, so this match is upcoming.
        addRegistration("reg-asha-write", "Sunday Duo Scrims", System.currentTimeMillis() + 86_400_000L, false)
        // The withdrawal goes through the activity's own api client under runBlocking. The
        // registration inserted just before is expected to appear only because this app-side write
        // makes the list reload, while the looper idles in 1 s steps.
        runBlocking { rule.activity.api.withdrawFunds(WithdrawRequest("user-asha", 10.0, "Asha Rao", "asha@okbank")) }
        rule.waitUntil(20_000) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); rule.has("Sunday Duo Scrims") }
        addRegistration("reg-asha-sync", "Monday Duo Scrims", System.currentTimeMillis() + 2 * 86_400_000L, false)
        // Moving the Compose clock 61 s ahead is expected to run the periodic sync with no user
        // action.
        rule.mainClock.advanceTimeBy(61_000)
        rule.waitText("Monday Duo Scrims")
    }

    @Test fun aLoadWithTheServerDownShowsTheErrorAndTryAgainLoadsOnceItIsBack() {
        rule.waitText("My matches and rooms")
        LocalBackend.stop()
        rule.openTab("My matches and rooms")
        rule.waitText("Couldn't load your matches")
        LocalBackend.restart()
        rule.tap("Try again")
        rule.waitText("Next match in")
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() { LocalBackend.restart(); TestAccounts.asha() }
    }
}

/** Issue 8: a player with no registrations sees the empty state, and "Find a scrim" leads to Tournaments. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = ["androidx.graphics.path"])
class MyMatchesEmptyTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /**
     * The empty state must show without Try again, and Find a scrim must select the Tournaments
     * tab in the bottom bar.
     */
    @Test fun noRegistrationsShowsTheEmptyStateAndFindAScrimOpensTournaments() {
        rule.openTab("My matches and rooms")
        rule.waitText("No matches yet")
        assertFalse(rule.has("Try again"))
        rule.tap("Find a scrim")
        rule.onNodeWithContentDescription("Tournaments and scrims").assertIsSelected()
    }

    companion object {
        /**
         * Signs in a seeded account with no registrations before the app starts.
         */
        @BeforeClass @JvmStatic fun backend() { LocalBackend.restart(); TestAccounts.signIn("user-nina", "nina@example.com", "Nina Shah") }
    }
}
