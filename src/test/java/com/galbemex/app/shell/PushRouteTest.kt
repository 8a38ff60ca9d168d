package com.galbemex.app.shell

import android.content.Intent
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.test.core.app.ActivityScenario
import androidx.test.platform.app.InstrumentationRegistry
import com.galbemex.app.AppHostRunner
import com.galbemex.app.LocalBackend
import com.galbemex.app.MainActivity
import com.galbemex.app.TestAccounts
import com.galbemex.app.notifications.PushRouter
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Issue 4 job 5: a notification's target opens its screen, from onCreate or onNewIntent. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = ["androidx.graphics.path"], qualifiers = "w411dp-h891dp")
class PushRouteTest {
    // The v2 rule queues coroutines as Android's main dispatcher does (the pending target and the
    // back stack reach the router in the order they change).
    @get:Rule val rule = createEmptyComposeRule()

    private fun intent(target: String?) = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        .apply { target?.let { putExtra(PushRouter.EXTRA_TARGET, it) } }

    @Test fun launchTargetWaitsForHomeThenOpensTheEvent() {
        ActivityScenario.launch<MainActivity>(intent("event:evt-vr-cup")).use {
            rule.waitForLabel("Vanguard Monsoon Cup - QUALIFIER")
        }
    }

    @Test fun newIntentTargetsOpenTabsRoutesAndLinks() = ActivityScenario.launch<MainActivity>(intent(null)).use { app ->
        fun tap(target: String) = app.onActivity {
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, intent(target))
        }
        rule.waitForHome()
        tap("wallet")
        rule.waitForIdle()
        rule.onNodeWithContentDescription("Wallet and payouts").assertIsSelected()
        tap("team")
        rule.waitForLabel("My team")
        // A tab target from a deeper screen pops back to Home first.
        tap("matches")
        rule.waitForDesc("My matches and rooms")
        rule.onNodeWithContentDescription("My matches and rooms").assertIsSelected()
        tap("inbox")
        // The inbox is the one screen whose top bar has no bell.
        rule.waitUntil { rule.onAllNodes(hasContentDescription("Open inbox", substring = true)).fetchSemanticsNodes().isEmpty() }
        tap("https://example.org/news")
        rule.waitForIdle()
        assertEquals("https://example.org/news", startedIntent()?.takeIf { it.action == Intent.ACTION_VIEW }?.dataString)
        tap("nonsense")
        assertEquals(null, PushRouter.pending.value)
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() { LocalBackend.restart(); TestAccounts.asha() }
    }
}
