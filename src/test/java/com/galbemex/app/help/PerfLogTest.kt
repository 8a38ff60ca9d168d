/*
 * Opens the About screen's performance log, captures a snapshot and checks that the shared log
 * holds both a line recorded since start-up and the snapshot's marker. shared taps the share
 * button and digs the text out of the chooser intent it starts.
 */
package com.galbemex.app.help

import android.content.Intent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.galbemex.app.account.waitFor
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.galbemex.app.AppHostRunner
import com.galbemex.app.LocalBackend
import com.galbemex.app.MainActivity
import com.galbemex.app.TestAccounts
import com.galbemex.app.shell.drawerTo
import com.galbemex.app.shell.startedIntent
import com.galbemex.app.shell.waitForHome
import com.galbemex.app.shell.waitForLabel
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Issue 14: PerfLog runs from the start; About's log sheet shares its lines and captures a snapshot. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = ["androidx.graphics.path"], qualifiers = "w411dp-h891dp")
class PerfLogTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Each step returns null on a mismatch: no started intent, an intent that is not a chooser, or
     * an inner intent that is not ACTION_SEND. The log text is returned only when all of these
     * match.
     */
    private fun shared(): String? {
        rule.onNodeWithText("Share / send log to developer").performClick()
        val seen = startedIntent()
        val chooser = seen?.takeIf { it.action == Intent.ACTION_CHOOSER }
        val send = chooser?.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
        return send?.takeIf { it.action == Intent.ACTION_SEND }?.getStringExtra(Intent.EXTRA_TEXT)
    }

    @Test fun logSheetSharesTheLinesSinceStartAndCapturesASnapshot() {
        rule.waitForHome()
        rule.drawerTo("About Redwinnd")
        rule.onNodeWithText("Performance log").performScrollTo().performClick()
        // The rate label shows that the log sheet is open before the snapshot is taken.
        rule.waitForLabel("Last rendered rate")
        // The snapshot re-reads the log: the share then holds the start's lines and the snapshot.
        rule.onNodeWithText("Capture a snapshot now").performClick()
        // Each poll taps share again, so the retries keep going until the shared text holds both
        // markers, for up to 20 s.
        rule.waitFor(20_000) { shared()?.let { "SCREEN refresh" in it && "USER-SNAPSHOT" in it } == true }
    }

    companion object {
        /**
         * Restarts the backend and runs TestAccounts.asha once, before the class.
         */
        @BeforeClass @JvmStatic fun backend() { LocalBackend.restart(); TestAccounts.asha() }
    }
}
