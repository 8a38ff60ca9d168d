package com.galbemex.app

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.google.firebase.auth.FirebaseAuth
import com.galbemex.app.analytics.UserActivityTracker
import com.galbemex.app.data.preferences.ThemePreferences
import com.galbemex.app.data.remote.GalbeMexApi
import com.galbemex.app.notifications.MatchAlertWorker
import com.galbemex.app.ui.components.loader.BrandLoaderOverlay
import com.galbemex.app.ui.components.loader.BrandLoaderState
import com.galbemex.app.ui.components.loader.rememberAnimationsOff
import com.galbemex.app.ui.components.trackScrollIdle
import com.galbemex.app.ui.theme.LocalThemePreferences
import com.galbemex.app.ui.theme.GalbeMexTheme
import com.galbemex.app.util.PerfLog
import com.galbemex.app.util.UpdateManager
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject

/**
 * Single Activity hosting the Compose content.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    @Inject lateinit var themePreferences: ThemePreferences
    @Inject lateinit var api: GalbeMexApi
    @Inject lateinit var updateManager: UpdateManager
    @Inject lateinit var activityTracker: UserActivityTracker

    /**
     * The result is ignored, so a denial leaves the app running without notifications.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen library must be installed before super.onCreate, or the splash theme
        // is never swapped out correctly.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        // The activity is re-created on rotation and similar changes; the guard keeps PerfLog
        // initialised once per process.
        if (!PerfLog.started) {
            PerfLog.init(application)
        }
        // Per-frame timing against the screen's frame budget, sampled on PerfLog's worker thread.
        @Suppress("DEPRECATION")
        val refreshRate = runCatching {
            // A null display, a failed lookup, or a reported rate of 1 Hz or less falls back to 60
            // Hz, so the budget below never divides by zero.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) this@MainActivity.display?.refreshRate else this@MainActivity.windowManager.defaultDisplay.refreshRate
        }.getOrNull()?.takeIf { it > 1f } ?: 60f
        // The frame budget is 1000 / rate; for example, 120 Hz gives 8.3 ms and 60 Hz gives 16.7
        // ms.
        PerfLog.write("SCREEN refresh ${refreshRate.toInt()} Hz, frame budget ${"%.1f".format(Locale.US, 1000f / refreshRate)} ms")
        // Frame metrics arrive on PerfLog.worker rather than the main thread, so FrameWatcher must
        // not touch UI state.
        window.addOnFrameMetricsAvailableListener(PerfLog.FrameWatcher(this, refreshRate), PerfLog.worker)
        // Edge-to-edge with the default system bar styles (transparent status bar, scrimmed
        // navigation bar, both following the system dark mode).
        enableEdgeToEdge()

        // POST_NOTIFICATIONS is a runtime permission only from API 33; while it stays ungranted,
        // the request repeats on every onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val granted = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED
            if (!granted) {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }

        // Route the launch intent (e.g. a notification tap).
        com.galbemex.app.notifications.PushRouter.handle(intent, this)

        // Prefer the highest refresh rate this screen advertises at the SAME resolution as
        // the current mode, then apply its modeId to the window (and preferredRefreshRate on
        // R+). All wrapped in runCatching: a display quirk must never crash startup.
        runCatching {
            val display = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                this@MainActivity.display
            } else {
                @Suppress("DEPRECATION") this@MainActivity.windowManager.defaultDisplay
            }
            if (display != null) {
                val current = display.mode
                // Filtering to the current resolution means a higher rate never changes
                // resolution. For example, with 1080x2400 at 60 and 120 plus 720x1600 at 120, it
                // picks 1080x2400 at 120.
                val sameRes = display.supportedModes.filter {
                    it.physicalWidth == current.physicalWidth && it.physicalHeight == current.physicalHeight
                }
                // This is null when no mode matches, and then the window is left untouched.
                val best = sameRes.maxByOrNull { it.refreshRate }
                if (best != null) {
                    // Assigning the params back to window.attributes is what applies the change.
                    window.attributes = window.attributes.also { attrs ->
                        attrs.preferredDisplayModeId = best.modeId
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            attrs.preferredRefreshRate = best.refreshRate
                        }
                    }
                }
            }
        }

        setContent {
            CompositionLocalProvider(LocalThemePreferences provides themePreferences) {
                GalbeMexTheme {
                    // Startup loader shown over the app on a cold start; the app underneath is
                    // mounted right away.
                    val animationsOff = rememberAnimationsOff()
                    val loader = remember { BrandLoaderState() }
                    // Show the loader only on a fresh start, not when restoring from saved state.
                    val isFirstSetup = rememberSaveable { savedInstanceState == null }
                    // Root that fills the whole window, under the status and navigation bars.
                    Box(modifier = Modifier.fillMaxSize()) {
                        Surface(
                            modifier = Modifier
                                .fillMaxSize()
                                .graphicsLayer()
                                // Scroll-idle tracking: nested scrolling drives ScrollIdle, and
                                // while a scroll is live a preferred frame rate is requested.
                                .trackScrollIdle(),
                            color = MaterialTheme.colorScheme.background,
                        ) {
                            SurfaceContent(
                                api = api, updateManager = updateManager,
                                themePreferences = themePreferences, activityTracker = activityTracker,
                                loader = loader,
                            )
                        }
                        // Loader overlay on a fresh start until it reports finished.
                        if (isFirstSetup && !animationsOff && !loader.finished) {
                            BrandLoaderOverlay(state = loader)
                        }
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Foreground event; failures are swallowed so tracking never breaks the app.
        runCatching { activityTracker.trackEvent("APP_OPEN", "system", mapOf("trigger" to "foreground"), true) }
        // App-open refresh: run MatchAlertWorker once now, under its own unique-work name
        // ("match-alerts-now"), when signed in and connected.
        val isSignedIn = FirebaseAuth.getInstance().currentUser != null
        // The worker is only enqueued while a user is signed in; signed-out starts skip the
        // refresh.
        if (isSignedIn) {
            val request = OneTimeWorkRequestBuilder<MatchAlertWorker>()
                .setConstraints(androidx.work.Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            // REPLACE cancels any earlier request under the same name, so repeated foregrounding
            // keeps at most one of these runs.
            WorkManager.getInstance(this)
                .enqueueUniqueWork("match-alerts-now", ExistingWorkPolicy.REPLACE, request)
        }
    }

    /**
     * super.onNewIntent does not call setIntent, so getIntent() still returns the launch intent
     * here; the new intent is routed directly.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        com.galbemex.app.notifications.PushRouter.handle(intent, this)
    }
}
