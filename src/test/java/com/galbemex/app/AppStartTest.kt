/*
 * Starts the backend, launches MainActivity through the rule, then checks the application class,
 * the app and activity dependencies and the first composed content.
 */
package com.galbemex.app

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * AppHostRunner installs the manifest's content providers before Application.onCreate runs.
 */
@RunWith(AppHostRunner::class)
class AppStartTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun appStartsWithItsComponentsAndFirstContent() {
        val app = ApplicationProvider.getApplicationContext<android.content.Context>()
        assertTrue(app is GalbeMexApp)
        assertNotNull((app as GalbeMexApp).pushRegistrar)
        val activity = rule.activity
        assertNotNull(activity.themePreferences)
        assertNotNull(activity.api)
        assertNotNull(activity.updateManager)
        assertNotNull(activity.activityTracker)
        // Waits for composition to settle before the root node is checked.
        rule.waitForIdle()
        rule.onRoot().assertExists()
    }

    companion object {
        /**
         * Runs before the rule launches the activity, so the backend is up when the app starts.
         */
        @BeforeClass @JvmStatic fun backend() = LocalBackend.restart()
    }
}
