/*
 * Builds the slot board's event card and its parts from plain values. The phase helpers classify a
 * Tournament through phase(), and slotBoardStatus turns that phase into the status text for the
 * spine. SlotBoardCard itself takes status, inPlay and over as plain arguments, not a Tournament.
 * From the slot counts it works out whether the event is full and how far the bar fills. It then
 * merges the card into one accessibility node described by slotBoardCardDescription and hands
 * everything to SlotBoardCardContent. SlotSpine draws the count, a rounded bar and the tail in one
 * tint from fillColor.
 */
package com.galbemex.app.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.galbemex.app.data.model.Tournament
import com.galbemex.app.ui.features.eventdetail.EventPhase
import com.galbemex.app.ui.features.eventdetail.phase
import com.galbemex.app.ui.theme.PillShape
import com.galbemex.app.ui.theme.RedwinndColors
import com.galbemex.app.ui.theme.LocalRedwinndColors
import com.galbemex.app.ui.theme.ScoreboardNumerals

/** True while the event is being played. */
fun isInPlay(t: Tournament): Boolean = phase(t) == EventPhase.Live

/** True once the event has ended or been cancelled. */
fun isOver(t: Tournament): Boolean = phase(t) == EventPhase.Over

/** The status line at the end of a slot board card's spine. */
fun slotBoardStatus(t: Tournament): String = when (phase(t)) {
    // The when has no else branch, so it must cover every EventPhase value; a new phase will not
    // compile until it gets a label here.
    EventPhase.Over -> "Ended"
    EventPhase.Live -> "Live now"
    EventPhase.Full -> "Full"
    // With maxSlots 0 or below no count is shown, just "Open"; otherwise the remaining seats, e.g.
    // maxSlots 32 and currentSlots 20 give "12 left".
    EventPhase.Open -> if (t.maxSlots > 0) "${t.maxSlots - t.currentSlots} left" else "Open"
}

/** A small "LIVE" pill. */
@Composable
fun LiveTag(colors: RedwinndColors) {
    // The text is fixed white rather than taken from colors, so only the pill's fill follows the
    // theme.
    Text(
        "LIVE",
        modifier = Modifier.clip(PillShape).background(colors.live).padding(horizontal = 8.dp, vertical = 3.dp),
        color = Color.White,
        style = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.Bold),
    )
}

/** The event poster across the top of the card; an ended event's poster is dimmed. */
@Composable
fun EventBanner(text: String, highlighted: Boolean, colors: RedwinndColors, modifier: Modifier = Modifier) {
    // The 2.4 aspect ratio fixes the banner's height before the image arrives, and the sunken
    // background shows until the image loads, or if it never does; a true highlighted draws the
    // poster at 60% opacity.
    AsyncImage(
        model = rememberEventPosterRequest(text),
        contentDescription = null,
        contentScale = ContentScale.Crop,
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(2.4f)
            .background(colors.surfaceSunken)
            .alpha(if (highlighted) 0.6f else 1f),
    )
}

/** A value over its label, start- or end-aligned. */
@Composable
fun Figure(
    value: String,
    label: String,
    style: TextStyle,
    valueColor: Color,
    labelColor: Color,
    alignEnd: Boolean = false,
    modifier: Modifier = Modifier,
) {
    // alignEnd moves both the value and its label to the end edge together.
    Column(modifier, horizontalAlignment = if (alignEnd) Alignment.End else Alignment.Start) {
        Text(value, style = style, color = valueColor)
        Text(label, style = MaterialTheme.typography.labelSmall, color = labelColor)
    }
}

/** The card's foot: "filled/total", a fill bar and the status tail. */
@Composable
fun SlotSpine(filled: Int, total: Int, fillRatio: Float, tail: String, highlighted: Boolean, colors: RedwinndColors) {
    // One tint from fillColor colours both the bar's fill and the tail text, so the two always
    // match.
    val tint = fillColor(fillRatio, highlighted)
    Row(Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
        Text("$filled/$total", style = ScoreboardNumerals.Small, color = colors.textSecondary)
        Spacer(Modifier.width(10.dp))
        // The canvas takes whatever width is left after the count, the tail and the two 10 dp
        // gaps.
        Canvas(Modifier.weight(1f).height(6.dp)) {
            // A corner radius of half the 6 dp height gives the track and the fill fully round
            // ends.
            val radius = CornerRadius(size.height / 2f)
            drawRoundRect(color = colors.slotTrack, cornerRadius = radius)
            // The track is drawn first and the fill over it; the ratio is clamped, so 40 of 32
            // slots draws a full bar rather than running past the track.
            drawRoundRect(color = tint, size = Size(size.width * fillRatio.coerceIn(0f, 1f), size.height), cornerRadius = radius)
        }
        Spacer(Modifier.width(10.dp))
        Text(tail, style = MaterialTheme.typography.labelMedium, color = tint)
    }
}

/**
 * An event on the slot board: poster, title and date line, prize and entry, and the slot spine.
 * Finished events are muted; a live one carries the LIVE tag.
 */
@Composable
fun SlotBoardCard(
    title: String,
    datePlace: String,
    prizePool: Long,
    entryFee: Long,
    slotsFilled: Int,
    slotsTotal: Int,
    status: String,
    inPlay: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    over: Boolean = false,
    posterUrl: String? = null,
    posterModifier: Modifier = Modifier,
    titleModifier: Modifier = Modifier,
    prizeModifier: Modifier = Modifier,
) {
    val colors = LocalRedwinndColors.current
    // Full needs a positive total: with slotsTotal 0 the card is never full, however many slots
    // are filled.
    val full = slotsTotal > 0 && slotsFilled >= slotsTotal
    // The check keeps a zero total from being divided by, giving ratio 0; e.g. 24 of 32 gives
    // 0.75.
    val fillRatio = if (slotsTotal > 0) slotsFilled.toFloat() / slotsTotal else 0f
    // clip comes before background and clickable, so the fill and the press ripple both follow the
    // large shape; mergeDescendants makes the whole card one node for screen readers.
    Column(
        modifier
            .fillMaxWidth()
            .clip(MaterialTheme.shapes.large)
            .background(colors.surface)
            .clickable(onClick = onClick)
            .semantics(mergeDescendants = true, properties = slotBoardCardDescription(title, datePlace, prizePool, entryFee, slotsFilled, slotsTotal, status)),
    ) {
        // Names change at this hand-off: posterUrl, which may be null, becomes bannerText, over
        // becomes highlighted, full becomes spineFlag and inPlay becomes liveFlag.
        SlotBoardCardContent(
            bannerText = posterUrl,
            highlighted = over,
            colors = colors,
            bannerModifier = posterModifier,
            filled = slotsFilled,
            total = slotsTotal,
            fillRatio = fillRatio,
            spineTail = status,
            spineFlag = full,
            liveFlag = inPlay,
            title = title,
            titleModifier = titleModifier,
            subtitle = datePlace,
            prizePool = prizePool,
            prizeModifier = prizeModifier,
            entryFee = entryFee,
        )
    }
}
