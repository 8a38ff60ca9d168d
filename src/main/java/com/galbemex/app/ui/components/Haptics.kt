package com.galbemex.app.ui.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.galbemex.app.ui.theme.LocalRedwinndColors
import com.galbemex.app.ui.theme.MotionTokens
import com.galbemex.app.ui.theme.PillShape
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.size
import androidx.compose.material3.OutlinedTextField
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import coil.compose.AsyncImage
import com.galbemex.app.data.model.User
import java.text.NumberFormat
import java.util.Locale

/** [Haptics] bound to the composition's haptic feedback. */
@Composable
fun rememberHaptics(): Haptics {
    val feedback = LocalHapticFeedback.current
    return remember(feedback) { Haptics(feedback) }
}

/** Deliberate, consistent haptics keyed to semantic moments. */
class Haptics(private val feedback: HapticFeedback) {
    /** Subtle tick — toggles, opening, selection changes. */
    fun select() = play(HapticFeedbackType.SegmentTick)
    /** Medium confirm — a save/submit went through. */
    fun success() = play(HapticFeedbackType.Confirm)
    /** Distinct cue that something was rejected/failed. */
    fun failure() = play(HapticFeedbackType.Reject)
    /** Tick for list and drawer navigation. */
    fun tick() = play(HapticFeedbackType.SegmentFrequentTick)
    /** Light tap on a button press. */
    fun tap() = play(HapticFeedbackType.VirtualKey)
    /** Click for expanding and opening rows. */
    fun click() = play(HapticFeedbackType.ContextClick)

    // `performHapticFeedback` is a cosmetic vibration that can throw where haptics
    // aren't supported; any such failure is ignored.
    fun play(type: HapticFeedbackType) {
        // Catches Throwable, so errors as well as exceptions from the call never reach the caller.
        try {
            feedback.performHapticFeedback(type)
        } catch (e: Throwable) {
            // No supported haptic on this platform — ignore the cosmetic feedback.
        }
    }
}

/** A whole-rupee amount with Indian digit grouping, e.g. 123456 → "₹1,23,456". */
fun Long.asRupees(): String = "₹" + NumberFormat.getIntegerInstance(Locale("en", "IN")).format(this)

/**
 * A clickable surface: [content] sits centred on [color] in [shape], with [contentColor] as the
 * content colour; presses show the theme's press indication.
 */
@Composable
fun PressableSurface(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = MaterialTheme.shapes.medium,
    color: Color = LocalRedwinndColors.current.surface,
    contentColor: Color = LocalRedwinndColors.current.textPrimary,
    border: BorderStroke? = null,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = modifier
            .clip(shape)
            .background(color, shape)
            .then(if (border != null) Modifier.border(border, shape) else Modifier)
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        CompositionLocalProvider(LocalContentColor provides contentColor) { content() }
    }
}

/**
 * Segmented control — one pill "thumb" that slides between the equal-width
 * segments; the selected label takes onPrimary, the others secondary text.
 */
@Composable
fun SegmentedTabs(
    labels: List<String>,
    selected: Int,
    onSelect: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalRedwinndColors.current
    val haptics = rememberHaptics()
    BoxWithConstraints(
        modifier
            .height(44.dp)
            .clip(PillShape)
            .background(colors.surfaceSunken)
            .padding(4.dp),
    ) {
        // coerceAtLeast(1) prevents division by zero when labels is empty. For example, 300dp
        // across 3 tabs gives 100dp segments.
        val segmentWidth = maxWidth / labels.size.coerceAtLeast(1)
        // The target is the selected segment's left edge; index 2 of 3 at 300dp slides the
        // thumb to 200dp.
        val indicatorLeft by animateDpAsState(selected * segmentWidth, MotionTokens.Spatial.Pill, label = "segment")
        // The thumb is emitted before the row, so it is drawn underneath the labels. The lambda
        // form of offset is read at placement, so thumb movement need not recompose this block.
        Box(
            Modifier
                .offset { IntOffset(indicatorLeft.roundToPx(), 0) }
                .width(segmentWidth)
                .fillMaxHeight()
                .clip(PillShape)
                .background(colors.primary),
        )
        Row(Modifier.fillMaxSize()) {
            labels.forEachIndexed { i, tab ->
                val active = i == selected
                val labelColor by animateColorAsState(
                    if (active) colors.onPrimary else colors.textSecondary, tween(180), label = "segmentLabel",
                )
                // Every cell has weight 1 with fill, giving equal widths that match segmentWidth,
                // which keeps the thumb aligned with its cell.
                Box(
                    Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .clip(PillShape)
                        .selectable(selected = active, role = Role.Tab) {
                            // Haptics fire only when switching to a different tab; reselecting
                            // the current tab still calls onSelect.
                            if (!active) haptics.select()
                            onSelect(i)
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    Text(tab, color = labelColor, maxLines = 1, style = MaterialTheme.typography.titleSmall)
                }
            }
        }
    }
}

/** A translucent card with a hairline rim that holds [content]. */
@Composable
fun GlassCard(
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 24.dp,
    content: @Composable () -> Unit,
) {
    val colors = LocalRedwinndColors.current
    val shape = RoundedCornerShape(cornerRadius)
    Box(
        modifier
            .clip(shape)
            .background(colors.surface.copy(alpha = 0.85f), shape)
            .border(1.dp, colors.hairline, shape)
            .padding(24.dp),
    ) { content() }
}

/** A full-width single-line field labelled [label]. */
@Composable
fun GlassTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    visualTransformation: VisualTransformation = VisualTransformation.None,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        singleLine = true,
        visualTransformation = visualTransformation,
        shape = MaterialTheme.shapes.medium,
        modifier = modifier.fillMaxWidth(),
    )
}

/** The form's filled pill button. */
@Composable
fun GlassButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) {
    RwButton(text, onClick, modifier, size = ButtonSize.Large, enabled = enabled)
}

/** The brand's primary call to action. */
@Composable
fun BrandPrimaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) {
    RwButton(text, onClick, modifier, size = ButtonSize.Large, enabled = enabled)
}

/** The player's in-game name, or null when none is set. */
fun playerName(user: User?): String? = user?.inGameName?.trim()?.takeIf { it.isNotBlank() }

/**
 * The player's photo (or initials) inside a ring that fills with the readiness score.
 */
@Composable
fun ReadinessAvatar(
    user: User?,
    size: Dp,
    initialsStyle: TextStyle,
    modifier: Modifier = Modifier,
    ringWidth: Dp = 3.dp,
    ringGap: Dp = 4.dp,
) {
    val colors = LocalRedwinndColors.current
    val score = remember(user) { user?.readinessStatus?.score ?: 0 }
    val progress = animateFloatAsState(score.coerceIn(0, 100) / 100f, label = "readiness")
    Box(
        modifier
            .size(size)
            .drawBehind(ReadinessAvatarRingLambda(ringWidth, colors.slotTrack, colors.primary, progress)),
        contentAlignment = Alignment.Center,
    ) {
        val inner = Modifier
            .padding(ringWidth + ringGap)
            .fillMaxSize()
            .clip(CircleShape)
            .background(colors.surfaceRaised)
        val photo = user?.photoUrl.orEmpty()
        if (photo.isNotBlank()) {
            AsyncImage(photo, null, inner, contentScale = ContentScale.Crop)
        } else {
            val name = playerName(user) ?: user?.displayName.orEmpty()
            val initials = name.split(" ").filter { it.isNotBlank() }.take(2).joinToString("") { it.take(1) }.uppercase()
            Box(inner, contentAlignment = Alignment.Center) {
                Text(initials.ifEmpty { "?" }, style = initialsStyle, color = colors.textPrimary)
            }
        }
    }
}
