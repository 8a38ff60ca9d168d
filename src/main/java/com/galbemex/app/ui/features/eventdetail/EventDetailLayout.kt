/*
 * Builds the event detail screen for one tournament from small Compose pieces that all take their
 * colours from the same theme palette. EventPage puts the hero, the numbers card and the prize
 * table into one LazyColumn. Its LazyListState is also read by the hero's parallax and by
 * EventTopBar, which fades in its background and title once the first item has scrolled away. The
 * phase function turns a status string and slot counts into one of four EventPhase values, and the
 * chip, the slot caption and the register button all branch on that one value. The hero, the prize
 * figure and the register button join shared-element and navigation-visibility animations when
 * those scopes exist, and use plain modifiers when they do not.
 */
package com.galbemex.app.ui.features.eventdetail

import androidx.compose.animation.ExitTransition
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.galbemex.app.data.model.EventRoadmapStage
import com.galbemex.app.data.model.Tournament
import com.galbemex.app.ui.components.ButtonKind
import com.galbemex.app.ui.components.ButtonSize
import com.galbemex.app.ui.components.LocalNavVisibilityScope
import com.galbemex.app.ui.components.RwButton
import com.galbemex.app.ui.components.asRupees
import com.galbemex.app.ui.components.eventSectionEntrance
import com.galbemex.app.ui.components.rememberEventPosterRequest
import com.galbemex.app.ui.components.sharedEventPoster
import com.galbemex.app.ui.components.sharedEventText
import com.galbemex.app.ui.theme.EasingEmphasized
import com.galbemex.app.ui.theme.EasingEmphasizedDecelerate
import com.galbemex.app.ui.theme.LocalRedwinndColors
import com.galbemex.app.ui.theme.MotionTokens
import com.galbemex.app.ui.theme.PillShape
import com.galbemex.app.ui.theme.ScoreboardNumerals
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * A section heading with an optional subtitle beneath it.
 */
@Composable
internal fun Section(title: String, subtitle: String? = null) {
    // c is the palette read from the composition; every colour in this file comes from it, so a
    // theme change reaches all these pieces at once.
    val c = LocalRedwinndColors.current

    // The top padding is larger than the bottom padding, so the heading sits apart from the card
    // above it and close to the content it introduces.
    androidx.compose.foundation.layout.Column(
        modifier = Modifier.padding(
            start = 20.dp,
            end = 20.dp,
            top = 28.dp,
            bottom = 10.dp,
        ),
    ) {

        // Marking the title as a heading lets screen readers jump from section to section.
        androidx.compose.material3.Text(
            text = title,
            modifier = Modifier
                .semantics { heading() },
            style = androidx.compose.material3.MaterialTheme.typography.titleLarge,
            color = c.textPrimary,
        )

        // Only null skips the subtitle; an empty string still lays out a second, empty Text line.
        if (subtitle != null) {
            androidx.compose.material3.Text(
                text = subtitle,
                style = androidx.compose.material3.MaterialTheme.typography.bodyMedium,
                color = c.textSecondary,
            )
        }
    }
}

/**
 * A full-width card with the large theme shape, the surface colour and 16dp inner padding. Because
 * content is a plain composable lambda and not a ColumnScope one, children stack vertically but
 * cannot use Column-only modifiers such as weight.
 */
@Composable
internal fun Surface(modifier: Modifier, content: @Composable () -> Unit
) {
    val c = LocalRedwinndColors.current

    // The modifier order matters: clip comes before background so the colour follows the rounded
    // corners, and padding comes after background so the padded edge is filled too.
    androidx.compose.foundation.layout.Column(
        modifier
            .fillMaxWidth()
            .clip(
                androidx.compose.material3.MaterialTheme.shapes.large
            )
            .background(
                c.surface
            )
            .padding(
                16.dp
            ),
        content = {
            content()
        }
    )
}

/**
 * The phase of the event, read from its status and slot counts.
 */
enum class EventPhase { Open, Live, Full, Over }
/**
 * The checks run in order and the first match wins. An ended status beats isLive: a status of
 * "Completed" with isLive true gives Over. A live event that is also full reads Live, not Full.
 */
fun phase(t: Tournament): EventPhase {
    // Lowercasing makes "LIVE" and "live" match, but nothing is trimmed, so a status with
    // surrounding spaces matches none of the words and falls through to the slot test or Open.
    val s = t.status.lowercase()
    return when {
        s == "completed" || s == "cancelled" || s == "finished" -> EventPhase.Over
        t.isLive || s == "ongoing" || s == "live" -> EventPhase.Live
        // The maxSlots > 0 guard treats zero as "no cap". With 0 slots the event is never Full by
        // count, only by a "full" status; with 16 of 16 taken it is Full.
        s == "full" || (t.maxSlots > 0 && t.currentSlots >= t.maxSlots) -> EventPhase.Full
        else -> EventPhase.Open
    }
}

// "Today" and "Tomorrow" are decided in India Standard Time, not the device's zone
val ist: ZoneId = ZoneId.of("Asia/Kolkata")

/**
 * Builds the date line under the hero title. Each side is parsed on its own and the non-missing
 * parts are joined with ", ". The flag and the case where both fields are blank give a fixed
 * placeholder, so the result is never empty.
 */
fun whenText(t: Tournament): String {
    // toBeDecided wins even when a date or time is also set.
    if (t.toBeDecided) return "Date to be announced"
    // Trimming and dropping empty strings make a blank field count as missing, the same as null.
    val rawDate = t.date?.trim()?.takeIf { it.isNotEmpty() }
    val rawTime = t.time?.trim()?.takeIf { it.isNotEmpty() }

    // Only when both sides are missing does the placeholder replace the line; a single missing
    // side just drops out of the join below.
    if (rawDate == null && rawTime == null) {
        return "Date to be announced"
    }

    // a value that does not parse is shown as it was given
    val datePart = rawDate?.let { raw ->
        runCatching { LocalDate.parse(raw.take(10)) }.getOrNull()?.let {
            // Only the first ten characters were parsed, so an ISO date-time string still yields
            // its calendar day. Today is read once in IST for each call and compared by date
            // alone, so the result changes at IST midnight, not the device's midnight.
            val today = LocalDate.now(ist)
            when (it) {
                // A parsed date equal to today shows as "Today", the next day as "Tomorrow", and
                // any other date, past or future, as weekday, day number and short month name in
                // English.
                today -> "Today"
                today.plusDays(1) -> "Tomorrow"
                else -> it.format(DateTimeFormatter.ofPattern("EEE d MMM", Locale.ENGLISH))
            }
        } ?: raw
    }

    // LocalTime.parse accepts ISO forms such as "18:30" or "18:30:00", which become "6:30 pm".
    // Other forms, such as a 12-hour value with AM or PM, throw inside runCatching and are shown
    // unchanged.
    val timePart = rawTime?.let { raw ->
        runCatching {
            // With Locale.ENGLISH the formatter writes "AM"/"PM"; lowercasing turns them into
            // "am"/"pm" to match the rest of the line.
            LocalTime.parse(raw).format(DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH)).lowercase()
        }.getOrDefault(raw)
    }

    // listOfNotNull drops a missing side, so a date alone gives "Tomorrow", a time alone gives
    // "6:30 pm", and both give "Tomorrow, 6:30 pm".
    return listOfNotNull(datePart, timePart).joinToString(", ")
}
/**
 * Number of lines About shows while collapsed; taller text is cut with an ellipsis until the card
 * is tapped.
 */
private const val RULES_COLLAPSED_LINES = 4

/**
 * A tappable card that shows the description cut to RULES_COLLAPSED_LINES lines and expands it in
 * place. The text's own layout result decides whether the card is clickable and whether the "Read
 * more" label appears, so short text gets neither. animateContentSize is last in the chain, so the
 * height change eases over 380ms instead of jumping.
 */
@Composable

fun About(description: String, modifier: Modifier) {
    val c = LocalRedwinndColors.current
    // expanded uses rememberSaveable, so an opened card stays open across configuration changes.
    // isOverFlowing uses plain remember because it is measured again on every layout.
    var expanded by rememberSaveable { androidx.compose.runtime.mutableStateOf(false) }
    // isOverFlowing starts false, so on the first frame the card is not clickable and has no
    // label; onTextLayout sets it after the first measure.
    var isOverFlowing by remember { androidx.compose.runtime.mutableStateOf(false) }

    androidx.compose.foundation.layout.Column(
        modifier
            .then(
                Modifier.fillMaxWidth()
                    .clip(
                        androidx.compose.material3.MaterialTheme.shapes.large
                    )
                    .background(
                        c.surface
                    )

            )
            .then(

                if (
                    isOverFlowing || expanded
                ) {
                    // The click is attached only when there is something to toggle. When it is
                    // attached it is announced as a button, and it covers the whole card, not just
                    // the label.
                    Modifier
                        .clickable(
                            role = androidx.compose.ui.semantics.Role.Button
                        ) {
                            // Flipping expanded changes maxLines below, which re-lays out the text
                            // and triggers the size animation.
                            expanded = !expanded
                        }
                } else {
                    // An empty Modifier leaves short descriptions with no click handling or button
                    // role at all.
                    Modifier
                }
            )
            .padding(
                16.dp
            )
            .animateContentSize(
                tween(
                    380,
                    easing = EasingEmphasized
                )
            ),
        content = {
            Text(
                text = description,
                style = androidx.compose.material3.MaterialTheme.typography.bodyMedium,
                color = c.textSecondary,
                maxLines = if (
                    expanded
                ) {
                    // Int.MAX_VALUE removes the line limit, so the full description is shown
                    // however long it is.
                    Int.MAX_VALUE
                } else {
                    // While collapsed the limit is four lines, so a six-line description shows
                    // four lines ending in an ellipsis.
                    RULES_COLLAPSED_LINES
                },
                overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis,
                onTextLayout = {
                    if (
                        !expanded
                    ) {
                        // The overflow is read only while collapsed, because expanded text never
                        // overflows. Reading it then would clear the flag, and the card would lose
                        // its click and label after the next collapse until it was measured again.
                        isOverFlowing = it.hasVisualOverflow
                    }
                }

            )

            if (
                isOverFlowing || expanded
            ) {
                // The label shows "Show less" when open and "Read more" when closed; it draws only
                // when the text is cut or already open.
                Text(
                    text = if (
                        expanded
                    ) {
                        "Show less"
                    } else {
                        "Read more"
                    },
                    modifier = Modifier.padding(
                        top = 8.dp
                    ),
                    style = androidx.compose.material3.MaterialTheme.typography.labelLarge,
                    color = c.primaryText
                )
            }
        }
    )
}


/**
 * A row of equal-width facts, each a small muted label over its value.
 */
@Composable

fun FactStrip(
    facts: List<Pair<String, String>>, modifier: Modifier
) {
    // Each fact gets an equal-width tile, whatever its text length. Labels and values stay on one
    // line: a long value ends in an ellipsis, while a long label is cut off at the tile's edge. An
    // empty list draws an empty row.
    val c = LocalRedwinndColors.current

    Row(
        modifier
            .fillMaxWidth(),
        androidx.compose.foundation.layout.Arrangement.spacedBy(
            8.dp
        ),
        Alignment.Top,
        content = {
            for (
            (label, value) in facts
            ) {
                // weight(1f) splits the width left after the 8dp gaps. Three facts in a 336dp row
                // each get (336 − 16) / 3 ≈ 106.7dp.
                androidx.compose.foundation.layout.Column(
                    Modifier
                        .weight(
                            1f
                        )
                        .clip(
                            androidx.compose.material3.MaterialTheme.shapes.medium
                        )
                        .background(
                            c.surface
                        )
                        .padding(
                            horizontal = 12.dp,
                            vertical = 10.dp
                        ),
                    content = {
                        Text(
                            text = label,
                            style = androidx.compose.material3.MaterialTheme.typography.labelSmall,
                            color = c.textMuted,
                            maxLines = 1
                        )
                        Text(
                            text = value,
                            style = androidx.compose.material3.MaterialTheme.typography.titleSmall,
                            color = c.textPrimary,
                            maxLines = 1,
                            overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis
                        )
                    }
                )
            }
        }
    )

}

/**
 * A muted label over a one-line value; the value's type shrinks as it grows
 * longer, so long amounts still fit.
 */
@Composable
fun Figure(
    label: String,
    value: String,
    valueColor: Color,
    valueStyle: TextStyle,
    modifier: Modifier,
    valueModifier: Modifier = Modifier,
) {
    val c = LocalRedwinndColors.current
    // The font shrinks in two steps by character count. A value of up to 7 characters keeps the
    // full size, 8 to 10 characters get 80% of it, and longer values get 62%. For example, a
    // 9-character amount gets 0.8 times the base size.
    val style = when {
        value.length <= 7 -> valueStyle
        value.length <= 10 -> valueStyle.copy(fontSize = valueStyle.fontSize * 0.8f)
        else -> valueStyle.copy(fontSize = valueStyle.fontSize * 0.62f)
    }

    // The value is a BasicText with softWrap off and the default clip overflow, so text wider than
    // the column is cut off, not ellipsized. The size steps above are what keep long amounts
    // inside. valueModifier goes only on the value, so a shared-element tag moves the number and
    // not its label.
    Column(
        modifier
            .padding(
                horizontal = 16.dp
            ),
        androidx.compose.foundation.layout.Arrangement.Top,
        Alignment.Start,
        content = {
            Text(
                text = label,
                style = androidx.compose.material3.MaterialTheme.typography.labelMedium,
                color = c.textMuted,
                maxLines = 1
            )
            BasicText(
                text = value,
                modifier = valueModifier,
                style = style.copy(
                    color = valueColor
                ),
                maxLines = 1,
                softWrap = false,
            )

        }
    )
}

/**
 * A 1dp hairline that fills its parent's height. It needs a parent with a bounded height; Numbers
 * gives its row IntrinsicSize.Min so the rule matches the taller of the two figures beside it.
 */
@Composable
fun VerticalRule(){
    val c = LocalRedwinndColors.current

    Box(

        Modifier.width(1.dp)
            .fillMaxHeight()
            .background(
                c.hairline
            )
    )
}
/**
 * The card of key figures: the prize pool on top, then entry fee and team count side by side, then
 * a slot meter and caption when the event has a cap. The meter width and the caption are both
 * worked out from currentSlots and maxSlots, and the caption also checks the event's phase.
 */
@Composable
fun Numbers(tournament: Tournament, modifier: Modifier) {
    val c = LocalRedwinndColors.current
    // animateIn is false on the first composition, so the meter's target starts at 0. It is not
    // saved state, so each time the card enters composition the meter fills again from empty.
    var animateIn by androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(false) }
    // start the slot meter from empty once the card is on screen
    LaunchedEffect(Unit) {
        animateIn = true
    }
    // The target is the share of taken slots, clamped to 0..1. For example, 12 of 16 gives 0.75,
    // and 20 of 16 is held at 1. With no cap, or before the effect runs, the target is 0.
    val trackProgress by androidx.compose.animation.core.animateFloatAsState(
        targetValue = if (
            animateIn && tournament.maxSlots > 0
        ) {
            (
                    tournament.currentSlots.toFloat() / tournament.maxSlots
                    ).coerceIn(
                0f,
                1f
            )
        } else {
            0f
        },
        animationSpec = MotionTokens.Spatial.Meter,
        label = "eventSlots"
    )

    // Only vertical padding is applied here; each Figure and the meter add their own 16dp side
    // padding, so the divider between them still reaches the card's full width.
    Column(

        modifier
            .fillMaxWidth()
            .clip(
                androidx.compose.material3.MaterialTheme.shapes.large
            )
            .background(
                c.surface
            )
            .padding(
                vertical = 16.dp
            )
    ) {
        // Any prize pool of zero or below shows the "No prize" text instead of an amount.
        val prize = if (tournament.prizePool > 0L) tournament.prizePool.asRupees()
        else "No prize"

        // The amount carries a shared-element tag built from the tournament id and the key
        // "prize", so it can animate to or from a matching element on another screen that uses the
        // same pair.
        Figure(
            label = "Prize pool",
            value = prize,
            valueColor = c.prize,
            valueStyle = ScoreboardNumerals.Hero,
            modifier = Modifier.Companion.fillMaxWidth(),
            valueModifier = Modifier.sharedEventText(
                tournament.id, "prize"
            )


        )

        // The vertical padding gives 14dp above and below the line, and no side padding, so the
        // line runs edge to edge.
        HorizontalDivider(
            Modifier.Companion.padding(
                vertical = 14.dp
            ),
            color = c.hairline

        )

        // IntrinsicSize.Min gives the row a definite height equal to its tallest child. Without
        // it, the VerticalRule's fillMaxHeight would have no bound to fill.
        Row(

            Modifier.Companion.fillMaxWidth()
                .height(
                    androidx.compose.foundation.layout.IntrinsicSize.Min
                ),
            androidx.compose.foundation.layout.Arrangement.Start,
            Alignment.Top,
            content = {
                val entry = if (tournament.entryFee > 0L) tournament.entryFee.asRupees()
                else "Free"

                Figure(
                    label = "Entry",
                    value = entry,
                    valueColor = c.textPrimary,
                    valueStyle = ScoreboardNumerals.Large,
                    modifier = Modifier.Companion.weight(1f)
                )

                VerticalRule()


                val slots = if (tournament.maxSlots > 0) "${tournament.currentSlots} / ${tournament.maxSlots}"
                else tournament.currentSlots.toString()


                Figure(
                    label = "Teams",
                    value = slots,
                    valueColor = c.textPrimary,
                    valueStyle = ScoreboardNumerals.Large,
                    modifier = Modifier.Companion.weight(1f)
                )

            }
        )



        // Uncapped events (maxSlots 0) show the plain team count above and skip both the meter and
        // the caption.
        if (tournament.maxSlots > 0) {
            // The spacer keeps the meter 14dp below the figures row.
            Spacer(
                Modifier.height(
                    14.dp
                )
            )
            // The track is a 6dp pill. The inner bar's width is the animated fraction, and it
            // switches to the slotFilling colour once the fraction reaches 0.85. Because the test
            // uses the animated value, the colour changes partway through the fill. For example,
            // 14 of 16 gives 0.875, so the bar turns to the filling colour as it passes 85%.
            androidx.compose.foundation.layout.Box(
                Modifier.Companion.padding(
                    horizontal = 16.dp
                )
                    .fillMaxWidth()
                    .height(
                        6.dp
                    )
                    .clip(
                        PillShape
                    )
                    .background(
                        c.slotTrack
                    ),
                content = {
                    androidx.compose.foundation.layout.Box(
                        Modifier.Companion.fillMaxWidth(
                            trackProgress
                        )
                            .fillMaxHeight()
                            .clip(
                                shape =
                                    PillShape
                            )
                            .background(
                                if (trackProgress >= 0.85f) c.slotFilling
                                else
                                    c.primary
                            )
                    )
                }
            )
            // Clamping stops an oversubscribed event from showing a negative count: 18 taken of 16
            // gives 0 open places.
            val openSlots = (tournament.maxSlots - tournament.currentSlots).coerceAtLeast(0)
            // Ended events report how many teams took part and ignore open places. Every other
            // phase reports open places, with a separate text for zero and the singular for one.
            // For example, 13 of 16 gives "3 places left".
            val caption =
                when (phase(
                    tournament
                )) {
                    EventPhase.Over -> "${tournament.currentSlots} teams took part"
                    else ->
                        when (openSlots) {
                            0 -> "Every place is taken"
                            1 -> "1 place left"
                            else ->
                                "$openSlots places left"
                        }
                }
            // The caption starts 16dp in, so it lines up with the meter's left edge.
            Text(
                text = caption,
                style = androidx.compose.material3.MaterialTheme.typography.bodySmall,
                color = c.textMuted,
                modifier = Modifier.Companion.padding(
                    start = 16.dp,
                    top = 6.dp
                )

            )
        }
    }
}

/**
 * A small pill naming the event's phase, with a dot in the phase's colour.
 */

@Composable
fun PhaseChip(phase: EventPhase) {
    // The when covers every EventPhase with no else branch, so adding a phase fails to compile
    // until it has a label and colour here.
    val c = LocalRedwinndColors.current
    val (text, color) = when (phase) {
        EventPhase.Open -> "Registration open" to c.slotOpen
        EventPhase.Live -> "Live" to c.live
        EventPhase.Full -> "Full" to c.slotFilling
        EventPhase.Over -> "Ended" to c.textMuted

    }

    // The pill's background is the phase colour at 16% alpha, and the dot uses the full colour. An
    // ended event keeps its dot in textMuted but draws its text in textSecondary.
    Row(

        Modifier.clip(
            PillShape
        )
            .background(
                color.copy(
                    alpha = 0.16f
                )
            )
            .padding(
                horizontal = 10.dp,
                vertical = 4.dp
            ),
        verticalAlignment = Alignment.CenterVertically,
        content = {
            androidx.compose.foundation.layout.Box(
                Modifier.size(
                    6.dp
                )
                    .clip(
                        CircleShape
                    )
                    .background(
                        color
                    )
            )
            Spacer(
                Modifier.width(
                    6.dp
                )
            )
            Text(
                text = text,
                style = androidx.compose.material3.MaterialTheme.typography.labelMedium,
                color = if (phase == EventPhase.Over) c.textSecondary else color
            )
        }
    )
}

/**
 * The poster over the phase, title and date. Falls back to a gradient when
 * the event has no poster.
 */

@Composable
fun Hero(tournament: Tournament, imageUrl: String?, listState: LazyListState) {
    // The top section of the page: a 1.6:1 poster box with the phase, game, title and date below
    // it. Inside the box, children draw in order: the image or the fallback gradient, then a dark
    // scrim across the top 30%, then a fade from 62% of the height down into the page background.
    // The fades therefore sit over the picture, and its foot blends into the content pulled up
    // beneath it.
    val c = LocalRedwinndColors.current

    Column(
        Modifier.fillMaxWidth(),
        Arrangement.Top,
        Alignment.Start,
        content = {
            androidx.compose.foundation.layout.Box(
                Modifier.sharedEventPoster(
                    tournament.id
                )
                    .fillMaxWidth()
                    .aspectRatio(
                        1.6f
                    )
                    .clipToBounds(),
                Alignment.TopStart,
                content = {
                    if (
                        !imageUrl.isNullOrBlank()
                    ) {
                        // The image is loaded only for a non-blank URL and cropped to fill the
                        // box, while clipToBounds stops the shifted image from drawing outside it.
                        // The translation is set inside graphicsLayer, so scroll changes update
                        // only the layer, without recomposition.
                        coil.compose.AsyncImage(
                            model = rememberEventPosterRequest(
                                imageUrl ?: ""
                            ),
                            contentDescription = "${tournament.title} poster",

                            contentScale =
                                androidx.compose.ui.layout.ContentScale.Crop,
                            modifier = Modifier.fillMaxSize().graphicsLayer {
                                // the poster drifts behind the page as the list scrolls
                                translationY = if (listState.firstVisibleItemIndex == 0) {
                                    // Half the scroll offset moves the image at half the list's
                                    // speed. For example, with 200px scrolled the poster moves
                                    // 100px down.
                                    listState.firstVisibleItemScrollOffset / 2f
                                } else {
                                    // Once the hero item has scrolled fully off, the translation
                                    // resets to 0; by then the poster is no longer visible.
                                    0f
                                }
                            },

                            )
                    } else {
                        // Without a poster the box shows a gradient from the primary colour at 35%
                        // down to the page background, so the title area still has a backdrop.
                        val colors = arrayOf(
                            c.primary.copy(
                                alpha = 0.35f
                            ),
                            c.background
                        )
                        // The gradient fills the same box the image would, so the layout and the
                        // overlays on top stay the same either way.
                        Box(
                            Modifier.fillMaxSize().background(
                                Brush.verticalGradient(
                                    colors.toList()
                                )
                            )
                        )
                    }
                    val hereNav =
                        LocalNavVisibilityScope.current
                    val heroModifier =
                        if (
                            hereNav != null
                        ) {
                            // Inside a navigation visibility scope, the top scrim fades in over
                            // 220ms after a 100ms delay when the screen enters, and simply
                            // vanishes on exit with no animation.
                            with(hereNav) {
                                Modifier.matchParentSize().animateEnterExit(
                                    enter = androidx.compose.animation.fadeIn(
                                        tween(
                                            durationMillis = 220,
                                            delayMillis = 100
                                        )
                                    ),
                                    exit = ExitTransition.None
                                )
                            }
                        } else {
                            // Outside such a scope, for example in a preview, the scrim is drawn
                            // right away with no animation.
                            Modifier.matchParentSize()
                        }
                    Box(
                        heroModifier.background(
                            Brush.verticalGradient(
                                0f to Color.Black.copy(
                                    alpha = 0.55f
                                ),
                                0.3f to Color.Transparent
                            )
                        )
                    )
                    Box(
                        Modifier.matchParentSize()
                            .background(
                                Brush.verticalGradient(
                                    0.62f to Color.Transparent,
                                    1f to c.background
                                )
                            )

                    )

                }
            )

            Column(
                modifier = Modifier.offset(
                    0.dp,
                    (-18
                            ).dp
                )
                    .padding(
                        start = 20.dp,
                        end = 20.dp
                    ),
                // pulled up so the title overlaps the foot of the poster
                content = {
                    Row(
                        Modifier.eventSectionEntrance(
                            -1
                        ),
                        verticalAlignment = Alignment.CenterVertically,
                        content = {
                            PhaseChip(
                                phase = phase(
                                    tournament
                                )
                            )
                            if (
                                tournament.game.isNotBlank()
                            ) {
                                // The 8dp gap and the game name appear only when the game is not
                                // blank, so the chip stands alone otherwise.
                                Spacer(
                                    Modifier.width(
                                        8.dp
                                    )
                                )
                                // Only the first character is uppercased; the rest of the game
                                // name is kept exactly as stored.
                                Text(
                                    text = tournament.game.replaceFirstChar {
                                        it.uppercase()

                                    },
                                    style = androidx.compose.material3.MaterialTheme.typography.labelLarge,
                                    color = c.textSecondary
                                )
                            }
                        }
                    )


                    Spacer(
                        Modifier.height(
                            8.dp
                        )
                    )
                    Text(
                        text = tournament.title,
                        modifier = Modifier.sharedEventText(
                            tournament.id, "title"
                        )
                            .semantics {
                                // The title is both a shared element keyed by the tournament id
                                // and "title", and the screen's main accessibility heading.
                                heading()
                            },
                        style = androidx.compose.material3.MaterialTheme.typography.displaySmall,
                        color = c.textPrimary,
                        maxLines = 2,
                        overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis,

                        )

                    Text(
                        text = whenText(tournament),
                        modifier = Modifier.eventSectionEntrance(
                            -1
                        ),
                        style = androidx.compose.material3.MaterialTheme.typography.bodyLarge,
                        color = c.textSecondary

                    )


                }
            )
        }
    )
}


/**
 * The prize breakdown card. Rows with a zero or negative amount are dropped and the rest are
 * sorted by rank, with rank 1 shown larger in the prize colour. An optional per-kill row is added
 * at the end. EventPage only adds this card when at least one row or the per-kill amount would
 * show, so it is not added empty.
 */
@Composable
fun PrizeTable(tournament: Tournament, modifier: Modifier) {
    val c = LocalRedwinndColors.current
    // sortedBy is stable, so two entries with the same rank keep their original order.
    val rows = tournament.rankPrizes.filter { it.amount > 0 }.sortedBy { it.rank }

    Column(
        modifier
            .fillMaxWidth()
            .clip(
                androidx.compose.material3.MaterialTheme.shapes.large
            )
            .background(
                c.surface
            )
            ,

        Arrangement.Top,
        Alignment.Start,
        content = {
            for (
            (i, row) in rows.withIndex()
            ) {
                if (
                    i > 0
                ) {
                    // A divider goes before every row except the first. It is inset 16dp from the
                    // start, so the line stops short of the card's left edge.
                    HorizontalDivider(
                        Modifier.Companion.padding(
                            start = 16.dp
                        ),
                        color = c.hairline

                    )
                }
                // Only rank 1 counts as champion; it gets the larger numeral style, the prize
                // colour and the "Champions" label.
                val champion = row.rank ==
                        1
                // The 52dp minimum height keeps rows the same height even when the champion row
                // uses larger numerals.
                Row(
                    Modifier.Companion.fillMaxWidth()
                        .heightIn(
                            min = 52.dp
                        )
                        .padding(
                            horizontal = 16.dp,
                            vertical = 10.dp
                        ),
                    Arrangement.Start,
                    Alignment.CenterVertically,
                    content = {
                        val placing =
                            when (
                                row.rank % 100
                            ) {
                                in 11..13 -> "${row.rank}th"
                                else ->
                                    when (row.rank % 10) {
                                        // Ranks ending in 11, 12 or 13 are caught first through
                                        // rank % 100, so 11, 12 and 113 get "th", while 21 gives
                                        // "21st", 22 gives "22nd" and 103 gives "103rd". A rank of
                                        // 0 gives "0th".
                                        1 -> "${row.rank}st"
                                        2 -> "${row.rank}nd"
                                        3 -> "${row.rank}rd"
                                        else ->
                                            "${row.rank}th"
                                    }
                            }
                        Text(
                            text = placing,
                            style = if (champion) ScoreboardNumerals.Large else ScoreboardNumerals.Medium,
                            color = if (champion) c.prize else c.textSecondary,
                            modifier = Modifier.Companion.width(
                                64.dp
                            )
                        )

                        Text(
                            text =
                                if (champion) "Champions" else "Place",
                            style = androidx.compose.material3.MaterialTheme.typography.bodyMedium,
                            color = c.textMuted,
                            modifier = Modifier.Companion.weight(1f)
                        )
                        Text(
                            text = row.amount.asRupees(),
                            style =
                                if (
                                    champion
                                ) {
                                    ScoreboardNumerals.Large
                                } else {
                                    ScoreboardNumerals.Medium
                                },
                            color = if (champion) c.prize else c.textPrimary
                        )
                    }
                )


            }


            if (
                tournament.perKill > 0
            ) {


                // This divider is drawn even when no rank rows are shown, so it then sits along
                // the top of the card above the per-kill row.
                HorizontalDivider(
                    Modifier.Companion.padding(
                        start = 16.dp
                    ),
                    color = c.hairline

                )
                // The per-kill row uses slightly more vertical padding and no minimum height, and
                // shows its amount in the medium numeral style.
                Row(
                    Modifier.Companion
                        .fillMaxWidth()
                        .padding(
                            horizontal = 16.dp,
                            vertical = 14.dp
                        ),

                    Arrangement.Start,
                    Alignment.CenterVertically,
                    content = {


                        Text(
                            text = "Every kill",
                            style = androidx.compose.material3.MaterialTheme.typography.bodyMedium,
                            color = c.textSecondary,
                            modifier = Modifier.Companion.weight(1f)
                        )
                        Text(
                            text = tournament.perKill.asRupees(),
                            style = ScoreboardNumerals.Medium,
                            color = c.textPrimary
                        )


                    }
                )

            }
        }
    )
}


/**
 * The event's stages as a numbered vertical timeline; the last stage is
 * marked in the prize colour.
 */
@Composable
fun Roadmap(stages: List<EventRoadmapStage>, modifier: Modifier) {
    // Lays the stages out as a vertical timeline, numbered from 1 in list order. Each row has
    // IntrinsicSize.Min height, so the connector in its left column can stretch to the row's full
    // height. The last stage gets a prize-tinted circle, no connector and no bottom padding, so
    // the line ends at the final step. An empty list gives an empty padded card.
    val c = LocalRedwinndColors.current

    Column(
        modifier
            .fillMaxWidth()
            .clip(
                androidx.compose.material3.MaterialTheme.shapes.large
            )
            .background(
                c.surface
            )
            .padding(
                16.dp
            ),

        Arrangement.Top,
        Alignment.Start,
        content = {
            stages.forEachIndexed { i, stage ->
                val last = i ==
                        stages.lastIndex
                // The row's intrinsic height comes from the taller of the circle column and the
                // text column. In practice that is the text, so longer stage text makes a longer
                // connector.
                Row(
                    Modifier.Companion
                        .fillMaxWidth()
                        .height(
                            androidx.compose.foundation.layout.IntrinsicSize.Min
                        ),
                    Arrangement.Start,
                    Alignment.Top,
                    content = {

                        Column(
                            Modifier.Companion
                                .width(28.dp)
                                .fillMaxHeight(),
                            Arrangement.Top,
                            Alignment.CenterHorizontally,
                            content = {
                                androidx.compose.foundation.layout.Box(
                                    Modifier.Companion.size(
                                        28.dp
                                    )
                                        .clip(
                                            CircleShape

                                        )
                                        .background
                                        (
                                            if (last) c.prize.copy(alpha = 0.18f)
                                            else c.surfaceRaised
                                        ),

                                    Alignment.Center,
                                    content = {
                                        Text(
                                            text =
                                                "${i + 1}",
                                            style = ScoreboardNumerals.Small,
                                            color = if (last) c.prize else c.textPrimary
                                        )
                                    }

                                )

                                if (!last) {

                                    // weight(1f) makes the connector fill the column height left
                                    // below the 28dp circle, less 4dp at each end. It ends at the
                                    // row's bottom, just above the next stage's circle.
                                    androidx.compose.foundation.layout.Box(
                                        Modifier.padding(
                                            vertical = 4.dp
                                        )
                                            .width(
                                                2.dp
                                            )
                                            .weight(
                                                1f
                                            )
                                            .clip(
                                                PillShape
                                            )
                                            .background(
                                                c.hairline
                                            )
                                    )
                                }
                            }
                        )


                        Spacer(
                            Modifier.width(
                                14.dp
                            )
                        )

                        Column(
                            Modifier.Companion.padding(
                                top = 3.dp,
                                bottom = if (last) 0.dp else 18.dp
                            ),
                            Arrangement.Top,
                            Alignment.Start,
                            content = {
                                Text(
                                    text = stage.stage,
                                    style = androidx.compose.material3.MaterialTheme.typography.titleMedium,
                                    color = c.textPrimary
                                )
                                if (
                                    stage.structure.isNotBlank()
                                ) {
                                    // Structure, qualification and description are each optional;
                                    // a blank string adds no line and no space.
                                    Text(
                                        stage.structure,
                                        style = androidx.compose.material3.MaterialTheme.typography.bodyMedium,
                                        color =
                                            c.textSecondary
                                    )
                                }

                                if (
                                    stage.qualification.isNotBlank()
                                ) {
                                    // The qualification line uses the prize colour, so it stands
                                    // out from the grey structure line above it.
                                    Text(
                                        stage.qualification,
                                        style = androidx.compose.material3.MaterialTheme.typography.bodyMedium,
                                        color =
                                            c.prize
                                    )
                                }
                                if (
                                    stage.description.isNotBlank()
                                ) {
                                    // The description is the smallest and most muted line of each
                                    // stage.
                                    Text(
                                        stage.description,
                                        style = androidx.compose.material3.MaterialTheme.typography.bodySmall,
                                        color =
                                            c.textMuted
                                    )
                                }
                            }
                        )


                    }
                )
            }
        }
    )
}

/**
 * The scrolling body of the event screen. It picks the first available image, shows the hero, then
 * on the next frame adds the numbers card and, when there is anything to list, the prize table.
 * The caller's LazyListState and content padding are passed straight to the list, so the same
 * state drives the hero parallax and the top bar.
 */
@Composable
fun EventPage(tournament: Tournament, listState: LazyListState, contentPadding: PaddingValues) {
    val c = LocalRedwinndColors.current
    // The poster URL falls back from posterUrl to coverImage to bannerImage; if all are null the
    // hero draws its gradient.
    val posterUrl = tournament.posterUrl ?: tournament.coverImage ?: tournament.bannerImage
    // Previews show every section at once; on a device the hero draws alone
    // for the first frame and the rest follows.
    val revealed by produceState(
        initialValue = if (LocalInspectionMode.current) Int.MAX_VALUE else 1
    ) {
        // withFrameNanos suspends until the next frame, so the first frame composes only the hero.
        // Setting value then recomposes with the other items added.
        withFrameNanos { }
        // revealed only ever holds 1 or Int.MAX_VALUE, so the test below is simply "has the first
        // frame passed".
        value = Int.MAX_VALUE
    }

    // The background is on the list itself, so the page colour shows behind the content padding
    // and the areas between items.
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(c.background),
        state = listState,
        contentPadding = contentPadding,
    ) {
        // Stable item keys keep the hero's identity and scroll position when the later items
        // appear on the second frame.
        item(key = "hero") {
            Hero(tournament, posterUrl, listState)
        }
        // The numbers and prize items are added to the list only after the first frame.
        if (revealed > 1) {
            item(key = "numbers") {
                Numbers(tournament, Modifier.padding(horizontal = 20.dp))
            }
            // This test uses the same amount > 0 filter as PrizeTable, so the table is added only
            // when it has at least one rank row or a per-kill amount.
            if (tournament.rankPrizes.any { it.amount > 0 } || tournament.perKill > 0) {
                item(key = "prizes") {
                    PrizeTable(tournament, Modifier.padding(horizontal = 20.dp))
                }
            }
            // The description ("Read more") and the road to the final follow the numbers.
            tournament.description?.takeIf { it.isNotBlank() }?.let { aboutItem(it) }
            tournament.eventRoadmap?.let { roadmapItems(it) }
        }
    }
}

/**
 * A floating bar over the top of the page. While the hero is still the first visible item, it
 * shows only a back button on a dark circle with a white arrow. Once the hero has scrolled away, a
 * solid background fades in, the circle fades out, the arrow takes the text colour, the title
 * fades in and a hairline appears along the bottom.
 */
@Composable
fun EventTopBar(
    title: String, listState: LazyListState, onBack: () -> Unit
) {
    val c = LocalRedwinndColors.current
    // derivedStateOf makes readers recompose only when the boolean flips, not on every scrolled
    // pixel. Scrolling within the hero item leaves it false.
    val scrolled by androidx.compose.runtime.remember {
        androidx.compose.runtime.derivedStateOf {
            listState.firstVisibleItemIndex > 0
        }

    }
    // barFade runs from 0 to 1 over 180ms. It sets both the bar background's alpha and, inverted,
    // the back circle's darkness, so the two fades move together.
    val barFade by androidx.compose.animation.core.animateFloatAsState(
        targetValue = if (
            scrolled
        ) {
            1f
        } else {
            0f
        },
        animationSpec = tween(
            180
        ),
        label =
            "barBg"
    )
    // The background is applied before statusBarsPadding, so the colour also fills the area behind
    // the status bar; the 64dp height is the space below it. The back circle's black alpha is 0.35
    // × (1 − barFade), so halfway through the fade it is 0.175, and it is 0 once the bar is solid.
    Box(
        Modifier.fillMaxWidth()
            .background(
                c.background.copy(
                    alpha = barFade
                )
            )
            .statusBarsPadding()
            .height(
                64.dp
            ),
        content = {
            Row(

                Modifier.fillMaxSize()
                    .padding(
                        horizontal = 8.dp
                    ),
                verticalAlignment = Alignment.CenterVertically,
                content = {
                    Box(
                        Modifier.size(
                            48.dp
                        )
                            .clip(
                                CircleShape
                            )

                            .background
                            (
                                Color.Black.copy(
                                    alpha = 0.35f * (1f - barFade)
                                )
                            )
                            .clickable
                                (
                                onClickLabel = "Back",
                                role =
                                    androidx.compose.ui.semantics.Role.Button,
                                onClick = onBack),
                        Alignment.Center,
                        content = {
                            androidx.compose.material3.Icon(
                                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                contentDescription =
                                    "Back",
                                tint = if (
                                    scrolled
                                ) {
                                    // Once scrolled, the arrow switches to the text colour to
                                    // contrast with the solid bar; before that it is white over
                                    // the dark circle and the poster.
                                    c.textPrimary
                                } else {
                                    Color.White
                                }

                            )
                        }

                    )
                    androidx.compose.foundation.layout.Spacer(
                        Modifier.width(
                        8.dp
                    ))
                    androidx.compose.animation.AnimatedVisibility(
                        visible =
                            scrolled,
                        enter = androidx.compose.animation.fadeIn(),
                        exit = androidx.compose.animation.fadeOut(), content = {
                            Text(
                                text = title,
                                style = androidx.compose.material3.MaterialTheme.typography.titleMedium,
                                color = c.textPrimary
                            )
                        })
                }
            )
            if (scrolled) HorizontalDivider(
                Modifier.align(
                    Alignment.BottomCenter
                ),
                color = c.hairline
            )
        }

    )

}

/**
 * The bottom action button. It works out the event's phase once and uses it for the label, the
 * button kind, the shadow depth and the enabled state, so only an open event can be tapped. Inside
 * a navigation visibility scope it slides up and fades in after the page content.
 */
@Composable
fun EventRegisterButton(tournament: Tournament, onRegister: () -> Unit, modifier: Modifier) {
    val phase = phase(tournament)
    // The when covers all four phases, so a new EventPhase must be given a label here before this
    // compiles.
    val label = when (phase) {
        // Only a positive entry fee is put into the label; zero or below reads "Register free".
        EventPhase.Open -> if (tournament.entryFee > 0)
            "Register for ${tournament.entryFee.asRupees()}"
        else "Register free"

        EventPhase.Live -> "Matches under way"
        EventPhase.Full -> "Every place is taken"
        EventPhase.Over -> "This event has ended"
    }
    val here = LocalNavVisibilityScope.current
    // The enter animation combines a 200ms fade and a 340ms slide, both delayed 260ms. The exit is
    // None, so the button disappears at once when the screen leaves.
    val reveal = if (here != null) {
        with(here) {
            // initialOffsetY returns the full height, so the slide starts one button height below
            // its resting place.
            modifier.animateEnterExit(
                enter = androidx.compose.animation.fadeIn(
                    tween(
                        200,
                        delayMillis = 260
                    )
                )
                        + androidx.compose.animation.slideInVertically(
                    initialOffsetY = { it },
                    animationSpec = tween(
                        340,
                        delayMillis = 260,
                        easing = EasingEmphasizedDecelerate
                    )
                ),
                exit = ExitTransition.None
            )
        }
    } else modifier


    // navigationBarsPadding lifts the button above the system navigation area. The widthIn cap of
    // 420dp on the button, with centred content, keeps it from stretching across wide screens.
    Box(
        reveal.fillMaxWidth()
            .navigationBarsPadding()
            .padding(
                horizontal = 20.dp,
                vertical = 16.dp
            ),
        contentAlignment = Alignment.Center,
        content = {
            RwButton(
                text = label,
                onClick = onRegister,
                modifier = Modifier
                    .fillMaxWidth()
                    .widthIn(
                        max = 420.dp
                    ).shadow(
                        elevation = if (phase == EventPhase.Open) 16.dp
                        else 6.dp,
                        shape = PillShape,
                        ambientColor = Color.Black,
                        spotColor = Color.Black
                    ),
                kind = if
                        (
                    phase == EventPhase.Open
                ) {
                    // Only an open event gets the primary style and the deeper 16dp shadow; every
                    // other phase shows a disabled secondary button with a 6dp shadow, and its
                    // label explains why.
                    ButtonKind.Primary
                }
                else {
                    ButtonKind.Secondary
                }, size = ButtonSize.Large,
                enabled = phase == EventPhase.Open,
            )
        }
    )
}
