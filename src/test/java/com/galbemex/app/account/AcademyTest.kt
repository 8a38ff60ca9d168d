package com.galbemex.app.account

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import com.galbemex.app.AppHostRunner
import com.galbemex.app.LocalBackend
import com.galbemex.app.MainActivity
import com.galbemex.app.TestAccounts
import com.mongodb.client.model.Filters
import com.mongodb.client.model.Updates
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Issue 11: the Academy for Asha, who has no subscription. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = ["androidx.graphics.path"], qualifiers = "w411dp-h1600dp")
class AcademyTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun plansSwitchBetweenWeeklyAndMonthlyAndTheBenefitsExpand() {
        rule.openTab("VEGA Academy")
        rule.waitText("Join for ₹499 a week")
        // Exact matching taps only a node whose whole text or description is Monthly, not one that
        // merely contains the word.
        rule.tap("Monthly", exact = true)
        rule.waitText("Join for ₹1,599 a month")
        rule.tap("Show all 6")
        rule.waitText("Academy player badge")
        rule.tap("Show less")
        rule.waitFor { !rule.has("Academy player badge") }
    }

    @Test fun joinStaysUnpaidUntilTheOrderIsPaidThenTheSubscriptionIsRecordedAndTheMemberViewShows() {
        rule.openTab("VEGA Academy")
        rule.tap("Join for ₹499 a week")
        rule.waitText("Weekly plan, 7 days")
        // Exactly one node inside the dialog may show the weekly price.
        rule.onAllNodes(hasText("₹499") and hasAnyAncestor(isDialog())).assertCountEquals(1)
        val order = server { it.getCollection("payment_orders").find(Filters.eq("userId", "user-asha")).first()!! }
        // Half a minute of status checks: the order stays unpaid and access stays off.
        var checks = 0
        // passTimeUntil moves app time on by 5 s per check, so it is the counter reaching 6 that
        // lets those 30 s pass.
        rule.passTimeUntil { ++checks == 6 }
        assertTrue(rule.has("Weekly plan, 7 days") && !rule.has("VEGA Academy member"))
        // Only a test can make an order paid: the gateway stand-in never does.
        server { it.getCollection("payment_orders").updateOne(Filters.eq("_id", order.getString("_id")), Updates.set("status", "PAID")) }
        // "I've paid" checks at once, with no wait for the next 5 s round.
        rule.tap("I've paid")
        rule.waitUntil(15_000) { rule.has("VEGA Academy member") }
        // The subscription is looked up by the order's _id, which ties the recorded membership to
        // the very order that was marked paid.
        val sub = server { it.getCollection("academy_subscriptions").find(Filters.eq("orderId", order.getString("_id"))).first()!! }
        assertEquals("user-asha", sub.getString("userId"))
    }

    @Test fun aLoadWithTheServerDownShowsTheErrorAndTryAgainLoadsOnceItIsBack() {
        rule.waitText("VEGA Academy")
        LocalBackend.stop()
        rule.openTab("VEGA Academy")
        rule.waitText("Couldn't load the Academy")
        LocalBackend.restart()
        rule.tap("Try again")
        rule.waitText("Join for ₹499 a week")
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() { LocalBackend.restart(); TestAccounts.asha() }
    }
}

/** Issue 11: Ravi holds an active subscription and sees the member view. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = ["androidx.graphics.path"], qualifiers = "w411dp-h1600dp")
class AcademyMemberTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun anActiveSubscriptionShowsTheMemberViewWhichOpensThePortal() {
        rule.openTab("VEGA Academy")
        rule.waitText("VEGA Academy member")
        assertFalse(rule.has("Join for"))
        rule.tap("Open Academy portal")
        // nextStartedActivity is the intent that the portal button launched, and its data must be
        // the portal address.
        val opened = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals("https://esports.example/academy", opened.dataString)
    }

    companion object {
        /**
         * Signs in a seeded account with an active subscription before the app starts.
         */
        @BeforeClass @JvmStatic fun backend() { LocalBackend.restart(); TestAccounts.signIn("user-ravi", "ravi@example.com", "Ravi Kumar") }
    }
}
