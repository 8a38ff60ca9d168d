/*
 * Shows a row of tappable theme tiles, one for each ThemeMode entry, each with a small drawn phone
 * preview, and can bind the row to stored theme preferences. The stateful overload reads the
 * stored mode string from ThemePreferences and maps it to a ThemeMode. It then passes that mode to
 * the stateless overload and writes any new choice back through a coroutine. The stateless
 * overload marks the tile whose mode equals the current one as selected, and each ThemeTile
 * animates its ring, check badge and press scale from that flag. drawMiniScreen paints the preview
 * with fractions of the canvas size, so it works at any tile size; the palettes and Crimson are
 * shared by the tile and the preview.
 */
package com.galbemex.app.ui.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selectableGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbemex.app.data.preferences.ThemeMode
import com.galbemex.app.data.preferences.ThemePreferences
import com.galbemex.app.ui.theme.LocalRedwinndColors
import com.galbemex.app.ui.theme.LocalThemePreferences
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/** Drop-in: binds to [ThemePreferences]. */
@Composable
fun ThemeModeSwitch(modifier: Modifier = Modifier) {
    // Without a ThemePreferences instance in the composition, nothing is rendered at all.
    val prefs = LocalThemePreferences.current ?: return
    val colors = LocalRedwinndColors.current
    val scope = rememberCoroutineScope()
    val haptics = rememberHaptics()
    // The flow is remembered per prefs instance, so a new instance gets a new mapping. Stored
    // strings are matched against enum names: a string that matches no entry maps to SYSTEM, and
    // SYSTEM is also shown until the first value arrives.
    val mode by remember(prefs) { prefs.themeMode.map { stored -> ThemeMode.entries.firstOrNull { it.name == stored } ?: ThemeMode.SYSTEM } }
        .collectAsStateWithLifecycle(initialValue = ThemeMode.SYSTEM)

    // Selection runs the haptic call first, then launches the write. The displayed mode changes
    // only when the stored flow emits the new value.
    ThemeModeSwitch(
        mode = mode,
        onSelect = { newMode ->
            haptics.select()
            scope.launch { prefs.setThemeMode(newMode) }
        },
        modifier = modifier,
    )
}

/**
 * Stateless form: the caller owns the current mode and receives the requested mode through
 * onSelect.
 */
@Composable
fun ThemeModeSwitch(
    mode: ThemeMode,
    onSelect: (ThemeMode) -> Unit,
    modifier: Modifier = Modifier,
) {
    // selectableGroup on the row, together with the RadioButton role on each tile, lets
    // accessibility services treat the tiles as one radio group.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .semantics { selectableGroup() },
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) gives every tile an equal share of the width left after the 12dp gaps.
        // Tapping the already selected tile does nothing, so onSelect only fires when the mode
        // would change.
        ThemeMode.entries.forEach { option ->
            ThemeTile(
                mode = option,
                selected = option == mode,
                onClick = { if (option != mode) onSelect(option) },
                modifier = Modifier.weight(1f),
            )
        }
    }
}

/**
 * A single preview tile whose visuals come entirely from the selected flag and its own press
 * state.
 */
@Composable
fun ThemeTile(
    mode: ThemeMode,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalRedwinndColors.current
    // The same interaction source is read here for the press animation and passed to selectable,
    // so the pressed state reflects the tile's own clicks.
    val interaction = remember { MutableInteractionSource() }
    val pressed by interaction.collectIsPressedAsState()

    // Ripple indication is turned off below, so this shrink to 95% is the only press feedback. The
    // damping of 0.55 lets it bounce slightly on release.
    val pressScale by animateFloatAsState(
        targetValue = if (pressed) 0.95f else 1f,
        animationSpec = spring(dampingRatio = 0.55f, stiffness = 400f),
        label = "tilePress",
    )
    // The ring colour and width (1dp to 2dp) both use the same 180ms tween, so they change
    // together.
    val ringColor by animateColorAsState(
        targetValue = if (selected) Crimson else colors.hairline,
        animationSpec = tween(180),
        label = "tileRing",
    )
    val ringWidth by animateDpAsState(
        targetValue = if (selected) 2.dp else 1.dp,
        animationSpec = tween(180),
        label = "ringWidth",
    )
    // With a damping of 0.5 the spring can overshoot past its target, including below zero when
    // fading out.
    val checkAlpha by animateFloatAsState(
        targetValue = if (selected) 1f else 0f,
        animationSpec = spring(dampingRatio = 0.5f, stiffness = 1500f),
        label = "tileCheck",
    )

    Column(
        modifier = modifier
            .graphicsLayer {
                // Scaling in graphicsLayer changes only the drawing, not the measured size, so
                // neighbouring tiles do not shift while one is pressed.
                scaleX = pressScale
                scaleY = pressScale
            }
            .selectable(
                selected = selected,
                interactionSource = interaction,
                indication = null,
                role = Role.RadioButton,
                onClick = onClick,
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Mini phone frame with a fixed portrait aspect ratio.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.8f) // ~200x250 portrait proportion
                .border(ringWidth, ringColor, RoundedCornerShape(18.dp))
                .padding(4.dp)
                .clip(RoundedCornerShape(14.dp)),
        ) {
            // Only DARK uses the dark palette; SYSTEM and LIGHT both draw the light preview.
            Canvas(Modifier.fillMaxSize()) {
                drawMiniScreen(if (mode == ThemeMode.DARK) DarkMini else LightMini)
            }

            // The badge leaves composition once the fade drops to 0.01 or below, which also hides
            // any spring overshoot under zero.
            if (checkAlpha > 0.01f) {
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(6.dp)
                        .size(20.dp)
                        .graphicsLayer { alpha = checkAlpha }
                        .clip(CircleShape)
                        .background(Crimson),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        imageVector = Icons.Rounded.Check,
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = Color.White,
                    )
                }
            }
        }

        Spacer(Modifier.height(8.dp))

        Text(
            text = mode.label,
            style = MaterialTheme.typography.labelLarge,
            color = if (selected) colors.textPrimary else colors.textMuted,
            maxLines = 1,
        )
    }
}

/** Tile caption: the mode's name in title case ("System", "Light", "Dark"). */
private val ThemeMode.label: String get() = name.lowercase().replaceFirstChar { it.uppercase() }

/** Renders a tiny mock phone screen with the given palette. */
fun DrawScope.drawMiniScreen(palette: MiniPalette) {
    // Every shape is placed by fractions of width and height. For example, a 100×125 canvas puts
    // the header at x=10, y=10 with size 42×5.6.
    val w = size.width
    val h = size.height

    // Background
    drawRect(palette.background)

    // Header line
    drawRoundRect(
        color = palette.text,
        topLeft = Offset(w * 0.10f, h * 0.08f),
        size = Size(w * 0.42f, h * 0.045f),
        cornerRadius = CornerRadius(h),
    )

    // Hero card with two text bars and an accent button
    drawRoundRect(
        color = palette.surface,
        topLeft = Offset(w * 0.08f, h * 0.18f),
        size = Size(w * 0.84f, h * 0.3f),
        cornerRadius = CornerRadius(w * 0.05f),
    )
    // Both muted text bars start at the same x (0.15w) and differ only in width, like a title line
    // and a shorter subtitle.
    drawRoundRect(
        color = palette.muted,
        topLeft = Offset(w * 0.15f, h * 0.24f),
        size = Size(w * 0.5f, h * 0.035f),
        cornerRadius = CornerRadius(h),
    )
    drawRoundRect(
        color = palette.muted,
        topLeft = Offset(w * 0.15f, h * 0.3f),
        size = Size(w * 0.34f, h * 0.035f),
        cornerRadius = CornerRadius(h),
    )
    // The accent button spans 0.38h to 0.44h, which keeps it inside the hero card that ends at
    // 0.48h.
    drawRoundRect(
        color = Crimson,
        topLeft = Offset(w * 0.15f, h * 0.38f),
        size = Size(w * 0.36f, h * 0.06f),
        cornerRadius = CornerRadius(h),
    )

    // List rows
    val cardColor = palette.surface
    val barColor = palette.muted
    // Two rows: i=0 spans 0.54h–0.65h and i=1 spans 0.68h–0.79h, leaving a 0.03h gap and ending
    // before the bottom bar at 0.86h.
    for (i in 0..1) {
        // The thumb centre (top + 0.055h) is half the 0.11h row height, and the text bar (top +
        // 0.04h, 0.03h tall) has the same vertical centre.
        val top = h * (0.54f + i * 0.14f)
        drawRoundRect(
            color = cardColor,
            topLeft = Offset(w * 0.08f, top),
            size = Size(w * 0.84f, h * 0.11f),
            cornerRadius = CornerRadius(w * 0.05f),
        )
        // thumb
        drawCircle(
            color = barColor,
            radius = h * 0.028f,
            center = Offset(w * 0.18f, top + h * 0.055f),
        )
        // text bars
        drawRoundRect(
            color = barColor,
            topLeft = Offset(w * 0.28f, top + h * 0.04f),
            size = Size(w * 0.44f, h * 0.03f),
            cornerRadius = CornerRadius(h),
        )
    }

    // Bottom bar
    val barTop = h * 0.86f
    // The bar spans 0.86h–0.94h. A corner radius of the full height is larger than half of any bar
    // here, so the bar's ends are drawn fully round.
    drawRoundRect(
        color = palette.surface,
        topLeft = Offset(w * 0.14f, barTop),
        size = Size(w * 0.72f, h * 0.08f),
        cornerRadius = CornerRadius(h),
    )
    // The dot's centre at 0.9h is the vertical middle of the bottom bar (0.86h + 0.08h / 2).
    drawCircle(
        color = Crimson,
        radius = h * 0.022f,
        center = Offset(w * 0.72f, h * 0.9f),
    )
}

/** Colors used to draw a mini screen preview. */
data class MiniPalette(
    val background: Color,
    val surface: Color,
    val text: Color,
    val muted: Color,
)

/**
 * Warm near-white background with a pure white surface, so cards stand out only slightly from the
 * background.
 */
val LightMini = MiniPalette(
    background = Color(0xFFFFFAF9),
    surface = Color(0xFFFFFFFF),
    text = Color(0xFF2D1F1F),
    muted = Color(0xFFE3D3D3),
)

/**
 * Near-black background with a lighter surface, so the cards stay visible in the dark preview.
 */
val DarkMini = MiniPalette(
    background = Color(0xFF07070A),
    surface = Color(0xFF1A1A20),
    text = Color(0xFFF5F3F3),
    muted = Color(0xFF3A3A44),
)

/**
 * Accent colour shared by the selection ring, the check badge and the button and dot drawn in both
 * previews.
 */
val Crimson = Color(0xFFD62828)
