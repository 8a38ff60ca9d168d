package com.galbemex.app.tournaments

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasSetTextAction
import com.galbemex.app.AppHostRunner
import com.galbemex.app.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.galbemex.app.util.PerfLog
import android.os.Looper
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.bson.Document
import org.robolectric.Shadows.shadowOf
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Issue 7: the Tournaments tab, an event's detail and the registration sheet, against the stand-ins. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", instrumentedPackages = ["androidx.graphics.path"])
class TournamentsFlowTest {
    @get:Rule val rule = createEmptyComposeRule()

    /** Only the user's own game loads; its modes, a mode's templates, search, back to modes, and the events view. */
    @Test fun homeOffersTheUsersGameWithModesTemplatesAndEvents() {
        launchAs("user-asha", "Asha Rao").use {
            rule.onHome()
            assertTrue(rule.onAllNodes(hasText("Skyline Clash")).fetchSemanticsNodes().isEmpty())
            rule.tap("Classic")
            rule.waitText("Vanguard Squad Scrims")
            rule.onNodeWithContentDescription("Back to modes").performClick()
            rule.tap("Events")
            rule.waitText("Vanguard Monsoon Cup")
            assertTrue(PerfLog.context(0).substringBefore(" ").endsWith("/events"))
            rule.onNodeWithText("Scrims").performClick()
            rule.onNodeWithText("Search").performTextInput("Solo")
            rule.waitText("Vanguard Solo Arena")
        }
    }

    /** Template card tap opens the sheet; the team's four players, a slot and a confirm register the team. */
    @Test fun templateTapRegistersTheTeamForASlot() {
        launchAs("user-asha", "Asha Rao").use {
            rule.onHome()
            rule.tap("Classic")
            rule.tap("Register · Free")
            rule.pickPlayers(4)
            rule.tap("Continue to slot selection")
            // Tomorrow (IST), whose 9 pm slot is open at any hour the test runs; today's closes at 8:30 pm IST.
            rule.tap(LocalDate.now(ZoneId.of("Asia/Kolkata")).plusDays(1).format(DateTimeFormatter.ofPattern("EEE d MMM", Locale.ENGLISH)))
            rule.tap("9:00 pm")
            rule.tap("Continue to review")
            rule.tap("Confirm registration")
            rule.waitText("You're in!")
            assertTrue(stored("registrations", "templateId" to "tpl-vr-squad").any { it.getString("slotKey").orEmpty().endsWith("__21:00") })
        }
    }

    /** Event row → detail (hero, numbers, prizes) → players → four follow screenshots uploaded → confirm → held by the server. */
    @Test fun eventDetailRegistersTheTeamWithFollowProof() {
        launchAs("user-asha", "Asha Rao").use { app ->
            rule.onHome()
            rule.tap("Events")
            rule.tap("Vanguard Monsoon Cup")
            rule.waitText("₹12,000")
            rule.tap("Register free")
            rule.pickPlayers(4)
            rule.tap("Continue to follow verification")
            rule.tap("Continue to review")
            rule.waitText("Upload all 4 screenshots to continue (0 of 4 done).")
            rule.tap("Upload screenshot 1")
            app.pickImages(4)
            rule.waitText("Screenshot 4 uploaded", 40_000)
            rule.tap("Continue to review")
            rule.tap("Confirm registration")
            rule.waitText("You're in!")
            val reg = stored("registrations", "eventId" to "evt-vr-cup").single()
            assertEquals("team-asha", reg.getString("teamId"))
            assertEquals(4, reg.getList("screenshots", Any::class.java).size)
        }
    }

    /** A player with no team sees the sheet's message, creates a team in the sheet (a name the server refuses shows its message), and a fee the wallet can't cover asks for UPI (unpaid). */
    @Test fun noTeamCreatesOneInTheSheetAndAFeeWaitsForUpi() {
        launchAs("user-dev", "Dev Patel").use {
            rule.onHome()
            rule.tap("Specials")
            rule.tap("Arena")
            // The card's label: Dev's empty My matches tab, composed behind this one, also reads "Register for a scrim…".
            rule.tap("Pay ₹10 · Register")
            rule.waitText("You have no team for Vanguard Royale yet.")
            val teamName = rule.onNode(hasSetTextAction() and hasText("Team Name (Optional)"))
            teamName.performTextInput("Q")
            rule.tap("Lock In & Pick Slot")
            rule.waitText("Team name must be at least 2 characters")
            teamName.performTextReplacement("")
            rule.tap("Lock In & Pick Slot")
            rule.pickPlayers(1)
            rule.tap("Continue to slot selection")
            rule.tap("Continue to review")
            assertEquals("user-dev", stored("teams", "gameId" to "game-vanguard", "leaderId" to "user-dev").single().getString("leaderId"))
            rule.tap("Confirm registration")
            rule.waitText("Pay ₹10 by UPI")
            rule.waitText("Unpaid.")
            // The entry fee's UPI order is no wallet top-up.
            assertEquals(emptyList<Any>(), stored("transactions", "userId" to "user-dev", "type" to "deposit"))
        }
    }

    /** Register stays disabled once the event is no longer Open (every place taken). */
    @Test fun registerIsDisabledWhenTheEventIsFull() {
        setOnServer("tournaments", "evt-sc-open", "currentSlots" to 32)
        launchAs("user-nina", "Nina Shah").use {
            rule.onHome("Skyline Clash")
            rule.tap("Events")
            rule.tap("Skyline Duo Championship")
            rule.waitText("Every place is taken")
            rule.onNode(hasText("Every place is taken") and hasClickAction()).assertIsNotEnabled()
        }
    }

    /** An event the server doesn't have shows the error; Retry loads it once it exists; back returns home. */
    @Test fun eventDetailErrorRetriesAndGoesBack() {
        launchAs("user-asha", "Asha Rao", "event:evt-late").use {
            rule.waitText("Error: Event not found")
            insertOnServer("tournaments", Document(mapOf("_id" to "evt-late", "id" to "evt-late", "title" to "Late Night Cup",
                "type" to "championship", "game" to "Vanguard Royale", "status" to "open")))
            // The not-found read is reused for 20 s; the player retries after that.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
            rule.tap("RETRY")
            rule.waitText("Late Night Cup")
            rule.onNodeWithContentDescription("Back").performClick()
            rule.waitText("Scrims")
        }
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = LocalBackend.restart()
    }
}
