/*
 * Drives the My team screen through three user flows: joining by invite code and then reporting
 * the team, a leader declining a join request, and moving from the menu cards to other screens.
 * Each test signs in a seeded user with myTeamAs, acts through the shared steps, and reads the
 * stored MongoDB documents wherever a change should have reached the server. The backend is
 * restarted once before the class, not before each test, so writes from one test stay visible to
 * the ones after it.
 */
package com.galbemex.app.team

import androidx.compose.ui.test.junit4.createEmptyComposeRule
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
import com.galbemex.app.shell.waitForLabel
import androidx.test.espresso.Espresso

@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", instrumentedPackages = ["androidx.graphics.path"])
class MyTeamMoreTest {
    /**
     * The empty rule launches no activity itself; the scenario from myTeamAs supplies it, and
     * `use` closes it when the test ends.
     */
    @get:Rule val rule = createEmptyComposeRule()

    /** A wrong code shows the server's refusal; Dev joins Asha Squad by its code and reports it from the options sheet. */
    @Test fun joinByCodeThenReport() = rule.myTeamAs("user-dev", "dev@example.com", "Dev Patel").use {
        rule.press("Join with a code")
        // This code is expected to match no team, so the refusal toast is checked before the real
        // code is tried.
        rule.enter("NOPE00")
        rule.press("Join team")
        rule.waitToast("No team has that invite code")
        rule.enter("ASHA01")
        rule.press("Join team")
        rule.waitToast("Joined the team")
        // single() also fails if the join wrote more than one membership row for Dev in this team.
        assertEquals("active", stored("team_members", "teamId" to "team-asha", "userId" to "user-dev").single().getString("status"))
        rule.press("Options")
        rule.press("Report team")
        rule.waitText("Thanks. The team has been reported.")
        assertEquals("user-dev", stored("reports", "teamId" to "team-asha").single().getString("reporterId"))
    }

    /** The leader sees the request on the Requests tab and declines it. */
    @Test fun leaderDeclinesAJoinRequest() = rule.myTeamAs("user-asha", "asha@example.com", "Asha Rao").use {
        // press matches by substring, so this finds the tab whose label carries a pending count of
        // 1.
        rule.press("Requests 1")
        rule.waitText("Looking for a squad")
        rule.press("Decline")
        rule.waitToast("Application declined")
        assertEquals("declined", stored("team_join_requests", "_id" to "jr-dev-asha").single().getString("status"))
    }

    /** The Help/About card under the team list opens About, the My team/Leaderboard card the Leaderboard. */
    @Test fun menuCardsNavigate() = rule.myTeamAs("user-nina", "nina@example.com", "Nina Shah").use {
        rule.waitText("How teams work")
        rule.pressListRow("menu-help", "About Northvale")
        rule.waitForLabel("How matches work")
        // Back from About returns to My team, where the list is scrolled again to reach the second
        // card.
        Espresso.pressBack()
        rule.pressListRow("menu-tools", "Leaderboard")
        rule.waitForLabel("Coming soon")
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = LocalBackend.restart()
    }
}
