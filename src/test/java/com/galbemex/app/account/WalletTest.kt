package com.galbemex.app.account

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import com.galbemex.app.AppHostRunner
import com.galbemex.app.LocalBackend
import com.galbemex.app.MainActivity
import com.galbemex.app.TestAccounts
import com.mongodb.client.model.Filters
import com.mongodb.client.model.Updates
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** Issue 10: Asha's wallet (balance 650, winnings 200, four seeded rows and eight failed top-ups). */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = ["androidx.graphics.path"], qualifiers = "w411dp-h1600dp")
class WalletTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Adds a failed 40-rupee deposit stamped with the current time. Its description is the text
     * that the test waits for after a refresh.
     */
    private fun failedTopUp(id: String, note: String) = insert("transactions", "_id" to id, "userId" to "user-asha",
        "type" to "deposit", "amount" to 40, "status" to "failed", "description" to note, "createdAt" to System.currentTimeMillis())

    @Test fun openShowsBalanceRowsFiltersMoreAndDetails() {
        rule.openTab("Wallet and payouts")
        rule.waitText("₹650")
        assertTrue(rule.has("₹200 in winnings can be withdrawn"))
        rule.waitText("Declined top-up")
        // The list starts with six of the eight declined top-ups, and Show more reveals the other
        // two.
        assertEquals(6, rule.count("Declined top-up"))
        rule.tap("Show more")
        rule.waitFor { rule.count("Declined top-up") == 8 }
        rule.tap("Prize: Vanguard Spring Showdown (2nd)")
        rule.waitText("Prize winnings")
        // The detail sheet shows the signed amount and the status word.
        assertTrue(rule.has("+₹300") && rule.has("Success", exact = true))
        rule.tap("Close", exact = true)
        rule.tap("Spent", exact = true)
        // The Spent filter must hide prize rows and keep the withdrawal and the entry fee.
        rule.waitUntil(5_000) { !rule.has("Prize: Vanguard") }
        assertTrue(rule.has("Withdrawal to asha@upi"))
        rule.tap("Entry fee: Vanguard Spring Showdown")
        rule.waitText("Tournament entry")
    }

    @Test fun addMoneyOpensTheUpiAppStaysUnpaidExpiresAndItsStatusCanBeChecked() {
        rule.openTab("Wallet and payouts")
        rule.tap("₹100", exact = true)
        rule.tap("Pay ₹100 via PhonePe")
        rule.waitText("Add money to your wallet")
        val upi = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals("upi", upi.data!!.scheme)
        val order = server { it.getCollection("payment_orders").find(Filters.eq("userId", "user-asha")).first()!! }
        assertEquals("PENDING", order.getString("status"))
        // Time passes 5 s per check until the payment window closes. Start again then reopens the
        // ₹100 top-up so its status can be checked by hand.
        rule.passTimeUntil { rule.has("This payment window closed") }
        rule.tap("Start again")
        rule.tap("Add money. ₹100")
        rule.tap("Check payment status")
        rule.waitText("Payment is still pending. Please wait.")
        // Any of the gateway's paid codes verifies the order.
        server { it.getCollection("payment_orders").updateOne(Filters.eq("_id", order.getString("_id")), Updates.set("status", "COMPLETED")) }
        rule.tap("Check payment status")
        rule.waitText("Payment verified successfully!")
    }

    @Test fun withdrawChecksItsFieldsThenRequestsAndTheBalanceDrops() {
        rule.openTab("Wallet and payouts")
        rule.waitText("₹650")
        rule.tap("Withdraw", exact = true)
        rule.waitText("Account holder name")
        rule.type("Amount in rupees", "300")
        // 300 is more than the 200 in withdrawable winnings, so it is refused, while 150 passes.
        // After the request the balance reads 650 − 150 = 500.
        rule.waitText("Exceeds your ₹200 in tournament winnings")
        rule.type("Amount in rupees", "150")
        rule.type("Account holder name", "Asha Rao")
        // A bare name with no @bank part fails the UPI pattern.
        rule.type("UPI ID", "asha")
        rule.waitText("Should look like name@bank")
        rule.type("UPI ID", "asha@okbank")
        rule.tap("Withdraw ₹150")
        rule.waitFor { ShadowToast.getTextOfLatestToast() == "Withdrawal requested" }
        rule.waitText("₹500")
        val request = server { it.getCollection("transactions").find(Filters.eq("upiId", "asha@okbank")).first()!! }
        assertEquals(150.0, request.getDouble("amount"), 0.0)
    }

    @Test fun pullToRefreshAndAutoSyncShowRowsAddedOnTheServer() {
        rule.openTab("Wallet and payouts")
        rule.waitText("₹650")
        failedTopUp("tx-asha-pull", "Pulled top-up")
        rule.pullToRefresh()
        rule.waitText("Pulled top-up")
        failedTopUp("tx-asha-sync", "Synced top-up")
        // 61 s on the Compose clock is expected to run the auto sync, which brings in the second
        // row without a pull.
        rule.mainClock.advanceTimeBy(61_000)
        rule.waitText("Synced top-up")
    }

    /** Scrolls the activity list to a row and opens it by its own click action (the lowest rows sit under the tab bar). */
    private fun open(row: String) {
        // The list is found as the scrollable node that holds a Declined top-up row. It is then
        // scrolled until a row whose description contains the text is composed.
        val node = hasContentDescription(row, substring = true)
        rule.onNode(hasScrollToIndexAction() and hasAnyDescendant(hasContentDescription("Declined top-up", substring = true)))
            .performScrollToNode(node)
        rule.onAllNodes(node).onFirst().performSemanticsAction(SemanticsActions.OnClick)
    }

    @Test fun detailsOfACancelledTopUpAndARefundReadAsTheirRowsDo() {
        rule.openTab("Wallet and payouts")
        rule.tap("Show more")
        open("Cancelled top-up")
        // A count of 2 means that the row and its open detail both show the text. A CANCELLED
        // status must read as Failed there, never as Completed.
        rule.waitFor { rule.count("Cancelled top-up") == 2 }
        assertTrue(rule.has("Failed", exact = true) && !rule.has("Completed"))
        rule.tap("Close", exact = true)
        open("Entry refund")
        rule.waitFor { rule.count("Entry refund") == 2 }
        // The refund shows as +₹55 in both the row and the detail.
        assertEquals(2, rule.count("+₹55"))
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() {
            LocalBackend.restart()
            (1..8).forEach { insert("transactions", "_id" to "tx-asha-f$it", "userId" to "user-asha", "type" to "deposit", "amount" to 40,
                "status" to "failed", "description" to "Declined top-up", "createdAt" to System.currentTimeMillis() - 30L * 86_400_000L) }
            // old is 60 days back, so the 30-day-old declined rows are newer than the cancelled
            // top-up, the refund (old - 1) and the entry (old - 2). These last three are one
            // millisecond apart, which keeps their order fixed.
            val old = System.currentTimeMillis() - 60L * 86_400_000L
            insert("transactions", "_id" to "tx-asha-c", "userId" to "user-asha", "type" to "deposit", "amount" to 45,
                "status" to "CANCELLED", "description" to "Cancelled top-up", "createdAt" to old)
            // An entry fee and its refund, so the balance stays 650.
            insert("transactions", "_id" to "tx-asha-e", "userId" to "user-asha", "type" to "entry", "amount" to 55,
                "status" to "success", "description" to "Called-off match entry", "createdAt" to old - 2)
            insert("transactions", "_id" to "tx-asha-r", "userId" to "user-asha", "type" to "refund", "amount" to 55,
                "status" to "success", "description" to "Entry refund", "createdAt" to old - 1)
            // Signs in last, after all the rows exist and before the app starts.
            TestAccounts.asha()
        }
    }
}
