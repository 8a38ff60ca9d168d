package com.galbemex.app.ui.theme

import android.app.Activity
import android.content.res.Configuration
import androidx.compose.foundation.LocalIndication
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbemex.app.data.preferences.ThemeMode
import com.galbemex.app.data.preferences.ThemePreferences
import com.galbemex.app.ui.components.PressIndication
import kotlinx.coroutines.flow.map

// =============================================================================
// Theme
// =============================================================================

/** Pure white / black anchors for the few places outside the token set. */
val Black = Color(0xFF000000)
val White = Color(0xFFFFFFFF)

/** Theme-mode preferences, if provided; null falls back to the system setting. */
val LocalThemePreferences = staticCompositionLocalOf<ThemePreferences?> { null }

/** Scrim for dialogs and drawers. */
val Scrim = Color(0x99000000)

/**
 * The application theme. Wraps content in [RedwinndColors] (the single source of
 * truth for every token), a Material3 [ColorScheme] derived from it, the app's
 * shape scale, and its typography.
 */
@Composable
fun GalbeMexTheme(content: @Composable () -> Unit) {
    // uiMode also packs the UI type bits, so only the night bits are masked out and compared.
    val systemIsDark =
        (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    val systemTheme = if (systemIsDark) ThemeMode.DARK else ThemeMode.LIGHT
    val themePreferences = LocalThemePreferences.current
    // Without preferences the mode is always LIGHT or DARK from the system, never SYSTEM. Keying
    // on systemTheme resets it when the system setting changes.
    val themeMode by if (themePreferences == null) {
        remember(systemTheme) { mutableStateOf(systemTheme) }
    } else {
        // Until the preference flow emits, the system theme is used, so the first frame follows
        // the system setting. Collection pauses while the lifecycle is below STARTED.
        // The stored string is the mode's name; nothing stored yet means SYSTEM.
        remember(themePreferences) {
            themePreferences.themeMode.map { stored -> ThemeMode.entries.firstOrNull { it.name == stored } ?: ThemeMode.SYSTEM }
        }.collectAsStateWithLifecycle(systemTheme)
    }
    val darkTheme = when (themeMode) {
        ThemeMode.SYSTEM -> systemIsDark
        ThemeMode.LIGHT -> false
        ThemeMode.DARK -> true
    }
    val rw = if (darkTheme) RedwinndDarkColors else RedwinndLightColors

    // Material3 colour scheme derived from the Redwind palette.
    val colorScheme = remember(rw) {
        // This branches on the palette's own isDark flag, not darkTheme. Keying remember on rw
        // rebuilds the scheme only when the palette switches.
        if (rw.isDark) darkColorScheme(
            primary = rw.primary,
            onPrimary = rw.onPrimary,
            primaryContainer = rw.surfaceRaised,
            onPrimaryContainer = rw.primaryText,
            secondary = rw.prize,
            onSecondary = Black,
            tertiary = rw.payoutPositive,
            background = rw.background,
            onBackground = rw.textPrimary,
            surface = rw.surface,
            onSurface = rw.textPrimary,
            surfaceVariant = rw.surfaceRaised,
            onSurfaceVariant = rw.textMuted,
            error = rw.payoutNegative,
            outline = rw.hairlineStrong,
            outlineVariant = rw.hairline,
            scrim = Scrim,
            surfaceContainer = rw.surfaceRaised,
            surfaceContainerHigh = rw.surfaceRaised,
            surfaceContainerLow = rw.surfaceSunken,
        ) else lightColorScheme(
            primary = rw.primary,
            onPrimary = rw.onPrimary,
            primaryContainer = rw.surfaceRaised,
            onPrimaryContainer = rw.primaryText,
            secondary = rw.prize,
            onSecondary = White,
            tertiary = rw.payoutPositive,
            background = rw.background,
            onBackground = rw.textPrimary,
            surface = rw.surface,
            onSurface = rw.textPrimary,
            surfaceVariant = rw.surfaceRaised,
            onSurfaceVariant = rw.textMuted,
            error = rw.payoutNegative,
            outline = rw.hairlineStrong,
            outlineVariant = rw.hairline,
            scrim = Scrim,
            surfaceContainer = rw.surfaceRaised,
            surfaceContainerHigh = rw.surfaceRaised,
            surfaceContainerLow = rw.surfaceSunken,
        )
    }

    // Keep the system bar icons in step with the theme.
    val view = LocalView.current
    // Previews run in edit mode without a real Activity window, so the bar update is skipped
    // there.
    if (!view.isInEditMode) {
        // SideEffect runs after every successful composition, so the bar appearance is reapplied
        // whenever darkTheme changes.
        SideEffect {
            // The view's context must be an Activity here; any other context throws on this cast.
            val window = (view.context as Activity).window
            val controller = WindowCompat.getInsetsController(window, view)
            // Dark content icons on a light bar (light theme → true), light on dark.
            controller.isAppearanceLightStatusBars = !darkTheme
            controller.isAppearanceLightNavigationBars = !darkTheme
        }
    }

    // The palette is provided outside MaterialTheme so the Redwind tokens and the derived Material
    // scheme always come from the same rw.
    CompositionLocalProvider(LocalRedwinndColors provides rw) {
        MaterialTheme(
            colorScheme = colorScheme,
            typography = Typography,
            shapes = RedwinndShapes,
        ) {
            // Replace Material's ripple with a faint, theme-aware press wash.
            CompositionLocalProvider(
                LocalIndication provides PressIndication(
                    if (rw.isDark) Color.White.copy(alpha = 0.06f)
                    else Color.Black.copy(alpha = 0.05f),
                ),
            ) { content() }
        }
    }
}
