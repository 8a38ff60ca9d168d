/*
 * Covers a team leader's tools on the seeded team and on a second team inserted before the class
 * runs. The tools are removing members, renaming a freed slot, approving a join request into a
 * chosen slot, switching teams, disbanding and sharing an invite code. Approval does not add the
 * member at once; it creates a pending invite tied to the picked slot, as the team_invites and
 * team_members checks show. The second block, signed in as the requester, accepts that invite and
 * confirms the picked slot was filled while the renamed one stayed open.
 */
package com.galbemex.app.team

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import com.galbemex.app.AppHostRunner
import com.galbemex.app.LocalBackend
import com.galbemex.app.account.has
import com.galbemex.app.account.insert
import com.galbemex.app.account.waitFor
import com.galbemex.app.account.waitText
import com.galbemex.app.shell.startedIntent
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", instrumentedPackages = ["androidx.graphics.path"])
class MyTeamLeaderTest {
    @get:Rule val rule = createEmptyComposeRule()

    /** Asha removes Kiran, renames his slot Scout, removes Meera and approves Dev's request into Meera's slot, switches to her second team and disbands it, then shares Asha Squad's code; Dev accepts the request for that slot and takes it. */
    @Test fun leaderApprovesIntoAFreedSlotSwitchesDisbandsAndShares() {
        rule.myTeamAs("user-asha", "asha@example.com", "Asha Rao").use {
            rule.press("KiranFrag")
            rule.press("Remove from team")
            // Two taps on the same label: one opens the confirmation and one confirms it.
            rule.press("Remove from team")
            rule.waitToast("Removed KiranFrag")
            rule.press("Open slot")
            rule.press("Rename slot")
            rule.enter("Scout")
            rule.press("Save")
            rule.waitToast("Slot renamed")
            rule.press("MeeraSnipe")
            rule.press("Remove from team")
            rule.press("Remove from team")
            rule.waitToast("Removed MeeraSnipe")
            rule.press("Requests 1")
            rule.press("Approve")
            // Matches the second freed slot by its default name "Player" and excludes the slot
            // renamed "Scout". Selectable nodes are the slot choices offered after approving.
            val meerasSlot = isSelectable() and hasText("Player") and !hasText("Scout")
            // Waits until the slot is listed, then clicks it through its semantics action.
            rule.waitFor { rule.onAllNodes(meerasSlot).fetchSemanticsNodes().isNotEmpty() }
            rule.onAllNodes(meerasSlot).onFirst().performSemanticsAction(SemanticsActions.OnClick)
            rule.press("Add to the team")
            rule.waitToast("Request sent")
            // The request is marked approved, yet no member row exists. Only a pending invite
            // naming the "Player" slot is created.
            assertEquals("approved", stored("team_join_requests", "_id" to "jr-dev-asha").single().getString("status"))
            assertEquals("Player", stored("team_invites", "teamId" to "team-asha", "toUserId" to "user-dev", "status" to "pending").single().getString("slotName"))
            assertEquals(emptyList<Any>(), stored("team_members", "teamId" to "team-asha", "userId" to "user-dev"))
            rule.press("Asha Duo")
            // The switch is confirmed by the inserted team's member count, which is one.
            rule.waitText("1 players")
            rule.press("Manage")
            rule.press("Disband team")
            rule.press("Disband team")
            rule.waitToast("Team deleted.")
            assertEquals("disbanded", stored("teams", "_id" to "team-duo").single().getString("status"))
            // A disbanded team is no longer offered in the switcher.
            rule.waitFor { !rule.has("Asha Duo") }
            rule.press("Manage")
            // Drains intents started earlier, so the next one read is the share.
            startedIntent()
            rule.press("Share an invite code")
            var shared: Intent? = null
            // Polls because the share may start after the tap returns; shared keeps the first
            // intent seen.
            rule.waitFor { startedIntent()?.also { shared = it } != null }
            // The share text is read from the intent inside the outer intent's EXTRA_INTENT.
            assertEquals("Join Asha Squad with invite code ASHA01", shared!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        }
        rule.myTeamAs("user-dev", "dev@example.com", "Dev Patel").use {
            // The pending invite shows its sender and the slot name chosen at approval.
            rule.waitText("from Asha Rao · Player")
            rule.press("Accept")
            rule.waitToast("Joined Asha Squad")
            assertEquals("active", stored("team_members", "teamId" to "team-asha", "userId" to "user-dev").single().getString("status"))
            // Dev took the picked slot; the first open one, Scout, stays open.
            assertEquals(listOf("Scout"), stored("team_members", "teamId" to "team-asha", "isPlaceholder" to true, "status" to "active").map { it.getString("displayName") })
        }
    }

    companion object {
        /**
         * Inserts a second active team led by the seeded leader with one member. The test then has
         * a team to switch to and disband without touching the seeded team.
         */
        @BeforeClass @JvmStatic fun backend() {
            LocalBackend.restart()
            insert("teams", "_id" to "team-duo", "id" to "team-duo", "name" to "Asha Duo", "gameId" to "game-skyline", "gameName" to "Skyline Clash",
                "logoUrl" to "", "leaderId" to "user-asha", "ownerId" to "user-asha", "code" to "DUO001", "status" to "active")
            insert("team_members", "_id" to "tm-duo-1", "teamId" to "team-duo", "userId" to "user-asha", "displayName" to "Asha Rao",
                "userName" to "asha", "ingameName" to "AshaX", "isPlaceholder" to false, "role" to "leader", "status" to "active")
        }
    }
}
