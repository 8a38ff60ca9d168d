package com.galbemex.app

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.galbemex.app.analytics.UserActivityTracker
import com.galbemex.app.data.preferences.ThemePreferences
import com.galbemex.app.data.remote.GalbeMexApi
import com.galbemex.app.ui.components.ForcedUpdateGate
import com.galbemex.app.ui.components.loader.BrandLoaderState
import com.galbemex.app.ui.navigation.AppNavigation
import com.galbemex.app.util.UpdateManager

/**
 * The activity's root content: the navigation gate with the shell, the forced-update gate over
 * it, and the start-up loader told to finish once the app underneath is mounted.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun SurfaceContent(
    api: GalbeMexApi,
    updateManager: UpdateManager,
    themePreferences: ThemePreferences,
    activityTracker: UserActivityTracker,
    loader: BrandLoaderState,
) {
    AppNavigation(onSignedOutCleanup = { })
    ForcedUpdateGate(updateManager)
    // The app is mounted: the loader runs its exit and then reports finished. Then the update
    // manifest is checked; a newer version raises the gate above.
    LaunchedEffect(Unit) {
        loader.ready = true
        loader.progress = 1f
        updateManager.checkForUpdates()
    }
}
