/*
 * Renders a tappable card for one bookable template, showing its name and tags, a countdown to the
 * next room, a slot-fill bar, prize and entry figures and a register button. TemplateCard takes
 * the template with an optional slot and fill and passes the fill to SlotBoard and fillColor, so
 * the bar tint and the "left" count follow one colour rule. SlotBoard animates the bar width with
 * an Animatable that restarts whenever the fraction changes, and fades its tint between bands. The
 * card shrinks slightly while pressed through its own MutableInteractionSource. Money and Tag are
 * small text pieces the card reuses.
 */
package com.galbemex.app.ui.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.galbemex.app.data.model.IstSlots
import com.galbemex.app.data.model.ScrimRooms
import com.galbemex.app.data.model.Template
import com.galbemex.app.ui.theme.LocalRedwinndColors
import com.galbemex.app.ui.theme.MotionTokens
import com.galbemex.app.ui.theme.PillShape
import com.galbemex.app.ui.theme.ScoreboardNumerals

/** A muted label above an amount in the given colour. */
@Composable
internal fun Money(label: String, value: String, color: Color) = Column {
    Text(label, style = MaterialTheme.typography.labelMedium, color = LocalRedwinndColors.current.textMuted)
    Text(value, style = ScoreboardNumerals.Medium, color = color)
}

/**
 * The bands are checked top-down and full wins first. A fraction of 0.9 that is not full gives
 * primary, 0.7 gives slotFilling and 0.5 gives slotOpen. A fraction of 1.0 with isFull false still
 * gets primary.
 */
@Composable
fun fillColor(fraction: Float, isFull: Boolean): Color {
    val c = LocalRedwinndColors.current
    return when {
        isFull -> c.slotClosed
        fraction >= 0.85f -> c.primary
        fraction >= 0.6f -> c.slotFilling
        else -> c.slotOpen
    }
}

/**
 * The slot-fill bar: a track with an animated fill in the fill-state colour, split into cells
 * when the team count is between 2 and 30.
 */
@Composable
fun SlotBoard(fill: ScrimRooms.Fill) {
    val c = LocalRedwinndColors.current
    val fraction = fill.fraction
    val inspection = LocalInspectionMode.current
    // Previews start at the final value; otherwise the bar grows from empty.
    val progress = remember { Animatable(if (inspection) fraction else 0f) }
    // Keying on the fraction cancels any running animation and animates from the bar's current
    // value. A live update therefore continues from where the bar is instead of regrowing from
    // zero.
    LaunchedEffect(fraction) {
        progress.animateTo(fraction, MotionTokens.Spatial.Meter)
    }
    // The tint is picked from the target fraction, not the animated progress. The colour can move
    // to its new band while the width is still catching up.
    val tint by animateColorAsState(
        fillColor(fill.fraction, fill.isFull), tween(300), label = "fillTint",
    )
    val track = c.slotTrack
    // Cells appear only for counts from 2 to 30. A count of 1 or 40 yields null and a plain,
    // undivided bar.
    val cells = fill.totalTeams.takeIf { it in 2..30 }
    Canvas(
        Modifier.fillMaxWidth().height(10.dp).semantics {
            // Accessibility reports the real fraction straight away, not the animated width.
            progressBarRangeInfo = ProgressBarRangeInfo(fill.fraction, 0f..1f)
        },
    ) {
        // A radius of half the height gives both ends a full semicircle.
        val radius = CornerRadius(size.height / 2f)
        drawRoundRect(color = track, cornerRadius = radius)
        // progress.value is read inside the draw block, so each animation frame redraws the canvas
        // without recomposing.
        drawRoundRect(
            color = tint,
            size = Size(size.width * progress.value, size.height),
            cornerRadius = radius,
        )
        cells?.let { n ->
            val step = size.width / n
            // Dividers are drawn over the fill in the track colour, so filled cells read as
            // separate blocks. With n = 4 on a 200 px bar, lines fall at 50, 100 and 150.
            for (k in 1 until n) {
                val x = step * k
                drawLine(track, Offset(x, 0f), Offset(x, size.height), strokeWidth = 2.dp.toPx())
            }
        }
    }
}

/**
 * A pill-shaped, raised-surface label used for the card's format and size tags.
 */
@Composable
fun Tag(text: String) = Text(
    text, style = MaterialTheme.typography.labelMedium, color = LocalRedwinndColors.current.textSecondary,
    modifier = Modifier
        .clip(PillShape)
        .background(LocalRedwinndColors.current.surfaceRaised)
        .padding(horizontal = 10.dp, vertical = 4.dp),
)

/**
 * A bookable [Template] as a registration surface: name, format tags, optional "next room"
 * clock (when [slot] is non-null), the live slot-fill bar, the economics row, and the Register
 * button. Tapping the card body calls [onClick]; the button calls [onRegisterClick].
 */
@Composable
fun TemplateCard(
    template: Template,
    slot: ScrimRooms.Slot?,
    fill: ScrimRooms.Fill?,
    onClick: () -> Unit,
    onRegisterClick: () -> Unit,
    modifier: Modifier = Modifier,
    nowMs: Long = System.currentTimeMillis(),
) {
    val c = LocalRedwinndColors.current
    val interaction = remember { MutableInteractionSource() }
    val pressed by interaction.collectIsPressedAsState()
    // The body is scaled to 0.98 while pressed and animates back to 1 on release.
    val scale by animateFloatAsState(
        if (pressed) 0.98f else 1f, MotionTokens.Spatial.Press, label = "templatePress",
    )
    // A one-player requirement counts entrants as "players"; any other value counts them as
    // "teams".
    val unit = if (template.requiredPlayers() == 1) "players" else "teams"
    // A fee of zero or below counts as free. This same test picks the entry colour and the button
    // label further down.
    val entry = if (template.entryFee <= 0L) "Free" else template.entryFee.asRupees()
    Column(
        modifier.fillMaxWidth()
            .graphicsLayer { scaleX = scale; scaleY = scale }
            .clip(MaterialTheme.shapes.large)
            .background(c.surface)
            .clickable(interactionSource = interaction, indication = null, onClick = onClick)
            .padding(16.dp),
    ) {
        Row(verticalAlignment = Alignment.Top) {
            Column(Modifier.weight(1f)) {
                Text(template.name, style = MaterialTheme.typography.titleLarge, color = c.textPrimary,
                    maxLines = 2, overflow = TextOverflow.Ellipsis)
                Spacer(Modifier.height(8.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    Tag(template.type.replaceFirstChar { it.uppercase() })
                    // The size tag appears only when fill data exists with a positive team count.
                    fill?.totalTeams?.takeIf { it > 0 }?.let { Tag("$it $unit") }
                }
            }
            slot?.let {
                Spacer(Modifier.width(12.dp))
                Column(horizontalAlignment = Alignment.End) {
                    // Any slot whose today flag is false is labelled "Tomorrow".
                    Text(if (it.today) "Next room" else "Tomorrow",
                        style = MaterialTheme.typography.labelMedium, color = c.textMuted)
                    Text(it.time, style = ScoreboardNumerals.Large, color = c.textPrimary)
                    // Minutes to start use integer division, which drops partial minutes. If
                    // startMs returns null, no relative text is shown.
                    val mins = IstSlots.startMs(it.date, it.time)?.let { s -> (s - nowMs) / 60_000 }
                    // Past starts (negative minutes) are hidden. So are starts 1440 minutes or
                    // more away, which fall to the null branch.
                    val rel = mins?.takeIf { it >= 0 }?.let { m ->
                        when {
                            m < 1 -> "now"
                            m < 60 -> "in $m min"
                            // For example, 90 minutes becomes "in 1h 30m" and 125 minutes becomes
                            // "in 2h 5m".
                            m < 24 * 60 -> "in ${m / 60}h ${m % 60}m"
                            else -> null
                        }
                    }
                    if (rel != null) {
                        Text(rel, style = MaterialTheme.typography.labelMedium, color = c.primaryText)
                    }
                }
            }
        }
        // The registration instrument: the slot-board + live fill copy.
        if (fill != null && fill.totalTeams > 0) {
            Spacer(Modifier.height(16.dp))
            SlotBoard(fill)
            Spacer(Modifier.height(8.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Zero taken shows an invitation instead of a "0 of N" count.
                Text(
                    if (fill.takenTeams == 0) "Be the first in"
                    else "${fill.takenTeams} of ${fill.totalTeams} $unit joined",
                    style = MaterialTheme.typography.labelLarge, color = c.textSecondary, modifier = Modifier.weight(1f),
                )
                // This label uses the same fillColor bands as the bar, but switches instantly
                // instead of fading.
                Text(
                    if (fill.isFull) "Full" else "${fill.left} left",
                    style = ScoreboardNumerals.Small, color = fillColor(fill.fraction, fill.isFull),
                )
            }
        }
        HorizontalDivider(Modifier.padding(vertical = 14.dp), color = c.hairline)
        Row(horizontalArrangement = Arrangement.spacedBy(20.dp)) {
            // Prize and per-kill figures appear only when positive. Entry is always shown, tinted
            // payoutPositive when free.
            if (template.prizePool > 0L) Money("Prize", template.prizePool.asRupees(), c.prize)
            if (template.perKill > 0L) Money("Per kill", template.perKill.asRupees(), c.textPrimary)
            Money("Entry", entry, if (template.entryFee > 0L) c.textPrimary else c.payoutPositive)
        }
        Spacer(Modifier.height(14.dp))
        // The button label repeats the free test from the entry value, so a paid template shows
        // its fee in the button text.
        PressableSurface(
            onClick = onRegisterClick,
            modifier = Modifier.fillMaxWidth().height(48.dp),
            shape = PillShape,
            color = c.primary,
            contentColor = c.onPrimary,
            content = { Text(if (template.entryFee <= 0L) "Register · Free" else "Pay $entry · Register") },
        )
    }
}
