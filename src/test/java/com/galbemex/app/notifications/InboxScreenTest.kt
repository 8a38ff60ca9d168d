/*
 * Drives the inbox opened from the home screen's bell against the backend's notifications:
 * filtering, marking all read, swipe-to-delete with Undo, opening a row's target, copying a row
 * and clearing the list. Both tests restart from the same class-level backend state, so each
 * relies on the seeded Monsoon Cup and room-details rows.
 */
package com.galbemex.app.notifications

import android.content.ClipboardManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.Lifecycle
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import com.galbemex.app.AppHostRunner
import com.galbemex.app.LocalBackend
import com.galbemex.app.MainActivity
import com.galbemex.app.TestAccounts
import com.galbemex.app.account.has
import com.galbemex.app.account.waitFor
import com.galbemex.app.account.waitText
import com.galbemex.app.shell.waitForHome
import com.galbemex.app.team.press
import com.galbemex.app.team.stored
import com.galbemex.app.team.waitToast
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
class InboxScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /** The bell opens the server's inbox; Unread filters, Mark all read reaches the server on the next resume, a swipe deletes and Undo brings it back; a row with a target opens its screen. */
    @Test fun inboxFiltersMarksAllReadDeletesAndUndoes() {
        rule.waitForHome()
        // Substring matching still finds the bell if its description holds more than "Open inbox".
        rule.onNodeWithContentDescription("Open inbox", substring = true).performClick()
        rule.waitText("Monsoon Cup registrations open")
        rule.press("Unread")
        // Under Unread, Monsoon Cup must disappear while Room details stays.
        rule.waitFor { !rule.has("Monsoon Cup registrations open") && rule.has("Room details are out") }
        rule.press("All")
        rule.press("Mark all read")
        rule.waitText("All read")
        // Dropping to STARTED pauses the activity, and returning to RESUMED runs its resume again,
        // which is the step that must send the read state to the server.
        rule.activityRule.scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        // single() fails unless exactly one document has this id, and the wait ends only once it
        // shows read as true.
        rule.waitFor { stored("notifications", "_id" to "ntf-asha-1").single().getBoolean("read") }
        rule.onNode(hasText("Monsoon Cup registrations open")).performTouchInput { swipeLeft() }
        rule.waitText("Notification deleted")
        rule.press("Undo")
        // Undo must bring the row back and remove the deleted message.
        rule.waitFor { rule.has("Monsoon Cup registrations open") && !rule.has("Notification deleted") }
        // The room-details row's target opens My matches.
        rule.press("Room details are out")
        rule.waitText("Next match in")
    }

    /** A row's copy button puts its title and body on the clipboard; Clear all empties the list. */
    @Test fun copyButtonCopiesAndClearAllEmptiesTheList() {
        rule.waitForHome()
        rule.onNodeWithContentDescription("Open inbox", substring = true).performClick()
        rule.waitText("Room details are out")
        // Each row has its own Copy button; onFirst takes the top one, and the semantics OnClick
        // fires it without a touch.
        rule.onAllNodes(hasContentDescription("Copy") and hasClickAction()).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        rule.waitToast("Copied")
        // The copied text must hold the first row's room id, so the top Copy button belongs to the
        // room-details row.
        assertTrue(rule.activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.contains("Room ID VR-48213"))
        rule.press("Clear all")
        rule.waitText("Notifications cleared")
        // Clear all must remove both seeded rows.
        rule.waitFor { !rule.has("Room details are out") && !rule.has("Monsoon Cup registrations open") }
    }

    companion object {
        /**
         * Restarts the backend and runs TestAccounts.asha once, before the class.
         */
        @BeforeClass @JvmStatic fun backend() { LocalBackend.restart(); TestAccounts.asha() }
    }
}
