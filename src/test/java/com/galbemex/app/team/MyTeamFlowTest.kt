/*
 * Plays out a whole team lifecycle between two players on one backend. It covers creation with its
 * name check, renaming a slot, inviting by search, acceptance, renaming the team, handing over the
 * lead and leaving. Each myTeamAs block acts as one user and is closed by use before the next
 * block opens, so the three blocks depend on running in this order. After each action the test
 * waits for its toast, then checks the teams, team_invites and team_members collections through
 * stored.
 */
package com.galbemex.app.team

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.galbemex.app.AppHostRunner
import com.galbemex.app.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.galbemex.app.account.waitText

@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", instrumentedPackages = ["androidx.graphics.path"])
class MyTeamFlowTest {
    /**
     * This rule launches no activity; the myTeamAs blocks supply the screens.
     */
    @get:Rule val rule = createEmptyComposeRule()

    /** Dev creates a team (a one-letter name is refused), renames its open slot and invites Nina by search; Nina accepts; Dev renames, hands the lead to Nina and leaves, which opens his slot. */
    @Test fun twoPlayersFormATeamAndTheLeaderHandsOver() {
        rule.myTeamAs("user-dev", "dev@example.com", "Dev Patel").use {
            rule.press("Create a team")
            rule.enter("N")
            rule.press("Skyline Clash")
            // With a one-letter name, Create team stays disabled even after a game is picked, so
            // the name check alone blocks it.
            rule.onNodeWithText("Create team").assertIsNotEnabled()
            rule.enter("Night Owls")
            rule.press("Create team")
            rule.waitText("Replace")
            // The team is found by name. single() fails if the name matches no team or more than
            // one.
            val team = stored("teams", "name" to "Night Owls").single()
            assertEquals("user-dev", team.getString("leaderId"))
            rule.press("Player")
            rule.press("Rename slot")
            rule.enter("Sniper")
            rule.press("Save")
            rule.waitToast("Slot renamed")
            rule.waitText("Sniper")
            rule.press("Replace")
            // A three-letter prefix is enough for the search to list the player to invite.
            rule.enter("Nin")
            rule.press("Nina Shah")
            rule.press("Invite Nina Shah")
            rule.waitToast("Invite sent to Nina Shah")
            // The invite stays pending until the invited player answers in the next block.
            assertEquals("pending", stored("team_invites", "toUserId" to "user-nina").single().getString("status"))
        }
        rule.myTeamAs("user-nina", "nina@example.com", "Nina Shah").use {
            rule.press("Accept")
            rule.waitToast("Joined Night Owls")
            // The members list the leader first, then the player who joined.
            assertEquals(listOf("user-dev", "user-nina"), stored("teams", "name" to "Night Owls").single()["memberUserIds"])
        }
        rule.myTeamAs("user-dev", "dev@example.com", "Dev Patel").use {
            rule.press("Manage")
            rule.press("Rename team")
            rule.enter("Dawn Owls")
            rule.press("Save")
            rule.waitToast("Team renamed")
            rule.press("NinaNova")
            rule.press("Make leader")
            // The first tap asks for confirmation and the second confirms; Leave team below
            // follows the same pattern.
            rule.press("Make leader")
            rule.waitToast("NinaNova now lead the team")
            assertEquals("user-nina", stored("teams", "name" to "Dawn Owls").single().getString("leaderId"))
            rule.press("Options")
            rule.press("Leave team")
            rule.press("Leave team")
            rule.waitToast("You left Dawn Owls")
            // The team is looked up by its new name to get the id used in the member queries.
            val teamId = stored("teams", "name" to "Dawn Owls").single().getString("_id")
            assertEquals("left", stored("team_members", "userId" to "user-dev", "teamId" to teamId).single().getString("status"))
            // Leaving opens the player's slot again.
            assertEquals(1, stored("team_members", "teamId" to teamId, "isPlaceholder" to true, "status" to "active").size)
        }
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = LocalBackend.restart()
    }
}
