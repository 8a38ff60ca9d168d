/*
 * Shows the player's registered matches in two tabs. The view model's registrations are split into
 * an upcoming list (Live or Upcoming, earliest start first within a phase) and a past list (Played
 * or Cancelled, newest first). A clock value that ticks once a minute drives both the hero
 * countdown and the "Updated" line. On the upcoming tab the head of the list becomes a large
 * ticket with a countdown and room details, and the rest become compact expandable rows; the
 * results tab shows only rows. Ticket and rows share the status chip, the details drawer body and
 * the date label, and all dates are worked out in the India time zone declared below. An empty
 * registration list replaces the tabs with a full-screen empty or error state.
 */
package com.galbemex.app.ui.features.registrations

import android.text.format.DateUtils
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.OpenInNew
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.galbemex.app.data.model.RegistrationData
import com.galbemex.app.ui.components.AutoSync
import com.galbemex.app.ui.components.ButtonKind
import com.galbemex.app.ui.components.ButtonSize
import com.galbemex.app.ui.components.RoomCredentials
import com.galbemex.app.ui.components.RwButton
import com.galbemex.app.ui.components.collectAsSettledState
import com.galbemex.app.ui.components.rememberHaptics
import com.galbemex.app.ui.shell.shellBottom
import com.galbemex.app.ui.theme.EasingAccelerate
import com.galbemex.app.ui.theme.EasingDecelerate
import com.galbemex.app.ui.theme.EasingEmphasized
import com.galbemex.app.ui.theme.EasingStandard
import com.galbemex.app.ui.theme.LocalRedwinndColors
import com.galbemex.app.ui.theme.PillShape
import com.galbemex.app.ui.theme.ScoreboardNumerals
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.delay

/**
 * Fixed zone used by whenLabel and Facts, so "Today", the weekday and the registered time come out
 * in India time whatever zone the device is set to.
 */
private val ist: ZoneId = ZoneId.of("Asia/Kolkata")

/**
 * My Matches: the player's registrations.
 *
 * One dominant ticket for the next match (its countdown and the room details once released),
 * the rest of what is upcoming, and past results.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RegistrationsScreen(
    onNavigateToTournaments: () -> Unit,
    onOpenEvent: (RegistrationData) -> Unit,
    model: RegistrationsViewModel = hiltViewModel(),
) {
    // Single source of the list, the refresh flag, the error message and the last-update time read
    // below; every later value on this screen is derived from this state.
    val state by model.uiState.collectAsSettledState()
    val colors = LocalRedwinndColors.current

    // Selected tab; a restored index outside the two tabs falls back to the first.
    var tab by rememberSaveable { mutableIntStateOf(0) }
    if (tab > 1) tab = 0
    // Wall clock for the countdown, refreshed once a minute.
    val nowMs by produceState(System.currentTimeMillis()) {
        // The first value is the time at first composition, and the next one lands a full minute
        // later. produceState cancels this loop when the screen leaves composition, so it does not
        // outlive the screen.
        while (true) {
            delay(60_000L)
            value = System.currentTimeMillis()
        }
    }

    // Both tab lists and the empty-state check below read from this one list, so a registration
    // appears in at most one tab.
    val all = state.registrations

    // AutoSync and the pull gesture below call the same refresh on the view model.
    AutoSync { model.refresh() }

    // Phase compares by enum declaration order, so one of Live and Upcoming always groups ahead of
    // the other, and within a phase the earliest start comes first; a match without a start time
    // (the TBA rule of whenLabel) comes after the timed ones. The head of this list becomes the
    // hero ticket.
    val upcoming = remember(all, nowMs) {
        all
            .filter { it.phase == RegistrationData.Phase.Live || it.phase == RegistrationData.Phase.Upcoming }
            .sortedWith(compareBy({ it.phase }, { if (it.isTba || it.slotStartAtMs <= 0L) Long.MAX_VALUE else it.slotStartAtMs }))
    }
    // Newest start first. A registration with no start time (0) sorts to the bottom of the
    // results. A phase outside these four would appear in neither tab.
    val past = remember(all) {
        all
            .filter { it.phase == RegistrationData.Phase.Played || it.phase == RegistrationData.Phase.Cancelled }
            .sortedByDescending { it.slotStartAtMs }
    }

    // The spinner follows state.isRefreshing rather than local state, so it stops only when the
    // view model clears that flag.
    PullToRefreshBox(
        isRefreshing = state.isRefreshing,
        onRefresh = { model.refresh() },
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
            .clipToBounds(),
    ) {
        // The error text from state reaches the screen only through this branch; once at least one
        // registration is loaded, the tabs show and any error is not displayed here.
        if (all.isEmpty()) {
            EmptyMatches(state.error, onNavigateToTournaments, { model.refresh() })
        } else {
            Column(Modifier.fillMaxSize()) {
                TabRow(
                    selectedTabIndex = tab,
                    containerColor = colors.background,
                    contentColor = colors.textPrimary,
                ) {
                    // Index 0 is Upcoming and 1 is Results, which is why any saved index above 1
                    // is reset to 0 higher up.
                    listOf("Upcoming", "Results").forEachIndexed { index, title ->
                        Tab(selected = tab == index, onClick = { tab = index }, text = { Text(title) })
                    }
                }
                // The last-refresh line, left out until a load has landed. Whole minutes since
                // it: under 1 (or a clock behind it) reads "just now", then "N min ago", and from
                // 60 minutes on the span at one-hour resolution.
                if (state.updatedAt > 0L) {
                    // Integer division truncates, so 119 seconds gives 1 ("1 min ago") and 3,599
                    // seconds gives 59. At 90 minutes the call gets an hour resolution and returns
                    // a phrase such as "1 hour ago", lowercased with the root locale.
                    val minutes = (nowMs - state.updatedAt) / 60_000L
                    val ago = if (minutes < 1L) "just now" else if (minutes < 60L) "$minutes min ago"
                    else DateUtils.getRelativeTimeSpanString(state.updatedAt, nowMs, 3_600_000L).toString().lowercase(Locale.ROOT)
                    Text(
                        "Updated $ago. Pull down to refresh.",
                        Modifier.fillMaxWidth().padding(top = 8.dp),
                        color = colors.textMuted,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
                // The bottom padding adds shellBottom to the usual 16 dp, so the last card can
                // scroll clear of the area it reserves. Every card is capped at 520 dp wide and
                // centred.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(
                        start = 16.dp, top = 8.dp, end = 16.dp,
                        bottom = shellBottom + 16.dp,
                    ),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Tab 0 builds hero, group label and rows; any other value builds only the
                    // past rows. An empty past list produces an empty column with no placeholder.
                    if (tab == 0) {
                        if (upcoming.isNotEmpty()) {
                            item {
                                // The first entry of the sorted list is the hero: a Live match if
                                // one sorts first, otherwise the earliest timed upcoming one, and
                                // a TBA match only when nothing timed remains.
                                MatchTicket(
                                    reg = upcoming.first(),
                                    nowMs = nowMs,
                                    hero = true,
                                    onOpenEvent = onOpenEvent,
                                    modifier = Modifier.widthIn(max = 520.dp),
                                )
                            }

                            // The hero is dropped here so it is not drawn a second time as a row
                            // under "Coming up".
                            val rest = upcoming.drop(1)
                            if (rest.isNotEmpty()) {
                                item { GroupLabel("Coming up", Modifier) }
                                // The lazy list rejects repeated keys, so ids must be unique
                                // within each list. The "upcoming-" and "past-" prefixes keep the
                                // two tabs' keys apart.
                                items(
                                    count = rest.size,
                                    key = { "upcoming-${rest[it].id}" },
                                    contentType = { "matchRow" },
                                ) { i ->
                                    HistoryRow(
                                        data = rest[i],
                                        onOpenEvent = onOpenEvent,
                                        modifier = Modifier
                                            .animateItem()
                                            .widthIn(max = 520.dp),
                                    )
                                }
                            }
                        } else {
                            item {
                                // Shown only when registrations exist but none is Live or
                                // Upcoming, so the results tab still has content while this tab
                                // points to the tournament list.
                                NothingUpcoming(onFindScrim = onNavigateToTournaments, modifier = Modifier)
                            }
                        }
                    } else {
                        // Uses the same row composable as "Coming up", so the two tabs differ only
                        // in which list and key prefix feed them.
                        items(
                            count = past.size,
                            key = { "past-${past[it].id}" },
                            contentType = { "matchRow" },
                        ) { i ->
                            HistoryRow(
                                data = past[i],
                                onOpenEvent = onOpenEvent,
                                modifier = Modifier
                                    .animateItem()
                                    .widthIn(max = 520.dp),
                            )
                        }
                    }
                }
            }
        }
    }
}

// ── Hero: the next match ──────────────────────────────────────────────────────

@Composable
fun MatchTicket(
    reg: RegistrationData,
    nowMs: Long,
    hero: Boolean,
    onOpenEvent: (RegistrationData) -> Unit,
    modifier: Modifier,
) {
    // Draws one registration as a card. A banner image sits behind the content when a URL exists.
    // With hero set, a phase line and a countdown are added above the title. The card then holds a
    // team/format/entry summary, the room credentials or a placeholder, and a toggle that opens
    // the shared details drawer and, when a URL exists, a link out through onOpenEvent.
    val colors = LocalRedwinndColors.current
    val context = LocalContext.current
    val haptics = rememberHaptics()
    // Keyed by id so the expanded state follows the registration.
    var details by rememberSaveable(reg.id) { mutableStateOf(false) }
    // Turns the arrow from pointing down (0°) to pointing up (180°) over 380 ms whenever the
    // drawer toggles.
    val chevron by animateFloatAsState(
        targetValue = if (details) 180f else 0f,
        animationSpec = tween(380, easing = EasingEmphasized),
        label = "ticketChevron",
    )
    // The hero banner is taller and brighter than the non-hero variant.
    val bannerHeight = if (hero) 150.dp else 112.dp

    Box(
        modifier
            .fillMaxWidth()
            .clip(MaterialTheme.shapes.large)
            .background(colors.surface),
    ) {
        // With no banner URL, none of the three layers below are drawn and the card is a plain
        // surface.
        val banner = reg.bannerUrl
        if (banner != null) {
            // Dimmed banner behind the ticket, tinted into the surface colour.
            AsyncImage(
                model = banner,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(bannerHeight),
                contentScale = ContentScale.Crop,
                alpha = if (hero) 0.42f else 0.30f,
            )
            // Vertical fade from 15% surface at the top, through 55% at 55% height, to solid
            // surface at the bottom edge, so the image melts into the card where the text
            // continues.
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(bannerHeight)
                    .background(
                        Brush.verticalGradient(
                            0f to colors.surface.copy(alpha = 0.15f),
                            0.55f to colors.surface.copy(alpha = 0.55f),
                            1f to colors.surface,
                        ),
                    ),
            )
            // A second wash darkens the left side at 75% and clears by 60% width, which is where
            // the title and countdown text start.
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(bannerHeight)
                    .background(
                        Brush.horizontalGradient(
                            0f to colors.surface.copy(alpha = 0.75f),
                            0.6f to Color.Transparent,
                        ),
                    ),
            )
        }

        // Drawn after the banner layers inside the same Box, so the content is stacked on top of
        // the image.
        Column(Modifier.padding(16.dp)) {
            // ── The countdown block ───────────────────────────────────────────
            Row(verticalAlignment = Alignment.Top) {
                Column(Modifier.weight(1f)) {
                    // Only the hero shows the phase line and countdown; non-hero tickets start
                    // straight at the title.
                    if (hero) {
                        val isLive = reg.phase == RegistrationData.Phase.Live
                        Text(
                            text = if (isLive) "In play now" else "Next match in",
                            color = if (isLive) colors.live else colors.textSecondary,
                            style = MaterialTheme.typography.labelLarge,
                        )
                        // Checked in order: Live, then a finished flag, then a missing start time,
                        // and only then the minute arithmetic. So a Live match never shows a
                        // countdown.
                        val cd = when {
                            isLive -> "Live"
                            reg.isFinished -> if (reg.isCancelled) "Cancelled" else "Finished"
                            reg.isTba || reg.slotStartAtMs <= 0L -> "TBA"
                            else -> {
                                // Whole minutes to the start, truncated toward zero, and it
                                // changes only when nowMs ticks once a minute.
                                val m = (reg.slotStartAtMs - nowMs) / 60_000L
                                // Worked values: 45 gives "45m"; 90 gives "1h 30m"; 2,879 (just
                                // under 48 h) gives "47h 59m"; 3,000 gives 3000 / 1440 = "2 days".
                                // From 0 down to -14 it reads "Starting", and from -15 on it reads
                                // "Started".
                                when {
                                    m <= -15 -> "Started"
                                    m <= 0 -> "Starting"
                                    m < 60 -> "${m}m"
                                    m < 48 * 60 -> "${m / 60}h ${m % 60}m"
                                    else -> "${m / (60 * 24)} days"
                                }
                            }
                        }
                        // Cross-fades when the countdown text changes.
                        AnimatedContent(
                            targetState = cd,
                            transitionSpec = { fadeIn() togetherWith fadeOut() },
                            label = "countdown",
                        ) { text ->
                            Text(
                                text = text,
                                color = colors.textPrimary,
                                style = MaterialTheme.typography.headlineSmall,
                            )
                        }
                        Spacer(Modifier.height(6.dp))
                    }

                    // The hero takes the larger headline style to match the countdown above it.
                    // Long titles are cut after two lines either way.
                    Text(
                        text = reg.displayTitle,
                        color = colors.textPrimary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = if (hero) {
                            MaterialTheme.typography.headlineSmall
                        } else {
                            MaterialTheme.typography.titleLarge
                        },
                    )
                    // A missing stage line takes no space, rather than leaving an empty text row.
                    reg.stageLine?.let {
                        Text(text = it, color = colors.textSecondary, style = MaterialTheme.typography.titleSmall)
                    }
                    // Falls back to "Time to be announced" under the same rule that put this match
                    // after the timed ones in the sort.
                    Text(
                        text = whenLabel(reg),
                        color = colors.textSecondary,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                Spacer(Modifier.width(10.dp))
                // Sits at the top right of the title block, since this Row aligns to Top and the
                // title column takes all the remaining width.
                StatusChip(reg)
            }

            Spacer(Modifier.height(10.dp))

            // ── Your team, what you signed up for ─────────────────────────────
            val team = reg.teamName.ifBlank { "Solo" }
            // May be null when neither matchType nor a usable format exists. listOfNotNull below
            // then drops it, while team and entry are always present.
            val format = modeOf(reg)
            // The fee is truncated, not rounded, to whole rupees, so 49.9 shows as "₹49 entry".
            // Zero or a negative fee reads "Free entry".
            val entry = if (reg.entryFee > 0) "₹${reg.entryFee.toLong()} entry" else "Free entry"
            Text(
                text = listOfNotNull(team, format, entry).joinToString("   "),
                color = colors.textMuted,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium,
            )

            Spacer(Modifier.height(12.dp))

            // ── Room details ──────────────────────────────────────────────────
            // The credentials once released, a placeholder until then.
            val roomKey = Pair(reg.roomId, reg.roomPassword)
            // animateContentSize lets the card's height change smoothly when the placeholder is
            // swapped for the credentials after a refresh.
            Box(
                Modifier.composed {
                    key(roomKey) { Modifier.animateContentSize() }
                },
            ) {
                // RoomCredentials is handed both fields only when hasRoomDetails is set, so the
                // placeholder covers every other case.
                if (reg.hasRoomDetails) {
                    RoomCredentials(reg.roomId, reg.roomPassword)
                } else {
                    RoomPending()
                }
            }

            // ── More details: facts + a link to the full event page ───────────
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(top = 6.dp)
                    .heightIn(min = 44.dp)
                    .clip(MaterialTheme.shapes.small)
                    .clickable(
                        onClickLabel = if (details) "Hide details" else "View more details",
                    ) { haptics.click(); details = !details }
                    .semantics { stateDescription = if (details) "Expanded" else "Collapsed" },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Label and arrow follow the same details flag as the click label and the
                // stateDescription on the row, so screen readers and the visible text stay in
                // step.
                Text(
                    text = if (details) "Hide details" else "View more details",
                    color = colors.primaryText,
                    style = MaterialTheme.typography.labelLarge,
                )
                Spacer(Modifier.width(4.dp))
                Icon(
                    imageVector = Icons.Filled.KeyboardArrowDown,
                    contentDescription = null,
                    tint = colors.primaryText,
                    modifier = Modifier.size(20.dp).rotate(chevron),
                )
            }
            // Enter: the height expands over 380 ms, the content fades in from 90 ms to 310 ms,
            // and it slides down from one twelfth of its height above, from 40 ms to 420 ms. Exit:
            // the fade ends at 110 ms, before the height finishes shrinking between 40 ms and 280
            // ms.
            AnimatedVisibility(
                visible = details,
                enter = expandVertically(tween(380, easing = EasingEmphasized)) +
                    fadeIn(tween(220, delayMillis = 90, easing = EasingStandard)) +
                    slideInVertically(tween(380, delayMillis = 40, easing = EasingDecelerate)) { -it / 12 },
                exit = fadeOut(tween(110, easing = EasingAccelerate)) +
                    shrinkVertically(tween(240, delayMillis = 40, easing = EasingAccelerate)),
            ) {
                Column(Modifier.padding(top = 10.dp)) {
                    // The same body is used by HistoryRow, so any line added to Facts appears in
                    // both places.
                    Facts(reg)

                    val url = reg.redwinndUrl
                    // The link appears only when the URL is non-null, but the callback gets the
                    // whole registration, not the URL, so the caller decides what to open.
                    if (url != null) {
                        Spacer(Modifier.height(10.dp))
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .heightIn(min = 44.dp)
                                .clip(MaterialTheme.shapes.small)
                                .clickable(
                                    onClickLabel = "View full details on events.example",
                                ) { onOpenEvent(reg) }
                                .padding(vertical = 10.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                text = "Full event page",
                                color = colors.primaryText,
                                style = MaterialTheme.typography.labelLarge,
                            )
                            Spacer(Modifier.width(6.dp))
                            Icon(
                                imageVector = Icons.AutoMirrored.Filled.OpenInNew,
                                contentDescription = null,
                                tint = colors.primaryText,
                                modifier = Modifier.size(16.dp),
                            )
                        }
                    }
                }
            }
        }
    }
}

// ── Rows for the rest of the list ─────────────────────────────────────────────

@Composable
internal fun HistoryRow(
    data: RegistrationData,
    onOpenEvent: (RegistrationData) -> Unit,
    modifier: Modifier,
) {
    // Compact card for any registration that is not the hero. The whole card toggles the same kind
    // of details drawer as the ticket, and the per-id saved flag keeps each row's open state
    // apart. The title and the stage/time line are each cut to one line.
    val colors = LocalRedwinndColors.current
    val context = LocalContext.current
    val haptics = rememberHaptics()
    // Keyed by id, see the ticket above.
    var details by rememberSaveable(data.id) { mutableStateOf(false) }
    // Same 0° to 180° rotation as the ticket arrow, under its own animation label.
    val chevron by animateFloatAsState(
        targetValue = if (details) 180f else 0f,
        animationSpec = tween(380, easing = EasingEmphasized),
        label = "rowChevron",
    )

    // The click area is the whole card, including the drawer once it is open. The link row inside
    // has its own clickable, which takes taps on it instead of collapsing the card.
    Column(
        modifier
            .fillMaxWidth()
            .clip(MaterialTheme.shapes.medium)
            .background(colors.surface)
            .clickable(
                onClickLabel = if (details) "Hide details" else "Show details",
            ) { haptics.click(); details = !details }
            .semantics { stateDescription = if (details) "Expanded" else "Collapsed" }
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(
                    text = data.displayTitle,
                    color = colors.textPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleMedium,
                )
                // A missing stage line is dropped, so only the time shows with no leading
                // separator; whenLabel never returns null.
                Text(
                    text = listOfNotNull(data.stageLine, whenLabel(data)).joinToString("  ·  "),
                    color = colors.textMuted,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Spacer(Modifier.width(8.dp))
            // The chip and the arrow share the right edge, next to the title column, which takes
            // the remaining width.
            StatusChip(data)
            Icon(
                imageVector = Icons.Filled.KeyboardArrowDown,
                contentDescription = null,
                tint = colors.textMuted,
                modifier = Modifier.size(22.dp).rotate(chevron),
            )
        }

        // Timings match the ticket's drawer exactly, so hero and rows open and close alike.
        AnimatedVisibility(
            visible = details,
            enter = expandVertically(tween(380, easing = EasingEmphasized)) +
                fadeIn(tween(220, delayMillis = 90, easing = EasingStandard)) +
                slideInVertically(tween(380, delayMillis = 40, easing = EasingDecelerate)) { -it / 12 },
            exit = fadeOut(tween(110, easing = EasingAccelerate)) +
                shrinkVertically(tween(240, delayMillis = 40, easing = EasingAccelerate)),
        ) {
            Column(Modifier.padding(top = 10.dp)) {
                Facts(data)

                val url = data.redwinndUrl
                if (url != null) {
                    Spacer(Modifier.height(10.dp))
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .heightIn(min = 44.dp)
                            .clip(MaterialTheme.shapes.small)
                            .clickable(
                                onClickLabel = "View full details on events.example",
                            ) { haptics.click(); onOpenEvent(data) }
                            .padding(vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = "Full event page",
                            color = colors.primaryText,
                            style = MaterialTheme.typography.labelLarge,
                        )
                        Spacer(Modifier.width(6.dp))
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.OpenInNew,
                            contentDescription = null,
                            tint = colors.primaryText,
                            modifier = Modifier.size(16.dp),
                        )
                    }
                }
            }
        }
    }
}

// ── Shared: the "More details" drawer body ────────────────────────────────────

@Composable
private fun Facts(data: RegistrationData) {
    // Lines appear in a fixed order. Team and Entry are always present, and every other line is
    // skipped when its source is null, blank or empty.
    Column {
        // Same "Solo" fallback as the ticket summary line, so a blank team name reads the same in
        // both places.
        DetailLine("Team", data.teamName.ifBlank { "Solo" })
        data.groupLabel?.takeIf { it.isNotBlank() }?.let { DetailLine("Group", it) }
        // One member gives the singular label; two or more gives "Players" followed by the
        // comma-joined names.
        if (data.members.isNotEmpty()) {
            DetailLine(
                if (data.members.size == 1) "Player" else "Players",
                data.members.joinToString(", "),
            )
        }
        modeOf(data)?.let { DetailLine("Mode", it) }
        // Only the first character is uppercased, so a map value "erangel" shows as "Erangel" and
        // the rest of the value is kept as is.
        data.map?.takeIf { it.isNotBlank() }?.let { DetailLine("Map", it.replaceFirstChar { c -> c.uppercase() }) }
        // Skipped when it repeats the Mode line, ignoring case. When matchType is blank, modeOf
        // itself falls back to format, so Format shows only when a matchType is set and differs.
        // For example, matchType "squad" with format "tpp" gives a Mode line "Squad" and a Format
        // line "Tpp".
        data.format.takeIf {
            it.isNotBlank() && it != "N/A" && !it.equals(modeOf(data), ignoreCase = true)
        }?.let { DetailLine("Format", it.replaceFirstChar { c -> c.uppercase() }) }
        // Same whole-rupee truncation as the ticket summary; zero shows "Free" here rather than
        // "Free entry".
        DetailLine("Entry", if (data.entryFee > 0.0) "₹${data.entryFee.toLong()}" else "Free")
        if (data.joinedAtMs > 0L) {
            // The English locale makes the marker come out as "AM" or "PM", which the replacements
            // then lowercase. A time of 0 or less is skipped by the check above.
            val joined = Instant.ofEpochMilli(data.joinedAtMs)
                .atZone(ist)
                .format(DateTimeFormatter.ofPattern("d MMM, h:mm a", Locale.ENGLISH))
                .replace("AM", "am").replace("PM", "pm")
            DetailLine("Registered", joined)
        }
    }
}

@Composable
private fun DetailLine(label: String, value: String, onCopy: (() -> Unit)? = null) {
    val colors = LocalRedwinndColors.current
    // The 28 dp minimum keeps short lines evenly spaced; clip and clickable are added only on the
    // copy branch.
    val base = Modifier
        .fillMaxWidth()
        .heightIn(min = 28.dp)
    val clickable = if (onCopy != null) {
        base
            .clip(MaterialTheme.shapes.small)
            .clickable(onClickLabel = "Copy $label", onClick = onCopy)
    } else base
    Row(
        modifier = clickable.padding(vertical = 3.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // A fixed 72 dp label column lines the values up under one another across every line in
        // the drawer.
        Text(
            label,
            modifier = Modifier.width(72.dp),
            color = colors.textMuted,
            style = MaterialTheme.typography.bodyMedium,
        )
        // weight(1f) gives the value all the width left after the label and the optional "Copy"
        // text, so long values wrap inside that space.
        Text(
            value,
            modifier = Modifier.weight(1f),
            color = colors.textPrimary,
            // Copyable values use the numeral style.
            style = if (onCopy != null) {
                ScoreboardNumerals.Medium
            } else {
                MaterialTheme.typography.bodyMedium
            },
        )
        if (onCopy != null) {
            Text(text = "Copy", color = colors.primaryText, style = MaterialTheme.typography.labelLarge)
        }
    }
}

@Composable
private fun RoomPending() {
    val colors = LocalRedwinndColors.current
    Column {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Two equal-weight boxes split the row evenly with an 8 dp gap, one per credential
            // field.
            listOf("Room ID", "Password").forEach { name ->
                Column(
                    Modifier
                        .weight(1f)
                        .clip(MaterialTheme.shapes.medium)
                        .background(colors.surfaceRaised)
                        .padding(horizontal = 14.dp, vertical = 10.dp),
                ) {
                    Text(name, color = colors.textMuted, style = MaterialTheme.typography.labelMedium)
                    Text(
                        text = "Not out yet",
                        color = colors.textMuted,
                        style = ScoreboardNumerals.Medium,
                    )
                }
            }
        }
        Text(
            text = "Released here shortly before the match.",
            modifier = Modifier.padding(start = 4.dp, top = 6.dp),
            color = colors.textMuted,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

@Composable
private fun StatusChip(data: RegistrationData) {
    val colors = LocalRedwinndColors.current
    // The phase checks come before the boolean flags, so a Live phase reads "Live" even if
    // isCancelled is set. Cancelled is checked before Finished, and "Room ready" outranks "Time
    // TBA".
    val (label, color) = when {
        data.phase == RegistrationData.Phase.Live -> "Live" to colors.live
        data.phase == RegistrationData.Phase.Cancelled -> "Cancelled" to colors.primaryText
        data.phase == RegistrationData.Phase.Played -> "Played" to colors.textMuted
        data.isCancelled -> "Cancelled" to colors.primaryText
        data.isFinished -> "Finished" to colors.textMuted
        data.hasRoomDetails -> "Room ready" to colors.payoutPositive
        data.isTba -> "Time TBA" to colors.prize
        else -> "Registered" to colors.textSecondary
    }
    Text(
        text = label,
        modifier = Modifier
            .clip(PillShape)
            .background(color.copy(alpha = 0.12f))
            .padding(horizontal = 10.dp, vertical = 4.dp),
        color = color,
        style = MaterialTheme.typography.labelMedium,
        maxLines = 1,
    )
}

@Composable
internal fun GroupLabel(label: String, modifier: Modifier) {
    Text(
        text = label,
        modifier = modifier.padding(start = 4.dp, top = 8.dp),
        color = LocalRedwinndColors.current.textSecondary,
        style = MaterialTheme.typography.titleSmall,
    )
}

@Composable
private fun NothingUpcoming(onFindScrim: () -> Unit, modifier: Modifier) {
    val colors = LocalRedwinndColors.current
    Column(
        modifier
            .fillMaxWidth()
            .clip(MaterialTheme.shapes.large)
            .background(colors.surface)
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("Nothing coming up", color = colors.textPrimary, style = MaterialTheme.typography.headlineSmall)
        Spacer(Modifier.height(6.dp))
        Text(
            "Register for a scrim or an event and it lands here with a countdown and the room details.",
            color = colors.textSecondary,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(16.dp))
        RwButton(
            text = "Find a scrim",
            onClick = onFindScrim,
            kind = ButtonKind.Primary,
            size = ButtonSize.Large,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

// ── States ────────────────────────────────────────────────────────────────────

@Composable
private fun EmptyMatches(message: String?, onFindScrim: () -> Unit, onRetry: () -> Unit) {
    val colors = LocalRedwinndColors.current
    Column(
        Modifier
            .fillMaxSize()
            .padding(start = 24.dp, end = 24.dp, bottom = shellBottom),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This weight and the one below split the free space equally, so the text block sits
        // centred between the top and the buttons.
        Spacer(Modifier.weight(1f))
        Text(
            text = if (message != null) "Couldn't load your matches" else "No matches yet",
            color = colors.textPrimary,
            style = MaterialTheme.typography.displaySmall,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(10.dp))
        Text(
            text = message ?: "Register for a scrim or an event and it shows up here, with its time, your team and the room details once they're out.",
            color = colors.textSecondary,
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center,
            modifier = Modifier.widthIn(max = 340.dp),
        )
        Spacer(Modifier.weight(1f))
        // "Try again" appears only with an error and runs the same refresh as the pull gesture,
        // above the always-present "Find a scrim" button.
        if (message != null) {
            RwButton(
                text = "Try again",
                onClick = onRetry,
                kind = ButtonKind.Secondary,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(8.dp))
        }
        RwButton(
            text = "Find a scrim",
            onClick = onFindScrim,
            kind = ButtonKind.Primary,
            size = ButtonSize.Large,
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(16.dp))
    }
}

// ── Labels ────────────────────────────────────────────────────────────────────

private fun modeOf(data: RegistrationData): String? =
    (data.matchType?.takeIf { it.isNotBlank() }
        ?: data.format.takeIf { it.isNotBlank() && it != "N/A" })
        ?.replaceFirstChar { it.uppercase() }

/** "Today, 9:00 pm" or "Sun 10 May, 9:00 pm"; "Time to be announced" when there is no start time. */
private fun whenLabel(data: RegistrationData): String {
    // The same test as the sort and the countdown, so a match with no start time reads TBA
    // everywhere on the screen.
    if (data.isTba || data.slotStartAtMs <= 0L) return "Time to be announced"
    val start = Instant.ofEpochMilli(data.slotStartAtMs).atZone(ist)
    // "Today" is taken in India time, not the device zone, so the day words match the India-time
    // start even on a device set elsewhere.
    val today = LocalDate.now(ist)
    // One day either side of today gets a word ("Tomorrow", "Yesterday"); any other day falls back
    // to weekday, day and short month.
    val day = when (start.toLocalDate()) {
        today -> "Today"
        today.plusDays(1) -> "Tomorrow"
        today.minusDays(1) -> "Yesterday"
        else -> start.format(DateTimeFormatter.ofPattern("EEE d MMM", Locale.ENGLISH))
    }
    // The English locale fixes the month, weekday and AM/PM text, and lowercase turns "PM" into
    // "pm" to match the drawer's registered time.
    val time = start.format(DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH)).lowercase()
    return "$day, $time"
}
