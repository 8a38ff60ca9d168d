/*
 * Checks an onboarded player's launch, theme and navigation through the real activity. It covers
 * the loader on cold start, the status bars following the stored theme mode, and the top bar,
 * dock, drawer and inbox switching screens. The seeded player is signed in once for the class, so
 * each launch lands on Home, which waitForHome finds by its dock tab description. Screens are told
 * apart by which tab is selected and by labels found with waitForLabel and waitForDesc.
 */
package com.galbemex.app.shell

import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.WindowCompat
import com.galbemex.app.AppHostRunner
import com.galbemex.app.LocalBackend
import com.galbemex.app.MainActivity
import com.galbemex.app.TestAccounts
import com.galbemex.app.data.preferences.ThemeMode
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Issue 4: a signed-in, onboarded user's cold start, theme, shell and routes. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = ["androidx.graphics.path"], qualifiers = "w411dp-h891dp")
class ShellTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun coldStartShowsTheLoaderThenTheGateLandsOnHome() {
        // Stopping the clock's automatic advance holds the first frames, so the loader can be seen
        // before the gate resolves. It is switched back on before waiting on anything else.
        rule.mainClock.autoAdvance = false
        rule.waitForIdle()
        assertTrue(rule.onAllNodes(hasContentDescription("Loading")).fetchSemanticsNodes().isNotEmpty())
        rule.mainClock.autoAdvance = true
        // The loader must disappear before Home is expected, showing that it gives way to the
        // gate's destination.
        rule.waitUntil(30_000) { rule.onAllNodes(hasContentDescription("Loading")).fetchSemanticsNodes().isEmpty() }
        rule.waitForHome()
        rule.onNodeWithContentDescription("Tournaments and scrims").assertIsSelected()
    }

    @Test fun themeFollowsTheStoredMode() {
        rule.waitForHome()
        val prefs = rule.activity.themePreferences
        // Reads the window's status-bar appearance, which is light for a light theme.
        fun lightBars() = WindowCompat.getInsetsController(rule.activity.window, rule.activity.window.decorView)
            .isAppearanceLightStatusBars
        // The bars are light at start and again after SYSTEM, so in this setup the system setting
        // is light.
        assertTrue(lightBars())
        // runBlocking only waits for the write. The bars change once the activity observes the new
        // mode, hence the polling waits after each write.
        runBlocking { prefs.setThemeMode(ThemeMode.DARK) }
        rule.waitUntil(10_000) { !lightBars() }
        runBlocking { prefs.setThemeMode(ThemeMode.SYSTEM) }
        rule.waitUntil(10_000) { lightBars() }
    }

    @Test fun topBarDrawerAndDockSwitchScreens() {
        rule.waitForHome()
        // The wallet balance in the top bar opens the Wallet tab.
        rule.onNodeWithContentDescription("Wallet balance", substring = true).performClick()
        rule.onNodeWithContentDescription("Wallet and payouts").assertIsSelected()
        // Each dock tab is tapped and must become selected. The list ends on Home, so the drawer
        // step starts from there.
        listOf("My matches and rooms", "VEGA Academy", "Player profile", "Tournaments and scrims").forEach {
            rule.onNodeWithContentDescription(it).performClick()
            rule.onNodeWithContentDescription(it).assertIsSelected()
        }
        rule.drawerTo("Academy")
        rule.onNodeWithContentDescription("VEGA Academy").assertIsSelected()
        rule.onNodeWithContentDescription("Open inbox", substring = true).performClick()
        rule.waitForLabel("Notifications")
        // The inbox hides its own bell and shows no dock; back returns to the tab it left.
        rule.onNodeWithContentDescription("Open inbox", substring = true).assertDoesNotExist()
        rule.onNodeWithContentDescription("VEGA Academy").assertDoesNotExist()
        // Back must restore the tab the inbox was opened from, not Home.
        rule.onNodeWithContentDescription("Back").performClick()
        rule.waitForDesc("VEGA Academy")
        rule.onNodeWithContentDescription("VEGA Academy").assertIsSelected()
    }

    @Test fun everyDrawerRouteOpensItsScreen() {
        rule.waitForHome()
        // Maps each drawer row to a label that only its screen shows. Back must return to Home
        // after each one.
        mapOf("My team" to "My team", "Help" to "Search questions", "About Redwinnd" to "How matches work").forEach { (row, shown) ->
            rule.drawerTo(row)
            rule.waitForLabel(shown)
            rule.onNodeWithContentDescription("Back").performClick()
            rule.waitForHome()
        }
        // The drawer's player card is matched by its username text and must open the Profile tab
        // rather than a placeholder screen.
        rule.drawerTo("asha")
        rule.onNodeWithContentDescription("Player profile").assertIsSelected()
        rule.onNodeWithText("Coming soon").assertDoesNotExist()
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() { LocalBackend.restart(); TestAccounts.asha() }
    }
}
