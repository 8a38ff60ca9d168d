package com.galbemex.app.ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The colour roles of the app theme, one instance per light or dark mode.
 */
@Immutable
data class RedwinndColors(
    val background: Color,
    val surface: Color,
    val surfaceRaised: Color,
    val surfaceSunken: Color,
    val hairline: Color,
    val hairlineStrong: Color,
    val primary: Color,
    /** Content drawn on a `primary`-filled surface (#FFFFFF). */
    val onPrimary: Color,
    val primaryText: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val textMuted: Color,
    /** In the dark palette prize and prizeFill hold the same value. */
    val prize: Color,
    val prizeFill: Color,
    val slotOpen: Color,
    val slotFilling: Color,
    val slotClosed: Color,
    val slotTrack: Color,
    val live: Color,
    val payoutPositive: Color,
    val payoutNegative: Color,
    val dockTop: Color,
    val dockBottom: Color,
    val dockRim: Color,
    val dockIconIdle: Color,
    val dockIconActive: Color,
    /** True for the dark palette and false for the light one. */
    val isDark: Boolean,
)
