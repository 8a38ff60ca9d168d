/*
 * Checks the blocking update gate MainActivity shows when the backend publishes a newer version
 * code. It covers the download and the hand-off of the APK to the installer through a
 * file-provider view intent, a failed download that offers a retry, and a failure while the app is
 * in the background. In that last case the download is left to a Wi-Fi-only WorkManager job. Tests
 * run in name order, so the background test runs first, then the failed download, then the full
 * flow. Tests that need a failing download restart the backend with version code 3 and restore 2
 * in finally, so every later step sees version 2 again.
 */
package com.galbemex.app.update

import android.app.ActivityManager
import android.content.Intent
import android.os.Process
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.galbemex.app.AppHostRunner
import com.galbemex.app.LocalBackend
import com.galbemex.app.MainActivity
import com.galbemex.app.auth.waitForText
import com.galbemex.app.shell.startedIntent
import com.galbemex.app.shell.connectWifi
import androidx.compose.ui.test.onAllNodesWithText
import org.junit.FixMethodOrder
import org.junit.runners.MethodSorters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Issue 15: the stand-in publishes version 2 while this build is version 1. */
@RunWith(AppHostRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", instrumentedPackages = ["androidx.graphics.path"])
class UpdateGateTest {
    /**
     * The rule launches MainActivity before each test, so every test starts on the gate.
     */
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun gateBlocksTheAppThenDownloadsAndHandsTheApkToTheInstaller() {
        rule.waitForText("Update to keep playing")
        rule.onNodeWithText("Faster match lobby and bug fixes.").assertExists()
        rule.onNodeWithText("Download update").performClick()
        rule.waitForText("Install update")
        rule.onNodeWithText("100%").assertExists()
        // The downloaded file is named after the published version code and must be the full
        // 262,144 bytes.
        assertEquals(256 * 1024L, File(rule.activity.cacheDir, "app_update_2.apk").length())
        rule.onNodeWithText("Install update").performClick()
        val intent = startedIntent()!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/vnd.android.package-archive", intent.type)
        // The installer gets a content URI from the app's file provider, not a raw file path.
        assertEquals("com.galbemex.app.fileprovider", intent.data?.authority)
        // Going back from the gate finishes the activity rather than letting the user into the
        // app.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        assertTrue(rule.activity.isFinishing)
    }

    @Test fun aFailedDownloadShowsTryAgainWithoutAFullMeter() {
        rule.waitForText("Update to keep playing")
        LocalBackend.restart("--update-version-code", "3") // version 2's APK is gone
        try {
            rule.onNodeWithText("Download update").performClick()
            rule.waitForText("Try again")
            // After the failure the meter reads 0% instead of showing the download as full.
            rule.onNodeWithText("0%").assertExists()
        } finally {
            LocalBackend.restart("--update-version-code", "2")
        }
        // The backend publishes version 2 again, so this retry succeeds.
        rule.onNodeWithText("Try again").performClick()
        rule.waitForText("Install update")
    }

    /** Runs first: WorkManager stays the first test's for the whole class. */
    @Test fun aBackgroundFailureIsLeftToTheWifiWorkerWhoseDownloadIsInstalled() {
        rule.waitForText("Update to keep playing")
        val app = rule.activity.application
        // Reporting the app's own process as cached makes the app look backgrounded when the
        // download fails, which is the case this test covers.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(
            ActivityManager.RunningAppProcessInfo(app.packageName, Process.myPid(), null)
                .apply { importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED },
        ))
        LocalBackend.restart("--update-version-code", "3")
        try {
            rule.onNodeWithText("Download update").performClick()
            rule.waitForText("Try again")
        } finally {
            LocalBackend.restart("--update-version-code", "2")
        }
        rule.onNodeWithText("WIFI_RESUME").assertDoesNotExist()
        // single() requires exactly one job under this unique name. It must still be waiting and
        // must require an unmetered network.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("pending_update_download").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        assertEquals(NetworkType.UNMETERED, work.constraints.requiredNetworkType)
        // Once Wi-Fi is up the worker finishes the file, and the gate offers to install it.
        rule.waitUntil(20_000) { connectWifi(); rule.onAllNodesWithText("Install update").fetchSemanticsNodes().isNotEmpty() }
        // The worker's file has the same full size as a download made in the foreground.
        assertEquals(256 * 1024L, File(rule.activity.cacheDir, "app_update_2.apk").length())
        startedIntent()
        rule.onNodeWithText("Install update").performClick()
        assertEquals("application/vnd.android.package-archive", startedIntent()!!.type)
    }

    companion object {
        /**
         * Publishes version code 2, which every test that changes it restores before it ends.
         */
        @BeforeClass @JvmStatic fun backend() = LocalBackend.restart("--update-version-code", "2")
    }
}
